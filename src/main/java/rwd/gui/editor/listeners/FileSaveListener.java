package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * File, Save and Save As: writes the current window's diagram to a file.
 */
public class FileSaveListener implements ActionListener
{
	private EditorFrame frame;

	public FileSaveListener(EditorFrame frame) {
		this.frame=frame;
	}

	public FileSaveListener(EditorFrame frame, boolean saveAs) {
		this.frame=frame;
		this.saveAs=saveAs;
	}

	private boolean saveAs;

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 3"); }
}
