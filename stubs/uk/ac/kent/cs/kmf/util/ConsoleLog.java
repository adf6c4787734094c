/*
 * Stand-in for the console log of the Kent Modelling Framework (uk.ac.kent.cs.kmf.util), which no
 * registry serves: the text area that the editor shows below its windows.
 */
package uk.ac.kent.cs.kmf.util;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A log shown as a text area, one line a report.
 */
public class ConsoleLog extends JTextArea implements ILog
{
	public ConsoleLog()
	{
		setEditable(false);
	}

	public void reportMessage(String message)
	{
		show(message+"\n");
	}

	public void reportError(String error)
	{
		show("Error: "+error+"\n");
	}

	public void reset()
	{
		show(null);
	}

	/**
	 * Appends the text, or clears the area for null, on the event thread, since reports also come
	 * from other threads.
	 */
	protected void show(final String text)
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				if (text==null) setText("");
				else append(text);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeLater(r);
	}
}
