package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Layout, Toggle Movement.
 */
public class LayoutMotionListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public LayoutMotionListener(EditorFrame frame) {
		this.frame=frame;
	}

	public LayoutMotionListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void toggleMotion() { throw new UnsupportedOperationException("Step 2"); }
}
