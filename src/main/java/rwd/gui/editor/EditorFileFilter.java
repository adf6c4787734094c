package rwd.gui.editor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter for the editor's file choosers: it accepts folders and the files whose extension,
 * in any case, has been added.
 */
public class EditorFileFilter extends FileFilter
{
	protected String description;

	protected Set extensions = new HashSet();

	public EditorFileFilter(String description)
	{
		this.description = description;
	}

	/**
	 * Accepts files with this extension, given without its dot.
	 */
	public void addExtension(String extension)
	{
		extensions.add(extension.toLowerCase());
	}

	public boolean accept(File f)
	{
		if (f.isDirectory()) return true;
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot>=0 && extensions.contains(name.substring(dot+1).toLowerCase());
	}

	public String getDescription()
	{
		return description;
	}
}
