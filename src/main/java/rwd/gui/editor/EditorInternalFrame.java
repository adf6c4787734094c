package rwd.gui.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JInternalFrame;

import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * An editor window on the desktop, holding one viewer.
 */
public class EditorInternalFrame extends JInternalFrame
{
	/**
	 * The viewer shown in this window.
	 */
	protected DiagramViewerInterface viewer;

	/**
	 * The file this window's diagram was last opened from or saved to, null if none.
	 */
	protected File file=null;

	/**
	 * Creates a resizable, closable, maximizable and iconifiable window holding the viewer.
	 * The desktop has no layout manager, so the window sizes and shows itself.
	 * @param width the width of the window
	 * @param height the height of the window
	 * @param viewer the viewer to show, a component
	 */
	public EditorInternalFrame(int width, int height, DiagramViewerInterface viewer)
	{
		super(viewer.getTitle(), true, true, true, true);
		this.viewer = viewer;
		getContentPane().add((Component)viewer, BorderLayout.CENTER);
		setSize(width, height);
		setVisible(true);
	}

	public DiagramViewerInterface getViewer()
	{
		return viewer;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}
}
