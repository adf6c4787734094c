package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.views.abstracttoconcrete.forcemodel.SpiderPlacer;
import rwd.views.smoother.MetricSmoother;

/**
 * Layout, Smooth.
 *
 * Smooths the contours of every unitary diagram of the current viewer with the metric smoother,
 * which redraws the viewer as they move, then places the spider feet again. The drawing before
 * and the drawing after are each one step of the history, so one undo takes the smoothing back.
 */
public class SmoothListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public SmoothListener(EditorFrame frame) {
		this.frame=frame;
	}

	public SmoothListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) {
		smooth();
	}

	public void smooth() {
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		ConcreteDiagram cd=viewer.getConcreteDiagram();
		viewer.store();
		for(Iterator i=cd.getConcreteUnitaryDiagrams().iterator();i.hasNext();){
			new MetricSmoother((ConcreteUnitaryDiagram)i.next(),viewer,10).run();
		}
		new SpiderPlacer(viewer).embed();
		viewer.store();
		viewer.redrawImage();
	}
}
