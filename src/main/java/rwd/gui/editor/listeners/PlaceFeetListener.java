package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Layout, Place feet.
 */
public class PlaceFeetListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public PlaceFeetListener(EditorFrame frame) {
		this.frame=frame;
	}

	public PlaceFeetListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 7"); }

	public void placeFeet() { throw new UnsupportedOperationException("Step 7"); }
}
