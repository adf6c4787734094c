package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Layout, Smooth.
 */
public class SmoothListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public SmoothListener(EditorFrame frame) {
		this.frame=frame;
	}

	public SmoothListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 9"); }

	public void smooth() { throw new UnsupportedOperationException("Step 9"); }
}
