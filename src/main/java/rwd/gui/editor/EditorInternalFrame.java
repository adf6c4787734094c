package rwd.gui.editor;

import javax.swing.JInternalFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * An editor window on the desktop, holding one viewer.
 */
public class EditorInternalFrame extends JInternalFrame
{
	public EditorInternalFrame(int width, int height, DiagramViewerInterface viewer) { throw new UnsupportedOperationException("Step 2"); }

	public DiagramViewerInterface getViewer() { throw new UnsupportedOperationException("Step 2"); }
}
