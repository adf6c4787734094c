/*
 * Swing list selection listener that copies the selected entry of its source list into an
 * OptionsDialog's font name field.
 */
package rwd.gui.editor.dialogs;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontSelection implements ListSelectionListener {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public FontSelection(OptionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void valueChanged(ListSelectionEvent event) {
		JList list = (JList)event.getSource();
		// The cast expects a list of strings, such as font family names; when the selection is
		// cleared getSelectedValue gives null, and that null is passed on to setFontName.
		String fontName = (String)list.getSelectedValue();
		dialog.setFontName(fontName);
	}


	/* ----------------------------------------------------------------------- */
	// DATA STUFF                                                              */
	/* ----------------------------------------------------------------------- */

	protected OptionsDialog dialog;

}
