/*
 * Asks for a line thickness and sets it on the current viewer. The viewer is then redrawn and the
 * control panel's buttons are refreshed for the current selection.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class FormatThicknessListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatThicknessListener(EditorFrame frame){
		this.frame=frame;
	}

	public FormatThicknessListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		setThickness();
	}

	public void setThickness(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}



		float thickness=0;
		// The prompt repeats until a positive number is entered. Text that is not a number leaves
		// thickness at 0 and loops again, as do 0 and negative values. Cancelling returns without
		// changing anything.
		while(thickness<=0.0){
			String input=JOptionPane.showInputDialog("Select Thickness");
			if(input==null){
				return;
			}
			try{
				thickness=Float.parseFloat(input);
			}
			catch(NumberFormatException ex){

			}
		}

		viewer.setThickness(thickness);

		viewer.redrawImage();
		viewer.getControlPanel().enableButtons(viewer.getDiagramCanvas().getSelectedItems());
	}
}
