/*
 * Sends one of three edit commands to the viewer that the frame holds as current when the action
 * fires, then redraws that viewer.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Edit, Copy (1), Cut (2) and Paste (3) on the current viewer. The clipboard belongs to the viewer.
 */
public class EditCopyCutPasteListener implements ActionListener{
	/**
	 * The type given to the constructor picks the command; any other value only redraws.
	 */
	public static final int COPY=1;
	public static final int CUT=2;
	public static final int PASTE=3;

	private EditorFrame frame;
	private DiagramViewerInterface viewer;
	private int type;

	public EditCopyCutPasteListener(EditorFrame frame, int type){
		this.frame=frame;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e){
		// The viewer is looked up on every action, so the command follows whichever window is
		// current; frame must be non-null.
		viewer=frame.getCurrentViewer();
		if(viewer==null){return;}

		if(type==COPY){
			viewer.copySelectedItems();
		}
		else if(type==CUT){
			viewer.cutSelectedItems();
		}
		else if(type==PASTE){
			viewer.pasteSelectedItems();
		}

		// Runs after each command, even an unknown type.
		viewer.redrawImage();
	}
}
