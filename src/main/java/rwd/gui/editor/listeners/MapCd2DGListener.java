package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.CDReadingDialog;

/**
 * Mappings, Dependence graph: writes the dependence graph of a named constraint diagram to the
 * log, one edge a line.
 */
public class MapCd2DGListener implements ActionListener
{
	private EditorFrame frame;

	public MapCd2DGListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) {
		CDReadingDialog dialog=new CDReadingDialog(frame, "Mapping",frame.getLog());
		int returnVal=dialog.showOpenDialog(frame);
		if(returnVal==JFileChooser.APPROVE_OPTION){
			map(dialog.getDiagramName());
		}
	}

	/**
	 * Does what OK in the dialog asks for the diagram called name.
	 */
	public void map(String name) {
		ConcreteUnitaryDiagram cud = frame.getCUDCalled(name);
		frame.getLog().reset();
		if(cud == null){
			frame.getLog().reportError("No diagram called '"+name+"'");
			return;
		}
		String message = new StringBuffer("Dependence graph for diagram '").append(name).append("'\n").toString();
		message = new StringBuffer(message).append(cud.getGraph().toString()).toString();
		frame.getLog().reportMessage(message);
	}
}
