package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import rwd.gui.editor.EditorFrame;

/**
 * Layout, Dynamic.
 */
public class LayoutDynamicListener implements ActionListener
{
	private EditorFrame frame;

	public LayoutDynamicListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) { throw new UnsupportedOperationException("Step 9"); }
}
