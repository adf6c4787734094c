/*
 * Asks for a diagram name in a modal OK/Cancel dialog and refuses OK while the name is empty.
 * okAction consults checkFields and only then sets approval and disposes; cancelAction always
 * disposes with the cancel code. showOpenDialog blocks until one of them closes the window and
 * returns the resulting code. getDiagramName then gives the entered text.
 */
package rwd.gui.editor.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import rwd.tableaux.semantic.MatrixPanel;

import uk.ac.kent.cs.kmf.util.ILog;

public class CDReadingDialog extends JDialog
{
	public CDReadingDialog (JFrame parent, String title, ILog log) 
	{
		super(parent,title);
		getContentPane().setLayout(new GridBagLayout());
		this.log = log;
		
		JDialog dg;
		dg = new JDialog();
	
	  inputPanel = new MatrixPanel();
		int line = 0;
		{
			int column = 0;
			
			inputPanel.addLabel("Diagram", line, column);
			diagramField = inputPanel.addTextField("5", line, column+1);
			// Replaces the initial "5" passed to addTextField, so the field opens showing "d".
			diagramField.setText("d");
			line++;
		}
	
						
		MatrixPanel confirmPanel = new MatrixPanel();
	    {				   
			   JButton okButton = confirmPanel.addButton("OK", 0, 0);
			   okButton.addActionListener(new ActionListener() {
				   public void actionPerformed(ActionEvent evt) { okAction(evt); }    			   
			   });
	    
	    JButton cancelButton = confirmPanel.addButton("Cancel", 0, 1);
	    cancelButton.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent evt) { cancelAction(evt); }    			   
			  });
	  }	
    GridBagConstraints c = new GridBagConstraints();
    
    c.gridx = 0;
    c.gridy = 0;
    getContentPane().add(inputPanel, c);
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.CENTER;
    getContentPane().add(confirmPanel, c);       
		
		pack();
		Dimension screen = getToolkit().getScreenSize();
		// Width and height gain 20 pixels over the packed size before centring; integer division
		// rounds odd leftovers down.
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width)/2;
		int top = (screen.height - height)/2;
		setBounds(left, top, width, height);
	}
	
	/**
	 * Remains cancel while OK is rejected, so closing the window after a refused OK still reports
	 * cancellation.
	 */
	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel inputPanel;
	protected JTextField diagramField;
	protected ILog log;
	
	protected void okAction (ActionEvent evt) {
		// stay open until a diagram name has been entered
		boolean ok = checkFields();
		if (ok) {
			returnVal = JFileChooser.APPROVE_OPTION;
			dispose();
		}
	}
	
	
	/**
	 * Only checks for null or zero length, so a name made only of spaces is accepted.
	 */
	private boolean checkFields()
	{
		String name = getDiagramName();
		if (name == null || name.length() == 0)
		  return false;
		else
			return true;
	}


	protected void cancelAction (ActionEvent evt) {
		returnVal = JFileChooser.CANCEL_OPTION;
    dispose();
	}
	
	public int showOpenDialog (JFrame parent) {
		// Modal show blocks here until a button or the window close hides the dialog.
		setModal(true);
		show();
		return returnVal;
	}
	
	public String getDiagramName() {
		return diagramField.getText();
	}
}
