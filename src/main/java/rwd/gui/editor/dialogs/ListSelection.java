package rwd.gui.editor.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Gives the font dialog the font name selected in its list.
 */
public class ListSelection implements ListSelectionListener
{
	public ListSelection(FontDialog dialog) { throw new UnsupportedOperationException("Step 2"); }

	public void valueChanged(ListSelectionEvent e) { throw new UnsupportedOperationException("Step 2"); }
}
