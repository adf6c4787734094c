package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Foot (1), Universal Spider (2) and Schrodinger Spider (3): adds an unlabelled foot of that
 * type at the canvas's current point.
 */
public class DrawNewFootListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;
	private int type;

	public DrawNewFootListener(EditorFrame frame, int type){
		this.frame=frame;
		this.type=type;
	}

	public DrawNewFootListener(DiagramViewerInterface viewer, int type){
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

		addFoot(type, (int)dc.getCurrentX(), (int)dc.getCurrentY());
	}

	public void addFoot(int type, int x, int y){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// Feet start without a label, as pasted feet do; Format, Label gives them one.
		ConcreteSpiderFoot foot=new ConcreteSpiderFoot("", type);
		foot.setLocation(x, y);

		viewer.add(foot);
		viewer.redrawImage();
	}
}
