package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Metrics, Compute average weight.
 */
public class MetricsAverageWeightListener implements ActionListener
{
	private EditorFrame frame;

	public MetricsAverageWeightListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 9"); }
}
