package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFileFilter;
import rwd.gui.editor.EditorFrame;
import rwd.ocl.spiderdiagram.Ocl2SpiderDiagram;

/**
 * Mappings, OCL to Spider Diagrams.
 */
public class MapOcl2SdListener implements ActionListener
{
	private EditorFrame frame;

	/** Asks for OCL files; made at the first use. */
	private JFileChooser chooser;

	public MapOcl2SdListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Asks for an OCL file and maps it. Cancel does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (chooser == null) {
			EditorFileFilter oclFilter = new EditorFileFilter("*.ocl");
			oclFilter.addExtension("ocl");
			chooser = new JFileChooser(new File(System.getProperty("user.dir")));
			chooser.setFileFilter(oclFilter);
		}
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
			map(chooser.getSelectedFile());
	}

	/**
	 * Reads the OCL constraint in the file into a spider diagram and shows it in a new window.
	 * The log is cleared first; a file that cannot be read leaves its errors there, opens no
	 * window and gives null.
	 */
	public UnitaryDiagram map(File file) {
		frame.getLog().reset();
		// Ocl2SpiderDiagram keeps what it read in its fields, so each file gets a new one.
		UnitaryDiagram ud = new Ocl2SpiderDiagram(frame.getLog()).makeSD(file.getPath());
		if (ud != null) frame.showAbstractDiagram(ud, true, false);
		return ud;
	}
}
