package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Contour: adds a labelled contour.
 */
public class DrawNewContourListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public DrawNewContourListener(EditorFrame frame) {
		this.frame=frame;
	}

	public DrawNewContourListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 2"); }

	public void addNewContour(int x, int y) { throw new UnsupportedOperationException("Step 2"); }
}
