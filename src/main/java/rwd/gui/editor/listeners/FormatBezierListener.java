/*
 * Toggles Bezier drawing on the current viewer each time the action fires and redraws the viewer,
 * so two activations restore the original setting.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class FormatBezierListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatBezierListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatBezierListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		smooth();
	}

	public void smooth(){
		// A listener built with a frame acts on whichever viewer is current; if there is none,
		// nothing is toggled.
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		if(viewer.isBezier()){
			viewer.setBezier(false);
		}
		else{
			viewer.setBezier(true);
		}

		viewer.redrawImage();
	}
}
