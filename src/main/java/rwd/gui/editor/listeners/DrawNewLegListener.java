package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Leg (1), Strand (2) and Tie (3).
 */
public class DrawNewLegListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	private int type;

	public DrawNewLegListener(EditorFrame frame, int type) {
		this.frame=frame;
		this.type=type;
	}

	public DrawNewLegListener(DiagramViewerInterface viewer, int type) {
		this.viewer=viewer;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void addLeg(int type, int x, int y) { throw new UnsupportedOperationException("Step 2"); }
}
