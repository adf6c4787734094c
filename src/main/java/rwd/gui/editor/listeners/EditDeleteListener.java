package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Edit, Delete: deletes the selected items.
 */
public class EditDeleteListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public EditDeleteListener(EditorFrame frame) {
		this.frame=frame;
	}

	public EditDeleteListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void deleteItem() { throw new UnsupportedOperationException("Step 2"); }
}
