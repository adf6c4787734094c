package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Reasoning, Proof (unitary) - smooth.
 */
public class ReasoningSmoothProofListener implements ActionListener
{
	private EditorFrame frame;

	public ReasoningSmoothProofListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 10"); }
}
