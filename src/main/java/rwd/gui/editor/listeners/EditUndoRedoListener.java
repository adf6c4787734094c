package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Edit, Undo (1) and Redo (2).
 */
public class EditUndoRedoListener implements ActionListener
{
	private EditorFrame frame;

	private int type;

	public EditUndoRedoListener(EditorFrame frame, int type) {
		this.frame=frame;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }
}
