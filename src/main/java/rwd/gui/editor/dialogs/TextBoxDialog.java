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

/**
 * Modal editor for the text of a comment, prefilled with content. OK closes the dialog whatever
 * the text, so callers handle empty text themselves.
 */
public class TextBoxDialog extends JDialog
{
	public TextBoxDialog (JFrame parent, String title, String content)
	{
		super(parent,title);
		getContentPane().setLayout(new GridBagLayout());

		generalPanel = new MatrixPanel();
		generalPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		textArea = new JTextArea(5, 30);
		textArea.setText(content);
		generalPanel.add(new JScrollPane(textArea), 0, 0);

		MatrixPanel confirmPanel = new MatrixPanel();
		JButton okButton = confirmPanel.addButton("OK", 0, 0);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) { okAction(evt); }
		});
		JButton cancelButton = confirmPanel.addButton("Cancel", 0, 1);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) { cancelAction(evt); }
		});

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2,2,2,2);
		c.gridx = 0;
		c.gridy = 0;
		getContentPane().add(generalPanel, c);
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.CENTER;
		getContentPane().add(confirmPanel, c);

		// Pack, pad by 20 pixels each way, then centre.
		pack();
		Dimension screen = getToolkit().getScreenSize();
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width)/2;
		int top = (screen.height - height)/2;
		setBounds(left, top, width, height);
	}

	/**
	 * Blocks until OK or Cancel disposes the dialog. Closing it any other way leaves
	 * CANCEL_OPTION.
	 */
	public int showOpenDialog (JFrame parent) {
		setModal(true);
		show();
		return returnVal;
	}

	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel generalPanel;
	protected JTextArea textArea;

	protected void okAction (ActionEvent evt) {
		returnVal = JFileChooser.APPROVE_OPTION;
		dispose();
	}

	protected void cancelAction (ActionEvent evt) {
		returnVal = JFileChooser.CANCEL_OPTION;
		dispose();
	}

	public String getText() {
		return textArea.getText();
	}
}
