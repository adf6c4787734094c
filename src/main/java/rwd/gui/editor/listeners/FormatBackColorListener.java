/*
 * Lets the user pick a background colour for the current viewer, in a colour chooser that starts
 * at white, and then redraws the viewer.
 */
package rwd.gui.editor.listeners;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComponent;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class FormatBackColorListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatBackColorListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatBackColorListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		setBackColor();
	}

	public void setBackColor(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// The viewer is cast to JComponent to parent the chooser, so it must be a Swing component.
		// Cancelling returns null and keeps the old colour, but the redraw below still happens.
		Color color = JColorChooser.showDialog((JComponent)viewer,"Choose background colour", Color.WHITE);
		if(color!=null){
			viewer.setBackColor(color);
		}

		viewer.redrawImage();
	}
}
