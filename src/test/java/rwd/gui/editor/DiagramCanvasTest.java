package rwd.gui.editor;

import static org.junit.Assert.assertTrue;

import java.awt.Polygon;

import org.junit.Test;

import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.viewers.DiagramViewerComponent;

/**
 * Export of the drawing.
 */
public class DiagramCanvasTest
{
	@Test
	public void getEPSGivesAnEPSDocumentOfTheDrawing()
	{
		DiagramViewerComponent viewer = new DiagramViewerComponent(new ConcreteDiagram(), 400, 400, false);
		viewer.add(new DecorationBox("d", "", new Polygon(new int[] {-1000, 1000, 1000, -1000}, new int[] {-1000, -1000, 1000, 1000}, 4)));
		String eps = viewer.getDiagramCanvas().getEPS();    // never painted
		assertTrue(eps.startsWith("%!PS-Adobe"));
		assertTrue(eps.contains("%%Title: Constraint Diagram"));
		assertTrue(eps.contains("lineto"));
		assertTrue(eps.trim().endsWith("%%EOF"));
	}
}
