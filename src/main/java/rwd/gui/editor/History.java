package rwd.gui.editor;

import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * The undo and redo history of a viewer's diagram.
 */
public class History
{
	public History() { throw new UnsupportedOperationException("Step 2"); }

	public void store(DiagramViewerInterface v) { throw new UnsupportedOperationException("Step 2"); }

	public void undo(DiagramViewerInterface v) { throw new UnsupportedOperationException("Step 2"); }

	public void redo(DiagramViewerInterface v) { throw new UnsupportedOperationException("Step 2"); }
}
