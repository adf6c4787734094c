/*
 * Asks a viewer to change the type of its selection, then redraws it. The viewer is either fixed
 * at construction or taken from the frame on each call.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Format, Type: cycles the type of the selected items, as the T key does.
 */
public class FormatTypeListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatTypeListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatTypeListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		changeType();
	}

	public void changeType(){
		// When a frame is set, it overrides any stored viewer with its current one.
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// The viewer decides what changes; this listener only triggers it.
		viewer.changeType();

		viewer.redrawImage();
	}
}
