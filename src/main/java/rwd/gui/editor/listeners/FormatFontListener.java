package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Format, Font.
 */
public class FormatFontListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public FormatFontListener(EditorFrame frame) {
		this.frame=frame;
	}

	public FormatFontListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }
}
