package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Layout, Auto-embed feet.
 */
public class AutoSpiderListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public AutoSpiderListener(EditorFrame frame) {
		this.frame=frame;
	}

	public AutoSpiderListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 7"); }

	public void auto() { throw new UnsupportedOperationException("Step 7"); }
}
