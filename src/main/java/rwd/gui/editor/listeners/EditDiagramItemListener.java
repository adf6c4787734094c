/*
 * Handles an edit action by opening a dialog for the one selected diagram item. A decoration box
 * gets its label and reading forest edited, and a text box gets its text edited. Confirmed changes
 * are written back to the item and the viewer is redrawn. Cancelling, or leaving the required
 * field empty, changes nothing.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;

import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.DecorationBoxDialog;
import rwd.gui.editor.dialogs.TextBoxDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class EditDiagramItemListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public EditDiagramItemListener(EditorFrame frame){
		this.frame=frame;
	}

	public EditDiagramItemListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	/**
	 * A listener built with a frame looks up the viewer again on each action, so the edit applies
	 * to whichever viewer is current. A listener built with a viewer keeps that one and has no
	 * frame to parent its dialogs.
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
		// Only a selection of exactly one item is edited; an empty selection or several selected
		// items do nothing.
		if(items!=null && !items.isEmpty() && items.size()==1){
			Iterator it=items.iterator();
			DiagramItem item=(DiagramItem)it.next();
			if(item instanceof DecorationBox){
				DecorationBox box=(DecorationBox)item;
				DecorationBoxDialog dialog=new DecorationBoxDialog(frame, "Box");
				dialog.setLabel(box.getLabel());
				dialog.setReadingForest(box.getReadingForest());
				int returnVal=dialog.showOpenDialog(frame);
				// The dialog reports OK with JFileChooser's APPROVE_OPTION code.
				if(returnVal==JFileChooser.APPROVE_OPTION){
					String label=dialog.getLabel();
					String readingForest=dialog.getReadingForest();
					// An empty label abandons the whole edit, so the reading forest is left
					// unchanged as well.
					if(label==null || label.length()==0){
						return;
					}
					box.setLabel(label);
					box.setReadingForest(new String(readingForest));

					viewer.redrawImage();
				}
			}
			else if(item instanceof ConcreteTextBox){
				ConcreteTextBox textBox=(ConcreteTextBox)item;
				TextBoxDialog dialog=new TextBoxDialog(frame, "Comment", textBox.getText());
				int returnVal=dialog.showOpenDialog(frame);
				if(returnVal==JFileChooser.APPROVE_OPTION){
					String comment=dialog.getText();
					// An empty comment leaves the text box as it was, and no redraw happens.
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
