/*
 * Collects a single point count in a modal OK/Cancel dialog. The constructor lays out a label and
 * text field above an OK/Cancel row, packs the window and centres it on screen. A caller invokes
 * showOpenDialog, which blocks until a button disposes the dialog and then returns returnVal. On
 * approval, getPointNum parses the typed count.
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

public class AddPointsDialog extends JDialog
{
	public AddPointsDialog (JFrame parent, String title, ILog log) 
	{
		super(parent,title);
		getContentPane().setLayout(new GridBagLayout());
		this.log = log;
		
		JDialog dg;
		dg = new JDialog();
	
	  numberPanel = new MatrixPanel();
		{
			int line = 0, column = 0;
			
			numberPanel.addLabel("Number of points", line, column);
			numPointsField = numberPanel.addTextField("8", line, column+1);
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
    getContentPane().add(numberPanel, c);
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.CENTER;
    getContentPane().add(confirmPanel, c);       
		
		pack();
		Dimension screen = getToolkit().getScreenSize();
		// Adds a 20-pixel margin to the packed size and centres the window: on a 1920x1080 screen
		// a 300x100 pack gives 320x120 at (800, 480).
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width)/2;
		int top = (screen.height - height)/2;
		setBounds(left, top, width, height);
	}
	
	/**
	 * Starts as cancel, so closing the window without pressing a button still reports
	 * cancellation.
	 */
	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel numberPanel;
	protected JTextField numPointsField;
	protected ILog log;
	
	protected void okAction (ActionEvent evt) {
		returnVal = JFileChooser.APPROVE_OPTION;
    dispose();
	}

	protected void cancelAction (ActionEvent evt) {
		returnVal = JFileChooser.CANCEL_OPTION;
    dispose();
	}
	
	public int showOpenDialog (JFrame parent) {
		setModal(true);
		// Because the dialog is modal, show blocks until okAction or cancelAction disposes it, so
		// returnVal is settled when it is read.
		show();
		return returnVal;
	}
	
	public int getPointNum () {
		// Throws NumberFormatException for empty or non-numeric text; the default "8" yields 8.
		String text = numPointsField.getText();
		return Integer.parseInt(text);
	}
}
