package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Reasoning, Proof (unitary).
 */
public class ReasoningProofListener implements ActionListener
{
	private EditorFrame frame;

	public ReasoningProofListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 10"); }
}
