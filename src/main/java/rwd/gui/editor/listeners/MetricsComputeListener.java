package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Metrics, Compute metrics.
 */
public class MetricsComputeListener implements ActionListener
{
	private EditorFrame frame;

	public MetricsComputeListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 9"); }
}
