package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.views.abstracttoconcrete.forcemodel.SpiderPlacer;

/**
 * Layout, Auto-embed feet.
 */
public class AutoSpiderListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public AutoSpiderListener(EditorFrame frame) {
		this.frame=frame;
	}

	public AutoSpiderListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) {
		auto();
	}

	/**
	 * Spreads the feet of the current diagram inside the zones they lie in with the force model,
	 * then records the change for undo and redraws.
	 */
	public void auto() {
		if (frame != null) viewer = frame.getCurrentViewer();
		if (viewer == null || viewer.getConcreteDiagram() == null) return;
		SpiderPlacer placer = new SpiderPlacer(viewer);
		placer.keepZones();
		placer.embed();
		viewer.store();
		viewer.redrawImage();
	}
}
