/*
 * Opens a comment dialog for the first selected item when it is a text box, writes the confirmed
 * non-empty text back and redraws the viewer. Any selection size is accepted, but only the first
 * element is looked at.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;

import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.TextBoxDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class EditTextBoxListener implements ActionListener{
	public static final int ZOOM_IN=1;
	public static final int ZOOM_OUT=2;
	public static final int ZOOM=3;

	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	private int type;

	public EditTextBoxListener(EditorFrame frame, int type){
		this.frame=frame;
		this.type=type;
	}

	public EditTextBoxListener(DiagramViewerInterface viewer, int type, int scale){
		this.viewer=viewer;
		this.type=type;
	}

	/**
	 * A listener built with a frame re-reads the current viewer on each action; without a viewer
	 * there is nothing to edit.
	 */
	public void actionPerformed(ActionEvent e){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		edit();
	}

	public void edit(){

		List items=viewer.getDiagramCanvas().getSelectedItems();


		// With several items selected, only the first in the list's order is considered. If that
		// item is not a text box, nothing happens.
		if(items!=null && !items.isEmpty()){

			Iterator it=items.iterator();
			DiagramItem item=(DiagramItem)it.next();

			if(item instanceof ConcreteTextBox){

				ConcreteTextBox textBox=(ConcreteTextBox)item;

				TextBoxDialog dialog=new TextBoxDialog(frame, "Comment", textBox.getText());
				int returnVal=dialog.showOpenDialog(frame);
				if(returnVal==JFileChooser.APPROVE_OPTION){
					String comment=dialog.getText();
					// Empty or missing text leaves the box unchanged.
					if(comment==null || comment.length()==0){
						return;
					}
					textBox.setText(comment);

					viewer.redrawImage();
				}
			}
		}
	}
}
