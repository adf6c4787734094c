package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Generator, Random unitary spider diagram.
 */
public class GeneratorRandomListener implements ActionListener
{
	private EditorFrame frame;

	public GeneratorRandomListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 7"); }
}
