/*
 * Stand-in for the file log of the Kent Modelling Framework (uk.ac.kent.cs.kmf.util), which no
 * registry serves.
 */
package uk.ac.kent.cs.kmf.util;

import java.io.FileWriter;
import java.io.IOException;

/**
 * A log that appends each report as a line to the file that it names. The file is opened only
 * when something is reported, and closed again after each line.
 */
public class FileLog implements ILog
{
	protected String fileName;

	public FileLog(String fileName)
	{
		this.fileName = fileName;
	}

	public void reportMessage(String message)
	{
		write(message, true);
	}

	public void reportError(String error)
	{
		write("Error: "+error, true);
	}

	/**
	 * Empties the file.
	 */
	public void reset()
	{
		write(null, false);
	}

	protected void write(String line, boolean append)
	{
		try
		{
			FileWriter w = new FileWriter(fileName, append);
			if (line!=null) w.write(line+System.lineSeparator());
			w.close();
		}
		catch (IOException e)
		{
			System.err.println(fileName+": "+e.getMessage());
		}
	}
}
