package rwd.gui.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the next modal dialog from another thread, as a user would: types a text into its first
 * text field or area, picks a colour in its colour chooser, and presses OK; a dialog that OK leaves
 * open is then closed from its title bar.
 */
public class DialogAnswer extends Thread
{
	private String text;
	private Color color;
	private AbstractButton ok;
	private boolean typed;

	/**
	 * Starts answering; call it just before the action that opens the dialog.
	 */
	public static void answer(String text, Color color)
	{
		DialogAnswer a = new DialogAnswer();
		a.text = text;
		a.color = color;
		a.setDaemon(true);
		a.start();
	}

	public void run()
	{
		try
		{
			for (int i=0; i<200; i++)
			{
				Thread.sleep(50);
				Window[] windows = Window.getWindows();
				for (int j=0; j<windows.length; j++)
				{
					final Window w = windows[j];
					if (w instanceof Dialog && ((Dialog)w).isModal() && w.isShowing())
					{
						SwingUtilities.invokeAndWait(new Runnable() { public void run() {
							fill(w);
							ok.doClick();
							if (w.isShowing()) w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
						}});
						return;
					}
				}
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	private void fill(Component c)
	{
		if (c instanceof JColorChooser && color!=null) ((JColorChooser)c).setColor(color);
		else if (c instanceof JTextComponent && text!=null && !typed)
		{
			((JTextComponent)c).setText(text);
			typed = true;
		}
		else if (c instanceof AbstractButton && "OK".equals(((AbstractButton)c).getText())) ok = (AbstractButton)c;
		if (c instanceof Container)
		{
			Component[] children = ((Container)c).getComponents();
			for (int i=0; i<children.length; i++) fill(children[i]);
		}
	}
}
