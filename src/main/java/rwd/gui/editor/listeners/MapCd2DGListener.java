package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Mappings, Dependence graph.
 */
public class MapCd2DGListener implements ActionListener
{
	private EditorFrame frame;

	public MapCd2DGListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 4"); }
}
