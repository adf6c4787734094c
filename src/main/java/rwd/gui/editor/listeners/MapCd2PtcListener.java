/*
 * Prompts for a diagram name, defaulting to "d", and asks the translator for that diagram's PTC
 * text. The text is reported to the frame's log after the log is cleared. Unlike the OCL and FOPL
 * mappings, no reading forest is passed.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.ocl.constraintdiagram.ConstraintDiagram2Ocl;

public class MapCd2PtcListener implements ActionListener{
	
	protected EditorFrame frame;

	public MapCd2PtcListener(EditorFrame frame){
		this.frame=frame;
	}
	
	public void actionPerformed(ActionEvent e){
		String inputString= JOptionPane.showInputDialog(frame, "Please enter diagram name", "d");
		// Cancelling the prompt gives null and skips the mapping.
		if(inputString != null){
			map(inputString);
		}
	}

	/**
	 * Does what OK in the prompt asks for the diagram called inputString.
	 */
	public void map(String inputString){
		ConcreteUnitaryDiagram cud = frame.getCUDCalled(inputString);
		frame.getLog().reset();
		ConstraintDiagram2Ocl gen = new ConstraintDiagram2Ocl(cud,frame.getLog());
		// A name that matches no diagram passes null to getPTCinFOPL.
		String ptc = gen.getPTCinFOPL(cud);
		String message = new StringBuffer("PTC for diagram '").append(inputString).append("'\n").toString();
		message = new StringBuffer(message).append(ptc).toString();
		frame.getLog().reportMessage(message);
	}
}
