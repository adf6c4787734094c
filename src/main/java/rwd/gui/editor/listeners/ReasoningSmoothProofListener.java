package rwd.gui.editor.listeners;

import rwd.gui.editor.EditorFrame;

/**
 * Reasoning, Proof (unitary) - smooth: a proof as with ReasoningProofListener, each step drawn
 * smoothed.
 */
public class ReasoningSmoothProofListener extends ReasoningProofListener
{
	public ReasoningSmoothProofListener(EditorFrame frame) {
		super(frame, true);
	}
}
