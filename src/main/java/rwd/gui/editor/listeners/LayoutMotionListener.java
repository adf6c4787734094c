/*
 * The viewer comes from one of two constructors: built with a frame, each toggle acts on whichever
 * viewer is current then and logs the result; built with a viewer, it toggles that one silently.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Layout, Toggle Movement: switches the current viewer's motion flag, and reports the new state in
 * the log.
 */
public class LayoutMotionListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public LayoutMotionListener(EditorFrame frame){
		this.frame=frame;
	}

	public LayoutMotionListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		toggleMotion();
	}

	public void toggleMotion(){
		if(frame!=null){
			// Fetched again on every call, so the toggle follows the viewer in focus.
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		viewer.setMotionFlag(!viewer.getMotionFlag());

		if(frame!=null){
			frame.getLog().reportMessage("Movement "+(viewer.getMotionFlag()?"on":"off"));
		}
	}
}
