package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Generator, Random unitary constraint diagram.
 */
public class GeneratorRandomCDListener implements ActionListener
{
	private EditorFrame frame;

	public GeneratorRandomCDListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 7"); }
}
