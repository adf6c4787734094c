package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Mappings, Euler Diagrams to UML.
 */
public class MapEd2UmlListener implements ActionListener
{
	private EditorFrame frame;

	public MapEd2UmlListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 8"); }
}
