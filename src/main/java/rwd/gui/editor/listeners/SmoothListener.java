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
 * then places the spider feet again. It runs on a thread of its own, so the viewer shows the
 * contours move; the drawing before and the drawing after are each one step of the history.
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

	/**
	 * @return the thread that smooths, or null when there is no viewer
	 */
	public Thread smooth() {
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return null;}

		final DiagramViewerInterface v=viewer;
		Thread thread=new Thread(new Runnable() {
			public void run() {
				smooth(v);
			}
		});
		thread.start();
		return thread;
	}

	protected void smooth(DiagramViewerInterface v) {
		ConcreteDiagram cd=v.getConcreteDiagram();
		if(cd==null){return;}
		synchronized(cd){
			v.store();
		}
		for(Iterator i=cd.getConcreteUnitaryDiagrams().iterator();i.hasNext();){
			new MetricSmoother((ConcreteUnitaryDiagram)i.next(),v,10).run();
		}
		new SpiderPlacer(v).embed();
		synchronized(cd){
			v.store();
		}
		v.redrawImage();
	}
}
