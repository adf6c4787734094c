package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFileFilter;
import rwd.gui.editor.EditorFrame;
import rwd.ocl.spiderdiagram.SpiderDiagram2Ocl;

/**
 * Mappings, Spider Diagrams to OCL.
 */
public class MapSd2OclListener implements ActionListener
{
	private EditorFrame frame;

	/** Asks where to save the OCL; made at the first use. */
	private JFileChooser chooser;

	public MapSd2OclListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Prompts for a diagram name, prefilled with "d", then for a file to save the OCL in.
	 * Cancel on the name does nothing; cancel on the file only logs the OCL.
	 */
	public void actionPerformed(ActionEvent e) {
		String inputString= JOptionPane.showInputDialog(frame, "Please enter diagram name", "d");
		if (inputString == null) return;
		if (chooser == null) {
			EditorFileFilter oclFilter = new EditorFileFilter("*.ocl");
			oclFilter.addExtension("ocl");
			chooser = new JFileChooser(new File(System.getProperty("user.dir")));
			chooser.setFileFilter(oclFilter);
			chooser.setDialogTitle("Save the OCL (Cancel: log only)");
		}
		File file = null;
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) file = chooser.getSelectedFile();
		map(inputString, file);
	}

	/**
	 * Clears the log and reports the OCL of the named diagram under a header naming it, and
	 * writes the OCL to the file unless it is null. Gives the OCL, or null when no diagram has
	 * that name.
	 */
	public String map(String name, File file) {
		UnitaryDiagram ud = frame.getUDCalled(name);
		frame.getLog().reset();
		if (ud == null) {
			frame.getLog().reportError("No diagram called '" + name + "'");
			return null;
		}
		String ocl = new SpiderDiagram2Ocl().getOCL(ud, name);
		frame.getLog().reportMessage("OCL for diagram '" + name + "'\n" + ocl);
		if (file != null) {
			try {
				FileWriter writer = new FileWriter(file);
				writer.write(ocl);
				writer.close();
				frame.getLog().reportMessage("Written to " + file.getPath());
			}
			catch (IOException x) {
				frame.getLog().reportError("Cannot write " + file.getPath() + ": " + x.getMessage());
			}
		}
		return ocl;
	}
}
