/*
 * An options dialog holding the editor's font and a flag for drawing contours as ellipses. The
 * constructor seeds the fields from the static EditorFrame.options, lists the system font families
 * and wires a FontSelection so that a click in the list fills the name field. On OK the inputs are
 * written into this dialog's own Options object, not into EditorFrame.options; a caller runs
 * showOpenDialog, and on APPROVE_OPTION reads them back with getOptions.
 */
package rwd.gui.editor.dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.Options;
import rwd.tableaux.semantic.MatrixPanel;

public class OptionsDialog extends JDialog {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public OptionsDialog(JFrame parent, String title) {
		super(parent, title);
		getContentPane().setLayout(new GridBagLayout());

		generalPanel = new MatrixPanel();
		generalPanel.setFieldSize(12);
		generalPanel.setListSize(new Dimension(150, 200));
		Font font = EditorFrame.options.getFont();

		Vector fontNames = getAvailableFonts();

		generalPanel.addLabel("Font",0,0);
		// getFontName gives the font's face name, which may differ from the family names shown in
		// the list below.
		fontNameField = generalPanel.addTextField(font.getFontName(), 0, 1);
		// The size is turned into text so the field can show it; for example, a 12-point font
		// gives "12".
		sizeField = generalPanel.addTextField(new StringBuffer().append(font.getSize()).toString(), 0, 2);

		fontNamesList = generalPanel.addList(fontNames, 0, 3);
		fontNamesList.addListSelectionListener(new FontSelection(this));
		
		generalPanel.addLabel("View contours as ellipses",1,0);
		asEllipse = new JCheckBox();
		asEllipse.setSelected(EditorFrame.options.isAsEllipse());
		generalPanel.add(asEllipse,1,1);
		
		

		MatrixPanel confirmPanel = new MatrixPanel();
		JButton okButton = confirmPanel.addButton("OK", 0, 0);
		okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						okAction(evt);
					}
				});
		JButton cancelButton = confirmPanel.addButton("Cancel", 0, 1);
		cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						cancelAction(evt);
					}
				});

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.ipadx = 5;
		c.ipady = 5;
		c.weightx = 0;
		c.weighty = 0;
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
		int left = (screen.width - width) / 2;
		int top = (screen.height - height) / 2;
		setBounds(left, top, width, height);
	}

	protected Vector getAvailableFonts() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontNames = ge.getAvailableFontFamilyNames();

		Vector result = new Vector();
		for (int i=0; i< fontNames.length; i++)
			result.add(fontNames[i]);

		return result;
	}

	/**
	 * Setting the dialog modal makes show() block until OK or Cancel disposes it, so returnVal
	 * holds the final choice when returned.
	 */
	public int showOpenDialog(JFrame parent) {
		setModal(true);
		show();
		return returnVal;
	}


	/* ----------------------------------------------------------------------- */
	// DATA STUFF                                                              */
	/* ----------------------------------------------------------------------- */

	protected int returnVal = JFileChooser.CANCEL_OPTION;
	protected MatrixPanel generalPanel;
	protected JList fontNamesList;
	protected JTextField fontNameField;
	protected JTextField sizeField;
	protected JCheckBox asEllipse;


	protected void okAction(ActionEvent evt) {
		returnVal = JFileChooser.APPROVE_OPTION;

		// An unparsable size or any other failure while building the font falls back to
		// Options.DEFAULT_FONT, name included.
		Font font = null;
		try {
			String fontName = fontNameField.getText();
			int size = Integer.parseInt(sizeField.getText());
			font = new Font(fontName, Options.DEFAULT_FONT_TYPE, size);
		}
		catch (Exception e) {
			font = Options.DEFAULT_FONT;
		}
		// Unlike FontDialog, OK here always closes the dialog once both values are stored.
		options.setFont(font);
		options.setAsEllipse(asEllipse.isSelected());
		dispose();
	}

	protected void cancelAction(ActionEvent evt) {
		returnVal = JFileChooser.CANCEL_OPTION;
		dispose();
	}

	public Options getOptions() {
		return options;
	}


	public void setFontName(String fontName) {
		fontNameField.setText(fontName);
	}

	/**
	 * A fresh Options instance made with the dialog; it keeps only what okAction writes into it.
	 */
	protected Options options = new Options();

}
