package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Line (1) and Arc (2): adds an arrow starting at the canvas's current point, each end
 * attached to the item nearest it, if any.
 */
public class DrawNewArcListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;
	private int type;

	public DrawNewArcListener(EditorFrame frame, int type){
		this.frame=frame;
		this.type=type;
	}

	public DrawNewArcListener(DiagramViewerInterface viewer, int type){
		this.viewer=viewer;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		DiagramCanvas dc=viewer.getDiagramCanvas();
		if(dc==null){return;}

		addNewArc(type, (int)dc.getCurrentX(), (int)dc.getCurrentY());
	}

	public void addNewArc(int type, int x, int y){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// The end lies the arc's default length to the right of the start.
		ConcreteArc arc=new ConcreteArc(type, x, y);
		arc.attachEnds(viewer);

		viewer.add(arc);
		viewer.redrawImage();
	}
}
