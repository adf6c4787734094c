package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Edit, Copy (1), Cut (2) and Paste (3).
 */
public class EditCopyCutPasteListener implements ActionListener
{
	private EditorFrame frame;

	private int type;

	public EditCopyCutPasteListener(EditorFrame frame, int type) {
		this.frame=frame;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }
}
