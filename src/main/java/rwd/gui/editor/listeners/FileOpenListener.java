package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;

import rwd.concretesyntax.ConcreteDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerComponent;

/**
 * File, Open: reads a diagram file, the serialized ConcreteDiagram that File, Save writes, into a
 * new editor window titled with the file's name.
 */
public class FileOpenListener implements ActionListener{
	private EditorFrame frame;

	public FileOpenListener(EditorFrame frame){
		this.frame=frame;
	}

	/**
	 * Asks for the file, starting in the frame's directory, which then remembers the chooser's.
	 */
	public void actionPerformed(ActionEvent e){
		JFileChooser chooser=new JFileChooser(frame.getDirectory());
		chooser.setFileFilter(FileSaveListener.makeFilter());
		int returnVal=chooser.showOpenDialog(frame);
		frame.setDirectory(chooser.getCurrentDirectory());

		if(returnVal==JFileChooser.APPROVE_OPTION){
			open(chooser.getSelectedFile());
		}
	}

	/**
	 * Opens the diagram of the file in a new, selected editor window that remembers the file. A
	 * file that cannot be read as a diagram is reported in the log, and no window opens.
	 * @return the viewer of the new window, or null
	 */
	public DiagramViewerComponent open(File file){
		ConcreteDiagram cd;
		try{
			ObjectInputStream in=new ObjectInputStream(new FileInputStream(file));
			try{
				cd=(ConcreteDiagram)in.readObject();
			}
			finally{
				in.close();
			}
		}
		catch(Exception x){
			// Also a ClassCastException, for a file that holds another object.
			frame.getLog().reportError("Cannot open "+file+": it is not a diagram file ("+x+")");
			return null;
		}

		// The viewers of the saved diagram were not written, so the new viewer is its only one.
		DiagramViewerComponent viewer=frame.addViewer(file.getName(), cd);
		frame.getCurrentEditor().setFile(file);
		frame.getLog().reportMessage("Opened "+file);
		return viewer;
	}
}
