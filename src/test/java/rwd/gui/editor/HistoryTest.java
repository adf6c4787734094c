/*
 * Drives undo and redo on a viewer built directly, without the editor frame. Each test gets a
 * fresh diagram and viewer from the fields, adds items through the viewer, and checks which
 * diagram undo and redo bring back.
 */
package rwd.gui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;

import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.viewers.DiagramViewerComponent;

/**
 * Undo and redo in a viewer.
 */
public class HistoryTest
{
	ConcreteDiagram cd = new ConcreteDiagram();
	DiagramViewerComponent viewer = new DiagramViewerComponent(cd, 400, 400, false);

	ConcreteContour contour(String label)
	{
		return new ConcreteContour(Contour.getContour(label), new Polygon(new int[] {-500, 500, 500, -500}, new int[] {-500, -500, 500, 500}, 4));
	}

	int contours()
	{
		return viewer.getConcreteDiagram().getConcreteContours().size();
	}

	@Test
	public void undoAfterRedoAndShadingKept()
	{
		viewer.add(new DecorationBox("d", "", new Polygon(new int[] {-1000, 1000, 1000, -1000}, new int[] {-1000, -1000, 1000, 1000}, 4)));
		// (800, 800) is inside the box but outside the square where contour A will go, so the
		// box's zone is selected and then shaded gray.
		viewer.getDiagramCanvas().select(800, 800, false);
		viewer.setBackColor(Color.gray);
		viewer.add(contour("A"));
		assertEquals(1, contours());

		viewer.undo();
		assertEquals(0, contours());
		ConcreteDiagram undone = viewer.getConcreteDiagram();
		// Undo gives a new diagram object, yet its zone keeps the shading.
		assertNotSame(cd, undone);
		assertTrue(((ConcreteZone)undone.getConcreteZones().iterator().next()).isShaded());
		viewer.redo();
		assertEquals(1, contours());
		viewer.undo();
		assertEquals(0, contours());
		viewer.undo();    // before the shading: the setBackColor pair stored one state only
		assertEquals(0, viewer.getConcreteDiagram().getSConcreteZones().size());
		viewer.undo();
		assertEquals(0, viewer.getConcreteDiagram().getDecorationSet().getBoxes().size());
		viewer.undo();    // nothing before the start
		// Two redos from the start bring back the box and then its shaded zone.
		viewer.redo();
		viewer.redo();
		assertEquals(1, viewer.getConcreteDiagram().getSConcreteZones().size());
	}

	@Test
	public void undoTakesBackAMove()
	{
		viewer.add(contour("A"));
		ConcreteContour a = (ConcreteContour)cd.getConcreteContours().iterator().next();
		int x = a.getPolygon().xpoints[0];
		a.translateTo(300, 0);    // a drag stores no state
		viewer.undo();
		a = (ConcreteContour)viewer.getConcreteDiagram().getConcreteContours().iterator().next();
		// Undo restores the position held before the move, and redo brings back the moved contour,
		// 300 further right.
		assertEquals(x, a.getPolygon().xpoints[0]);
		viewer.redo();
		a = (ConcreteContour)viewer.getConcreteDiagram().getConcreteContours().iterator().next();
		assertEquals(x+300, a.getPolygon().xpoints[0]);
	}
}
