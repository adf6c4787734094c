/*
 * Stand-in for org.jibble.epsgraphics.EpsGraphics2D, which no registry serves under that package.
 * Debian's libjlibeps-java serves the same class as org.sourceforge.jlibeps.epsgraphics; this class
 * extends it and adds only the document title.
 */
package org.jibble.epsgraphics;

/**
 * A Graphics2D that records what is drawn on it as an EPS document; toString gives the document.
 */
public class EpsGraphics2D extends org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D
{
	protected String title = null;

	public EpsGraphics2D()
	{
		super();
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * The whole EPS document, carrying the title given to setTitle.
	 */
	public String toString()
	{
		String eps = super.toString();
		if (title==null) return eps;
		return eps.replaceFirst("(?m)^%%Title:.*$", java.util.regex.Matcher.quoteReplacement("%%Title: "+title));
	}
}
