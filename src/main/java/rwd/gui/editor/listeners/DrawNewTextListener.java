/*
 * Action handler that adds a text comment box of a fixed type at the canvas's current point. Built
 * with a frame, it asks for the current viewer at each call; built with a viewer, it keeps that
 * one. The text comes from a modal TextBoxDialog that starts empty.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.TextBoxDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class DrawNewTextListener implements ActionListener {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public DrawNewTextListener(EditorFrame frame, int type) {
		this.frame = frame;
		// The type is stored unchanged and later handed straight to ConcreteTextBox.
		this.type = type;
	}

	public DrawNewTextListener(DiagramViewerInterface viewer, int type) {
		this.viewer = viewer;
		this.type = type;
	}

	public void actionPerformed(ActionEvent e) {
		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return;

		DiagramCanvas dc = viewer.getDiagramCanvas();
		if (dc == null)
			return;

		int x = (int)dc.getCurrentX();
		int y = (int)dc.getCurrentY();

		addNewText(type, x, y);
	}


	/**
	 * The type parameter hides the field; actionPerformed passes the stored field, while other
	 * callers may pass any type.
	 */
	public void addNewText(int type, int x, int y) {
		
		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return;

		TextBoxDialog dialog = new TextBoxDialog(frame, "Comment", "");
		int returnVal = dialog.showOpenDialog(frame);

		// On cancel nothing is added and the viewer is not redrawn.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String comment = dialog.getText();

			ConcreteTextBox textBox = new ConcreteTextBox(type, x, y, comment);
			viewer.add(textBox);
			viewer.redrawImage();
		}
	}


	/* ----------------------------------------------------------------------- */
	// DATA STUFF                                                              */
	/* ----------------------------------------------------------------------- */

	private String text = new String();
	private DiagramViewerInterface viewer;
	private int type;
	private EditorFrame frame;
		
}
