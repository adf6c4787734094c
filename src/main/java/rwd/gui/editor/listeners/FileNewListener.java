package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;

/**
 * File, New: opens an empty editor window, selected and on top.
 */
public class FileNewListener implements ActionListener{
	private EditorFrame frame;

	public FileNewListener(EditorFrame frame){
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e){
		frame.addViewer();
	}
}
