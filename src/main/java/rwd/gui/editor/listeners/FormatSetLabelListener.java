/*
 * Prompts for a new label for the single selected diagram item, prefilled with its current label.
 * The answer is passed to the viewer's setLabel, and the viewer is then redrawn.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JOptionPane;

import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class FormatSetLabelListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatSetLabelListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatSetLabelListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		setLabel();
	}

	public void setLabel(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		Collection selectedItems=viewer.getDiagramCanvas().getSelectedItems();
		// Nothing happens unless exactly one item is selected.
		if(selectedItems==null || selectedItems.size()!=1){return;}
		DiagramItem selectedItem=(DiagramItem)(selectedItems.iterator().next());

		if(selectedItem==null){
			return;
		}

		String label=JOptionPane.showInputDialog(null, "Label", selectedItem.getLabel());
		// Cancelling the prompt gives null and leaves the label unchanged, while an empty string
		// is still passed on. The viewer is redrawn in both cases.
		if(label!=null){
			viewer.setLabel(label);
		}

		viewer.redrawImage();
	}
}
