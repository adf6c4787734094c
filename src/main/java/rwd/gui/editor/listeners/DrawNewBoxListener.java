/*
 * Action handler that places a new decoration box in a diagram viewer. Built with a frame, it uses
 * whichever viewer is current at each call; built with a viewer, it keeps that one. The box's
 * label and reading forest come from a modal DecorationBoxDialog, and its outline is an
 * axis-aligned rectangle.
 */
package rwd.gui.editor.listeners;

import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.DecorationBoxDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class DrawNewBoxListener implements ActionListener {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public DrawNewBoxListener(EditorFrame frame) {
		this.frame = frame;
	}

	public DrawNewBoxListener(DiagramViewerInterface viewer) {
		this.viewer = viewer;
	}

	public void actionPerformed(ActionEvent e) {
		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return;

		DiagramCanvas dc = viewer.getDiagramCanvas();
		if (dc == null)
			return;

		// The canvas's current point is cast to int, which drops any fractional part.
		int x = (int)dc.getCurrentX();
		int y = (int)dc.getCurrentY();

		addNewBox(x, y);
	}


	/**
	 * The default box is 3500 by 2500 units from the given corner; for example, (100, 200) gives
	 * corners (100, 200) and (3600, 2700).
	 */
	public void addNewBox(int x1, int y1) {
		addNewBox(x1, y1, x1+3500, y1+2500);
	}

	public void addNewBox(int x1, int y1, int x2, int y2) {

		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return;

		// When built with a viewer, frame is null, so the dialog has no owner window.
		DecorationBoxDialog dialog = new DecorationBoxDialog(frame, "Decoration");
		int returnVal = dialog.showOpenDialog(frame);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String label = dialog.getLabel();
			String readingTree = dialog.getReadingForest();

			Polygon polygon = new Polygon(new int[]{x1, x2, x2, x1},
										  new int[]{y1, y1, y2, y2},
										  4);
			DecorationBox box = new DecorationBox(label, readingTree, polygon);
			viewer.add(box);
			viewer.redrawImage();
		}
		// The viewer is redrawn whether or not the dialog was confirmed.
		viewer.redrawImage();
	}


	/* ----------------------------------------------------------------------- */
	// DATA STUFF                                                              */
	/* ----------------------------------------------------------------------- */

	private EditorFrame frame;
	private DiagramViewerInterface viewer;

}
