/*
 * A modal dialog for picking a font by family name and point size. The constructor stacks a panel
 * of name field, size field and a list of the system's font families above an OK/Cancel panel,
 * then centres the window. A caller runs showOpenDialog, which blocks until a button disposes the
 * dialog, checks the returned code and then calls getFont. A list selection listener writes the
 * chosen family into the name field through setFontName.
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
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import rwd.gui.editor.Options;
import rwd.tableaux.semantic.MatrixPanel;

public class FontDialog extends JDialog {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public FontDialog(JFrame parent, String title) {
		super(parent, title);
		getContentPane().setLayout(new GridBagLayout());

		generalPanel = new MatrixPanel();
		generalPanel.setFieldSize(12);
		generalPanel.setListSize(new Dimension(150, 200));
		generalPanel.addLabel("Font",0,0);
		generalPanel.addLabel("Size", 0, 1);
		// The name field starts as "Monospaced" and the size field as "200"; both are plain text
		// and are only parsed when getFont runs.
		fontNameField = generalPanel.addTextField("Monospaced", 1, 0);
		sizeField = generalPanel.addTextField("200", 1, 1);

		Vector fontNames = getAvailableFonts();
		fontNamesList = generalPanel.addList(fontNames, 2, 0);
		fontNamesList.addListSelectionListener(new ListSelection(this));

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

		// Centres the packed window with 20 pixels added to each side length; for example, a
		// 1280-wide screen and a packed width of 300 give a width of 320 and a left edge at (1280
		// - 320) / 2 = 480.
		Dimension screen = getToolkit().getScreenSize();
		int width = getSize().width + 20;
		int height = getSize().height + 20;
		int left = (screen.width - width) / 2;
		int top = (screen.height - height) / 2;
		setBounds(left, top, width, height);
	}

	/**
	 * Copies the local graphics environment's family names, in the order it gives them, into a
	 * Vector for the list; with no families installed the list is empty.
	 */
	protected Vector getAvailableFonts() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontNames = ge.getAvailableFontFamilyNames();

		Vector result = new Vector();
		for (int i=0; i< fontNames.length; i++)
			result.add(fontNames[i]);

		return result;
	}

	/**
	 * Because the dialog is made modal first, show() does not return until okAction or
	 * cancelAction disposes it, so returnVal is final when read; closing it another way leaves
	 * CANCEL_OPTION.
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


	protected void okAction(ActionEvent evt) {
		returnVal = JFileChooser.APPROVE_OPTION;

		// The dialog closes only when getFont gives a non-null font; a bad size still yields the
		// default font rather than null.
		Font input = getFont();
		if (input != null)
			dispose();
	}

	protected void cancelAction(ActionEvent evt) {
		returnVal = JFileChooser.CANCEL_OPTION;
		dispose();
	}

	/**
	 * Builds the font from the two fields with the style Options.DEFAULT_FONT_TYPE; any failure,
	 * such as a size of "12pt" that Integer.parseInt rejects, gives Options.DEFAULT_FONT, name
	 * included, instead. This overrides Component.getFont, so any caller that asks this dialog for
	 * its font gets this value.
	 */
	public Font getFont() {
		Font font = null;
		try {
			String fontName = fontNameField.getText();
			int size = Integer.parseInt(sizeField.getText());
			font = new Font(fontName, Options.DEFAULT_FONT_TYPE, size);
		}
		catch (Exception e) {
			font = Options.DEFAULT_FONT;
		}
		return font;
	}

	public void setFontName(String fontName) {
		fontNameField.setText(fontName);
	}

}
