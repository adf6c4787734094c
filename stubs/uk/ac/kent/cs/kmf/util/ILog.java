/*
 * Stand-in for the log interface of the Kent Modelling Framework (uk.ac.kent.cs.kmf.util), which no
 * registry serves. It holds only the members that this program calls.
 */
package uk.ac.kent.cs.kmf.util;

/**
 * A place where messages and errors are reported.
 */
public interface ILog
{
	/**
	 * Reports a message.
	 */
	public void reportMessage(String message);

	/**
	 * Reports an error.
	 */
	public void reportError(String error);

	/**
	 * Forgets what was reported so far.
	 */
	public void reset();
}
