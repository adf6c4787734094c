package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFeetAndLegsSet;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Layout, Place feet.
 */
public class PlaceFeetListener implements ActionListener
{
	private EditorFrame frame;

	private DiagramViewerInterface viewer;

	public PlaceFeetListener(EditorFrame frame) {
		this.frame=frame;
	}

	public PlaceFeetListener(DiagramViewerInterface viewer) {
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e) {
		placeFeet();
	}

	/**
	 * Puts every foot of the current diagram at a random point of the zone it lies in, then
	 * records the change for undo and redraws.
	 */
	public void placeFeet() {
		if (frame != null) viewer = frame.getCurrentViewer();
		if (viewer == null || viewer.getConcreteDiagram() == null) return;
		ConcreteDiagram cd = viewer.getConcreteDiagram();
		ConcreteSpiderFeetAndLegsSet fls = cd.getFeetAndLegsSet();
		cd.refreshZones(viewer.isBezier());
		fls.placeNodes(new Vector(cd.getVisibleConcreteZones()), fls.getFeet(), false, null);
		cd.notifyObservers();
		viewer.store();
		viewer.redrawImage();
	}
}
