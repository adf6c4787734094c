package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Foot (1), Universal Spider (2) and Schrodinger Spider (3).
 */
public class DrawNewFootListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	private int type;

	public DrawNewFootListener(EditorFrame frame, int type) {
		this.frame=frame;
		this.type=type;
	}

	public DrawNewFootListener(DiagramViewerInterface viewer, int type) {
		this.viewer=viewer;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void addFoot(int type, int x, int y) { throw new UnsupportedOperationException("Step 2"); }
}
