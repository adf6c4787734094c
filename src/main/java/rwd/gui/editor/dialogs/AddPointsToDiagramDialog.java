/*
 * Asks for a diagram name, a minimum point count and whether to equalise point counts, in a modal
 * OK/Cancel dialog. Each input block writes one row of numberPanel and advances the shared line
 * counter, so the rows land at 0, 1 and 2. The window is packed and centred. showOpenDialog blocks
 * until a button disposes it and returns the approval or cancel code. After approval the caller
 * reads getDiagramName, getPointNum and isEqualised.
 */
package rwd.gui.editor.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import rwd.tableaux.semantic.MatrixPanel;

import uk.ac.kent.cs.kmf.util.ILog;

public class AddPointsToDiagramDialog extends JDialog
{
	public AddPointsToDiagramDialog (JFrame parent, String title, ILog log) 
	{
		super(parent,title);
		getContentPane().setLayout(new GridBagLayout());
		this.log = log;
		
		JDialog dg;
		dg = new JDialog();
	
	  numberPanel = new MatrixPanel();
		// Declared outside the blocks so each block continues on the row the previous one left.
		int line = 0;
		{
			int column = 0;
			
			numberPanel.addLabel("Unitary diagram", line, column);
			diagramField = numberPanel.addTextField("d1", line, column+1);
			line++;
		}
		{
			int column = 0;
			
			numberPanel.addLabel("Minimum number of points", line, column);
			numPointsField = numberPanel.addTextField("8", line, column+1);
			line++;
		}					
		{
			int column = 0;			
			numberPanel.addLabel("Equalise number of points", line, column);
			eqPointsCheck = new JCheckBox();
			// Equalising is on unless the user clears the box.
			eqPointsCheck.setSelected(true);
			numberPanel.add(eqPointsCheck, line, column+1);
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
		// Pads the packed size by 20 pixels each way, then halves the leftover screen space: a
		// 1280x800 screen with a 400x150 pack gives 420x170 at (430, 315).
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width)/2;
		int top = (screen.height - height)/2;
		setBounds(left, top, width, height);
	}
	
	/**
	 * Cancel by default, so a window closed without either button reports cancellation.
	 */
	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel numberPanel;
	protected JTextField diagramField;
	protected JTextField numPointsField;
	protected JCheckBox eqPointsCheck;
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
		show();
		return returnVal;
	}
	
	public String getDiagramName() {
		return diagramField.getText();
	}
	
	public int getPointNum () {
		String text = numPointsField.getText();
		// Throws NumberFormatException if the field is empty or not an integer.
		return Integer.parseInt(text);
	}
	
	public boolean isEqualised () {
		return eqPointsCheck.isSelected();
	}
}
