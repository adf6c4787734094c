package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Format, Type: cycles the type of the selected items.
 */
public class FormatTypeListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public FormatTypeListener(EditorFrame frame) {
		this.frame=frame;
	}

	public FormatTypeListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void changeType() { throw new UnsupportedOperationException("Step 2"); }
}
