/*
 * Edits a name and a multi-line reading forest text in a modal OK/Cancel dialog. The name field
 * sits on row 0 and a scrolled 5-row, 30-column text area on row 1; the panel and a button row are
 * then stacked, packed and centred. Callers may prefill both values with setLabel and
 * setReadingForest, then call showOpenDialog, which blocks until a button disposes the window. On
 * approval they read the values back with getLabel and getReadingForest.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import rwd.tableaux.semantic.MatrixPanel;

import uk.ac.kent.cs.kmf.util.ILog;
import uk.ac.kent.cs.kmf.util.OutputStreamLog;

public class DecorationBoxDialog extends JDialog
{
	public DecorationBoxDialog (JFrame parent, String title) {
		this(parent, title, new OutputStreamLog(System.out));
	}
	
	public DecorationBoxDialog (JFrame parent, String title, ILog log) 
	{
		super(parent,title);
		getContentPane().setLayout(new GridBagLayout());
		this.log = log;
		
		JDialog dg;
		dg = new JDialog();
	
	  contourPanel = new MatrixPanel();
		// Left unassigned here; the first block sets it to 0 and each block advances it, so the
		// second row follows the first.
		int line;
		{
			line = 0; int column = 0;
			
			contourPanel.addLabel("Name", line, column);
			nameField = contourPanel.addTextField("d", line, column+1);
			line++;
		}
		{
			int column = 0;
			
			contourPanel.addLabel("Reading forest", line, column);
			readingForestArea = new JTextArea(5, 30);
			// The reading forest starts empty until setReadingForest supplies text.
			readingForestArea.setText("");
			JScrollPane scroll = new JScrollPane(readingForestArea);
			contourPanel.add(scroll, line, column+1);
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
    getContentPane().add(contourPanel, c);
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.CENTER;
    getContentPane().add(confirmPanel, c);       
		
		pack();
		Dimension screen = getToolkit().getScreenSize();
		// Adds 20 pixels to each packed dimension and halves the remaining screen space to centre
		// the window.
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width)/2;
		int top = (screen.height - height)/2;
		setBounds(left, top, width, height);
	}
	
	/**
	 * Cancel by default, so closing the window without a button reports cancellation.
	 */
	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel contourPanel;
	protected JTextField nameField;
	protected JTextArea readingForestArea;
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
	
	public String getLabel() {
		return nameField.getText();
	}
	
	public void setLabel(String label) {
		nameField.setText(label);
	}
		
	public String getReadingForest () {
		// Returns the text as typed, line breaks included; no parsing happens here.
		return readingForestArea.getText();
	}
	
	public void setReadingForest (String readingForest) {
		readingForestArea.setText(readingForest);
	}
}
