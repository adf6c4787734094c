/*
 * Opens an options dialog when its action fires and, if the user approves it, replaces the
 * editor-wide options with the ones the dialog returns.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.OptionsDialog;

public class ToolsOptionsListener implements ActionListener  {
	
    protected EditorFrame frame;
    
    public ToolsOptionsListener (EditorFrame frame)  {
		this.frame = frame;
    }

    public void actionPerformed (ActionEvent e)  {
        OptionsDialog dialog = new OptionsDialog(frame, "Options");

        // In response to a button click:
        int returnVal = dialog.showOpenDialog(frame);

		// Any other return value, such as a cancel, leaves EditorFrame.options unchanged; the
		// field is static, so every EditorFrame shares the new options.
		if (returnVal == JFileChooser.APPROVE_OPTION)
		    EditorFrame.options = dialog.getOptions();
    }


}
