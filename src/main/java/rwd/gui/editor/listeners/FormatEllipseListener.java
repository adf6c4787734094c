/*
 * Toggles the shared ellipse drawing option and redraws the current viewer. The option lives in
 * the static EditorFrame.options, so the change affects every viewer that reads it, not only the
 * one redrawn here.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.Options;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class FormatEllipseListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatEllipseListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatEllipseListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		smooth();
	}

	public void smooth(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		// Without a viewer the option is left untouched.
		if(viewer==null){return;}

		Options opts=EditorFrame.options;
		if(opts.isAsEllipse()){
			opts.setAsEllipse(false);
		}
		else{
			opts.setAsEllipse(true);
		}

		viewer.redrawImage();
	}
}
