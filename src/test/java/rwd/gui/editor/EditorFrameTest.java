/*
 * Starts the editor through its main method and returns the window that call opened, which other
 * tests reuse; the test checks that the window's menu bar holds exactly the eleven named menus, in
 * that order.
 */
package rwd.gui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;

import javax.swing.JMenuBar;

import org.junit.Test;

/**
 * The start: main opens the editor's main window with its menus.
 */
public class EditorFrameTest
{
	/**
	 * Finds the main window that main opened.
	 */
	public static EditorFrame start()
	{
		EditorFrame.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		// Scans from the end of the frame array, and gives null when no EditorFrame is showing.
		for (int i=frames.length-1; i>=0; i--)
			if (frames[i] instanceof EditorFrame && frames[i].isShowing()) return (EditorFrame)frames[i];
		return null;
	}

	@Test
	public void mainOpensTheWindowWithItsMenus()
	{
		EditorFrame frame = start();
		assertNotNull(frame);
		JMenuBar bar = frame.getJMenuBar();
		String[] names = {"File", "Edit", "Draw", "Format", "Generator", "Reasoning", "Mappings",
			"Metrics", "Layout", "Tools", "Window"};
		assertEquals(names.length, bar.getMenuCount());
		for (int i=0; i<names.length; i++) assertEquals(names[i], bar.getMenu(i).getText());
		frame.dispose();
	}
}
