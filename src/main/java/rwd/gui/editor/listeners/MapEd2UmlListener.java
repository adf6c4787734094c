package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.ocl.eulerdiagram.EulerDiagram2Uml;

/**
 * Mappings, Euler Diagrams to UML.
 */
public class MapEd2UmlListener implements ActionListener
{
	private EditorFrame frame;

	public MapEd2UmlListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Prompts for a diagram name, prefilled with "d", then for the XMI file to write with the
	 * editor's XMI chooser. Cancel on either does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		String inputString= JOptionPane.showInputDialog(frame, "Please enter diagram name", "d");
		if (inputString == null) return;
		JFileChooser chooser = frame.getInputChooser();
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
			map(inputString, chooser.getSelectedFile());
	}

	/**
	 * Clears the log and writes the named diagram to the file as an XMI class model: a class
	 * per contour and a generalization per containment. Reports the file, or the error, to
	 * the log; gives whether the file was written.
	 */
	public boolean map(String name, File file) {
		UnitaryDiagram ud = frame.getUDCalled(name);
		frame.getLog().reset();
		if (ud == null) {
			frame.getLog().reportError("No diagram called '" + name + "'");
			return false;
		}
		try {
			new EulerDiagram2Uml().write(ud, name, file);
		}
		catch (Exception x) {
			frame.getLog().reportError("Cannot write " + file.getPath() + ": " + x);
			return false;
		}
		frame.getLog().reportMessage("UML for diagram '" + name + "' written to " + file.getPath());
		return true;
	}
}
