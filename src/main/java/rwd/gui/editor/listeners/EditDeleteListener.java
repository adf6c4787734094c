package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Edit, Delete: deletes the selected items, as the Delete key does.
 */
public class EditDeleteListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public EditDeleteListener(EditorFrame frame){
		this.frame=frame;
	}

	public EditDeleteListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		deleteItem();
	}

	public void deleteItem(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// Deselects, notifies and stores one history snapshot for the whole deletion.
		viewer.deleteSelectedItems();

		viewer.redrawImage();
	}
}
