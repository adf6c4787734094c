package rwd.gui.editor.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Modal editor for the text of a comment, prefilled with content. Unlike ExtraArgsDialog, OK
 * closes the dialog whatever the text, so callers handle empty text themselves.
 */
public class TextBoxDialog extends ExtraArgsDialog
{
	public TextBoxDialog (JFrame parent, String title, String content)
	{
		super(parent, title, content);
	}

	protected void okAction (ActionEvent evt) {
		returnVal = JFileChooser.APPROVE_OPTION;
		dispose();
	}
}
