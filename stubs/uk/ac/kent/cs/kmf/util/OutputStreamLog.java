/*
 * Stand-in for the stream log of the Kent Modelling Framework (uk.ac.kent.cs.kmf.util), which no
 * registry serves.
 */
package uk.ac.kent.cs.kmf.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A log that writes each report as a line to the stream that it is given.
 */
public class OutputStreamLog implements ILog
{
	protected PrintStream out;

	public OutputStreamLog(OutputStream out)
	{
		this.out = (out instanceof PrintStream) ? (PrintStream)out : new PrintStream(out, true);
	}

	public void reportMessage(String message)
	{
		out.println(message);
	}

	public void reportError(String error)
	{
		out.println("Error: "+error);
	}

	/**
	 * What was written to a stream stays there.
	 */
	public void reset()
	{
		out.flush();
	}
}
