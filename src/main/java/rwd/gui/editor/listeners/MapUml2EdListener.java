package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.ocl.eulerdiagram.Uml2EulerDiagram;

/**
 * Mappings, UML to Euler Diagrams.
 */
public class MapUml2EdListener implements ActionListener
{
	private EditorFrame frame;

	public MapUml2EdListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Asks for an XMI file with the editor's XMI chooser and maps it. Cancel does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = frame.getInputChooser();
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
			map(chooser.getSelectedFile());
	}

	/**
	 * Reads the UML class model in the XMI file into an Euler diagram and shows it in a new
	 * window. The log is cleared first; a file that cannot be read leaves its error there,
	 * opens no window and gives null.
	 */
	public UnitaryDiagram map(File file) {
		frame.getLog().reset();
		UnitaryDiagram ud = new Uml2EulerDiagram(frame.getLog()).makeED(file.getPath());
		if (ud != null) frame.showAbstractDiagram(ud, true, false);
		return ud;
	}
}
