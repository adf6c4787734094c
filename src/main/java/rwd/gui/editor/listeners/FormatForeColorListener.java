package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Format, Foreground Color.
 */
public class FormatForeColorListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public FormatForeColorListener(EditorFrame frame) {
		this.frame=frame;
	}

	public FormatForeColorListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void setForeColor() { throw new UnsupportedOperationException("Step 2"); }
}
