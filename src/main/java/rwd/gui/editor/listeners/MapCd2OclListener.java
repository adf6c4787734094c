/*
 * Asks for a diagram name in a dialog and builds OCL for that constraint diagram from its reading
 * forest. The text is reported to the frame's log, headed by the diagram name. Clearing the log
 * first leaves only this result and whatever the translator reports.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.CDReadingDialog;
import rwd.ocl.constraintdiagram.ConstraintDiagram2Ocl;

public class MapCd2OclListener implements ActionListener{
	
	protected EditorFrame frame;

	public MapCd2OclListener(EditorFrame frame){
		this.frame=frame;
	}
	
	public void actionPerformed(ActionEvent e){
		CDReadingDialog dialog=new CDReadingDialog(frame, "Mapping",frame.getLog());
		int returnVal=dialog.showOpenDialog(frame);
		// Only OK in the dialog runs the mapping.
		if(returnVal==JFileChooser.APPROVE_OPTION){
			map(dialog.getDiagramName());
		}
	}

	/**
	 * Does what OK in the dialog asks for the diagram called inputString.
	 */
	public void map(String inputString){
		ConcreteUnitaryDiagram cud = frame.getCUDCalled(inputString);
		frame.getLog().reset();
		ConstraintDiagram2Ocl gen = new ConstraintDiagram2Ocl(cud,frame.getLog());
		// A name that matches no diagram passes an empty reading forest and a null diagram to the
		// generator.
		String ocl = gen.getOCL(cud == null ? "" : cud.getReadingForest(),cud);
		String message = new StringBuffer("OCL for diagram '").append(inputString).append("'\n").toString();
		message = new StringBuffer(message).append(ocl).toString();
		frame.getLog().reportMessage(message);
	}
}
