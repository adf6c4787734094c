/*
 * Shows a modal FontDialog and, if it is approved, gives its font to the current viewer, then
 * redraws.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.FontDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Format, Font: gives the selected items the font chosen in the font dialog.
 */
public class FormatFontListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatFontListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatFontListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		setFont();
	}

	public void setFont(){
		// With the frame constructor the viewer is looked up on each call; with the viewer
		// constructor it stays the one given.
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// Cancel keeps the old fonts.
		FontDialog dialog=new FontDialog(frame, "Font");
		// The dialog is both built with and parented by frame, which is null when this listener
		// was built from a viewer.
		int returnVal=dialog.showOpenDialog(frame);
		// The dialog signals approval with JFileChooser's APPROVE_OPTION, as TextBoxDialog's
		// okAction sets it.
		if(returnVal==JFileChooser.APPROVE_OPTION){
			viewer.setFont(dialog.getFont());
		}

		// Runs after a cancel too.
		viewer.redrawImage();
	}
}
