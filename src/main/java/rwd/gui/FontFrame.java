package rwd.gui;

import javax.swing.JFrame;

/**
 * Public Class FontFrame.java
 * The top level frame of the program's windows.
 */
public class FontFrame extends JFrame
{
	public FontFrame(String title)
	{
		super(title);
	}
}
