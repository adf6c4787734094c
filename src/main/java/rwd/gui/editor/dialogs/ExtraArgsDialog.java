/*
 * Shows editable text in a modal OK/Cancel dialog and rejects OK while the text is empty. The
 * constructor seeds a 5-row, 30-column scrolled text area with the given content and places it in
 * a bordered panel above the button row. It then packs and centres the window. showOpenDialog
 * blocks until a button disposes it and returns the code; getText then gives the edited text.
 */
package rwd.gui.editor.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import rwd.tableaux.semantic.MatrixPanel;

public class ExtraArgsDialog extends JDialog
{
	public ExtraArgsDialog (JFrame parent, String title, String content)
	{
		super(parent,title);
		getContentPane().setLayout(new GridBagLayout());
		
	  generalPanel = new MatrixPanel();
	  generalPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
	  // One constraints object serves both the inner panel and the content pane, so the insets and
	  // padding set here also apply to the two content-pane rows added later.
	  GridBagConstraints c = new GridBagConstraints();
	  c.insets = new Insets(2,2,2,2);
	  c.ipadx = 5;
	  c.ipady = 5;
	  c.weightx = 0;
	  c.weighty = 0;
	  int line = 0;
		{
			int column = 0;	
			textArea = new JTextArea(5, 30);
			textArea.setText(content);
			JScrollPane scroll = new JScrollPane(textArea);
			// Places the scroll pane in column 1 of generalPanel; column 0 holds nothing.
			c.gridx = column+1;
			c.gridy = line;
			generalPanel.add(scroll, c);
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
	    
	    c.gridx = 0;
	    c.gridy = 0;
	    getContentPane().add(generalPanel, c);
	    c.gridx = 0;
	    c.gridy = 1;
	    c.anchor = GridBagConstraints.CENTER;
	    getContentPane().add(confirmPanel, c);
 	    
		pack();
		Dimension screen = getToolkit().getScreenSize();
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width)/2;
		int top = (screen.height - height)/2;
		setBounds(left, top, width, height);
	}
	
	public int showOpenDialog (JFrame parent) {
		setModal(true);
		show();
		return returnVal;
	}
	
	/**
	 * Stays cancel while OK is refused, so closing the window then reports cancellation.
	 */
	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel generalPanel;
	protected JTextArea textArea;
	
	protected void okAction (ActionEvent evt) {
		// stay open while the text area is empty
		String input = getText();
		if (input != null && input.length() != 0) {
			returnVal = JFileChooser.APPROVE_OPTION;
  		dispose();
		}
	}

	protected void cancelAction (ActionEvent evt) {
		returnVal = JFileChooser.CANCEL_OPTION;
    dispose();
	}
	
	
	/**
	 * Text made only of whitespace passes the check in okAction, which tests only length.
	 */
	public String getText() {
		return textArea.getText();
	}

}
