package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.CheckReadingTreeDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

import uk.ac.kent.cs.kmf.util.ILog;

public class ReasoningCheckReadingTreeListener implements ActionListener  {
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public ReasoningCheckReadingTreeListener (EditorFrame frame) {
		this.frame = frame;
	}

	public ReasoningCheckReadingTreeListener (DiagramViewerInterface viewer)  {
		this.viewer = viewer;
	}


	/**
	 * With a frame the viewer is re-read on each action; with only a viewer it stays fixed.
	 */
	public void actionPerformed (ActionEvent e)  {
		if (frame != null)  viewer = frame.getCurrentViewer();
		if (viewer == null)  return;
		checkReadingTree();
	}



	public void checkReadingTree()  {
		if (frame != null)  viewer = frame.getCurrentViewer();
		if (viewer == null)  return;
		// Ask the user for the label of the diagram to check
		CheckReadingTreeDialog dialog = new CheckReadingTreeDialog(frame, "Check Reading Tree");       

		// In response to a button click:
		int returnVal = dialog.showOpenDialog(frame);

		// Only an approved dialog leads to a check; any other outcome skips straight to the redraw
		// below.
		if (returnVal == JFileChooser.APPROVE_OPTION) {     	
			checkReadingTree(dialog.getLabel());
		}
		// Redraws on every path past the viewer check, whether or not a check ran.
		viewer.redrawImage();
	}


	/**
	 * Does what OK in the dialog asks for the diagram labelled label.
	 */
	public void checkReadingTree(String label)  {
		if (frame != null)  viewer = frame.getCurrentViewer();
		if (viewer == null)  return;
		ILog log = (frame != null) ? frame.getLog() : null;
		if (label != null && label.length() != 0)  {
			// The label names a diagram held by the current viewer; an empty or null label
			// skips the check, and a label that names no diagram fails it.
			ConcreteUnitaryDiagram cud = viewer.getCUDCalled(label);
			boolean valid = cud != null && cud.isValidTree(log);
			// With no frame there is no log, so the result is computed but not reported.
			if (log != null)  {
				if (valid)
					log.reportMessage("Reading tree is OK");
				else
					log.reportMessage("Wrong reading tree");				
			}
		}
	}



}
