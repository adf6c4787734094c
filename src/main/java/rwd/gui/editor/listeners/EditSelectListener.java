package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * The toolbar's select button: back to the select tool, in which clicks on the canvas select.
 */
public class EditSelectListener implements ActionListener{
	private DiagramViewerInterface viewer;

	public EditSelectListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		viewer.getControlPanel().setDefaultButton();
	}
}
