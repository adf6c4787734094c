/*
 * Sends undo or redo to the frame's current viewer and redraws it; without a current viewer
 * nothing happens.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Edit, Undo (1) and Redo (2) on the current viewer.
 */
public class EditUndoRedoListener implements ActionListener{
	/**
	 * Any other type only redraws.
	 */
	public static final int UNDO=1;
	public static final int REDO=2;

	private EditorFrame frame;
	private DiagramViewerInterface viewer;
	private int type;

	public EditUndoRedoListener(EditorFrame frame, int type){
		this.frame=frame;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e){
		// Fetched on each action, so the command acts on the window in front; frame must be
		// non-null.
		viewer=frame.getCurrentViewer();
		if(viewer==null){return;}

		if(type==UNDO){
			viewer.undo();
		}
		else if(type==REDO){
			viewer.redo();
		}

		viewer.redrawImage();
	}
}
