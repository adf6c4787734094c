/*
 * Listens to a FontDialog's list of font names. On every selection change it reads the selected
 * value from the list that fired the event and hands it to the dialog.
 */
package rwd.gui.editor.dialogs;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Copies the font name selected in a FontDialog's list into that dialog's name field.
 */
public class ListSelection implements ListSelectionListener {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public ListSelection(FontDialog dialog) {
		super();
		// The dialog given here receives every later selection.
		this.dialog = dialog;
	}

	public void valueChanged(ListSelectionEvent event) {
		// The source is cast to JList, so this listener only works on a JList whose values are
		// Strings; otherwise the casts throw ClassCastException.
		JList list = (JList)event.getSource();
		// getSelectedValue gives null when the selection is cleared, and that null is passed on to
		// setFontName.
		String fontName = (String)list.getSelectedValue();
		dialog.setFontName(fontName);
	}


	/* ----------------------------------------------------------------------- */
	// DATA STUFF                                                              */
	/* ----------------------------------------------------------------------- */

	protected FontDialog dialog;

}
