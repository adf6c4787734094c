package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Mappings, Spider Diagrams to OCL.
 */
public class MapSd2OclListener implements ActionListener
{
	private EditorFrame frame;

	public MapSd2OclListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 8"); }
}
