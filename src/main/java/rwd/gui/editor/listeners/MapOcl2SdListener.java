package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Mappings, OCL to Spider Diagrams.
 */
public class MapOcl2SdListener implements ActionListener
{
	private EditorFrame frame;

	public MapOcl2SdListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 8"); }
}
