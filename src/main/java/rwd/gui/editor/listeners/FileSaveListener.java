package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;

import rwd.gui.editor.EditorFileFilter;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.EditorInternalFrame;

/**
 * File, Save and Save As: writes the current window's diagram to a file, as a serialized
 * ConcreteDiagram. Save writes to the window's file without asking once it has one; Save As always
 * asks.
 */
public class FileSaveListener implements ActionListener{
	/**
	 * The extension of diagram files, without its dot.
	 */
	public static final String EXTENSION="cd";

	private EditorFrame frame;
	private boolean saveAs;

	public FileSaveListener(EditorFrame frame){
		this.frame=frame;
	}

	public FileSaveListener(EditorFrame frame, boolean saveAs){
		this.frame=frame;
		this.saveAs=saveAs;
	}

	/**
	 * The filter of the diagram files' choosers.
	 */
	public static EditorFileFilter makeFilter(){
		EditorFileFilter filter=new EditorFileFilter("Diagrams (*."+EXTENSION+")");
		filter.addExtension(EXTENSION);
		return filter;
	}

	public void actionPerformed(ActionEvent e){
		EditorInternalFrame editor=frame.getCurrentEditor();
		if(editor==null){return;}

		File file=editor.getFile();
		if(saveAs || file==null){
			// The chooser starts in the frame's directory, which then remembers the chooser's.
			JFileChooser chooser=new JFileChooser(frame.getDirectory());
			chooser.setFileFilter(makeFilter());
			if(file!=null){
				chooser.setSelectedFile(file);
			}
			int returnVal=chooser.showSaveDialog(frame);
			frame.setDirectory(chooser.getCurrentDirectory());
			if(returnVal!=JFileChooser.APPROVE_OPTION){return;}

			file=chooser.getSelectedFile();
			// A name typed without any extension gets the diagram one.
			if(file.getName().indexOf('.')<0){
				file=new File(file.getParentFile(), file.getName()+"."+EXTENSION);
			}
		}

		save(file);
	}

	/**
	 * Writes the current window's diagram to the file, which the window then remembers and names
	 * in its title. A failure is reported in the log.
	 * @return true if the diagram was written
	 */
	public boolean save(File file){
		EditorInternalFrame editor=frame.getCurrentEditor();
		if(editor==null){return false;}

		try{
			ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(file));
			try{
				out.writeObject(editor.getViewer().getConcreteDiagram());
			}
			finally{
				out.close();
			}
		}
		catch(Exception x){
			frame.getLog().reportError("Cannot save "+file+" ("+x+")");
			return false;
		}

		editor.setFile(file);
		editor.setTitle(file.getName());
		frame.getLog().reportMessage("Saved "+file);
		return true;
	}
}
