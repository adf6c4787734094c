/*
 * Asks for a diagram name and a point count, then adds points to that whole diagram. When the
 * dialog's equalise option is set, it also calls the diagram's equalisePointNumber. A name that
 * matches no diagram is reported in a message box.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.AddPointsToDiagramDialog;

public class FormatAddPointsToDiagramListener implements ActionListener{
	
	protected EditorFrame frame;

	public FormatAddPointsToDiagramListener(EditorFrame frame){
		this.frame=frame;
	}
	
	public void actionPerformed(ActionEvent e){
		AddPointsToDiagramDialog dialog=new AddPointsToDiagramDialog(frame, "Add more points",frame.getLog());
		int returnVal=dialog.showOpenDialog(frame);
		if(returnVal==JFileChooser.APPROVE_OPTION){
			String name=dialog.getDiagramName();
			// A missing name ends the action without any message.
			if(name==null) return;
			ConcreteUnitaryDiagram cud=frame.getCUDCalled(name);
			if(cud!=null){
				dialog.getPointNum();
				dialog.isEqualised();
				// The log is cleared before points are added, so it holds only what this operation
				// reports.
				frame.getLog().reset();
				cud.addMorePoints(dialog.getPointNum());
				if(dialog.isEqualised())cud.equalisePointNumber();
			}
			else {
				JOptionPane.showMessageDialog(frame, new StringBuffer("Cannot find diagram '").append(name).append("'").toString());
			}
		}
		
	}
	
}
