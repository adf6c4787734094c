package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Edit, Zoom in (1), Zoom out (2) and Zoom (3).
 */
public class EditZoomListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	private int type;

	private int value;

	public EditZoomListener(EditorFrame frame, int type, int value) {
		this.frame=frame;
		this.type=type;
		this.value=value;
	}

	public EditZoomListener(DiagramViewerInterface viewer, int type, int value) {
		this.viewer=viewer;
		this.type=type;
		this.value=value;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void zoom() { throw new UnsupportedOperationException("Step 2"); }
}
