package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * File, Open: reads a diagram file into a new editor window.
 */
public class FileOpenListener implements ActionListener
{
	private EditorFrame frame;

	public FileOpenListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 3"); }
}
