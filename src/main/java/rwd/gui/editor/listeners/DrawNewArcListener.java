package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Line (1) and Arc (2).
 */
public class DrawNewArcListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	private int type;

	public DrawNewArcListener(EditorFrame frame, int type) {
		this.frame=frame;
		this.type=type;
	}

	public DrawNewArcListener(DiagramViewerInterface viewer, int type) {
		this.viewer=viewer;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void addNewArc(int type, int x, int y) { throw new UnsupportedOperationException("Step 2"); }
}
