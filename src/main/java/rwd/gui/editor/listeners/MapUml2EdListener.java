package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Mappings, UML to Euler Diagrams.
 */
public class MapUml2EdListener implements ActionListener
{
	private EditorFrame frame;

	public MapUml2EdListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 8"); }
}
