package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Reasoning, Exploring tableau.
 */
public class ReasoningETableauListener implements ActionListener
{
	private EditorFrame frame;

	public ReasoningETableauListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 10"); }
}
