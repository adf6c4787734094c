package rwd.gui.editor.dialogs;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A dialog that edits a text.
 */
public class TextBoxDialog extends JDialog
{
	public TextBoxDialog(JFrame parent, String title, String content) { throw new UnsupportedOperationException("Step 2"); }

	public int showOpenDialog(JFrame parent) { throw new UnsupportedOperationException("Step 2"); }

	public String getText() { throw new UnsupportedOperationException("Step 2"); }
}
