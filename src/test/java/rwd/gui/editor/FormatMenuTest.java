/*
 * Checks the Format, Layout and Tools menus and two toolbar buttons in a new editor window. Each
 * test draws or adds items, selects them, answers any dialog with DialogAnswer before the click
 * that opens it, and then reads back the changed item or the editor's shared options.
 */
package rwd.gui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;
import java.util.Iterator;

import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.listeners.DrawNewContourListener;
import rwd.gui.editor.listeners.FormatAddPointsListener;

/**
 * The Format, Layout and Tools menus, and the toolbar's Bezier and Ellipse, from the editor's
 * start.
 */
public class FormatMenuTest extends EditorCase
{
	/**
	 * Adds a contour with the given label centred at the point and returns it, found by label
	 * among the diagram's contours; gives null if no contour has that label.
	 */
	protected ConcreteContour contour(String label, int x, int y)
	{
		new DrawNewContourListener(viewer).addNewContour(label, x, y);
		for (Iterator it=cd().getConcreteContours().iterator(); it.hasNext(); )
		{
			ConcreteContour c = (ConcreteContour)it.next();
			if (c.getLabel().equals(label)) return c;
		}
		return null;
	}

	@Test
	public void formatMenuChangesTheSelectedFoot()
	{
		at(0, 0); click("Draw", "Foot");
		select(foot(0));
		DialogAnswer.answer("x", null);
		click("Format", "Label");
		assertEquals("x", foot(0).getLabel());
		DialogAnswer.answer("Serif", null);
		click("Format", "Font");
		assertEquals("Serif", foot(0).getFont().getName());
		// Only the font's name is typed; its size stays at 200.
		assertEquals(200, foot(0).getFont().getSize());
		DialogAnswer.answer(null, Color.RED);
		click("Format", "Foreground Color");
		assertEquals(Color.RED, foot(0).getForeColor());
		DialogAnswer.answer("50", null);
		click("Format", "Thickness");
		assertEquals(50f, foot(0).getThickness(), 0);
		click("Format", "Type");
		// Type needs no dialog and moves the foot from type 1 to type 2.
		assertEquals(2, foot(0).getType());
	}

	@Test
	public void backgroundColorShadesAZoneThroughRepaints()
	{
		contour("A", 0, 0);
		select(zoneAt(viewer, 0, 0));
		DialogAnswer.answer(null, Color.BLUE);
		click("Format", "Background Color");
		assertEquals(Color.BLUE, zoneAt(viewer, 0, 0).getBackColor());
		at(3000, 0); click("Draw", "Foot");
		viewer.redrawImage();
		// The zone keeps its colour after another item is drawn and the image is redrawn.
		assertEquals(Color.BLUE, zoneAt(viewer, 0, 0).getBackColor());
	}

	@Test
	public void addPointsToTheSelectedContoursOrToANamedDiagram()
	{
		ConcreteContour a = contour("A", 0, 0);
		select(a);
		DialogAnswer.answer("40", null);
		click("Format", "Add points to contours");
		// With 40 typed, the selected contour ends with 64 points; below, the listener called
		// directly with a null event does the same.
		assertEquals(64, a.getPolygon().npoints);
		ConcreteContour c = contour("C", 0, 3000);
		select(c);
		DialogAnswer.answer("40", null);
		new FormatAddPointsListener(viewer).actionPerformed(null);
		assertEquals(64, c.getPolygon().npoints);

		viewer.add(new DecorationBox("d1", "", new Polygon(new int[] {3000, 7000, 7000, 3000},
			new int[] {0, 0, 3000, 3000}, 4)));
		ConcreteContour b = new ConcreteContour(Contour.getContour("B"), new Polygon(new int[] {4000,
			6000, 6000, 4000}, new int[] {1000, 1000, 2000, 2000}, 4));
		viewer.add(b);
		DialogAnswer.answer("d1", null);
		click("Format", "Add points to diagram");
		// Given the name d1, the diagram's contour B, a 4-point square inside the box, gains
		// points.
		assertTrue(b.getPolygon().npoints>=8);
	}

	@Test
	public void toolbarSmoothsAndDrawsEllipses()
	{
		tool("Bezier");
		assertTrue(viewer.isBezier());
		tool("Ellipse");
		// Ellipse flips a static option of the editor, so a second click turns it off again.
		assertTrue(EditorFrame.options.isAsEllipse());
		tool("Ellipse");
		assertFalse(EditorFrame.options.isAsEllipse());
	}

	@Test
	public void layoutAddsARandomSpiderAndTogglesMovement()
	{
		viewer.add(new DecorationBox("d", "", new Polygon(new int[] {-2000, 2000, 2000, -2000},
			new int[] {-2000, -2000, 2000, 2000}, 4)));
		contour("A", 0, 0);
		click("Layout", "Add random spider");
		assertEquals(1, cd().getConcreteSpiders().size());

		click("Layout", "Toggle Movement");
		assertTrue(viewer.getMotionFlag());
		click("Layout", "Toggle Movement");
		assertFalse(viewer.getMotionFlag());
	}

	@Test
	public void toolsOptionsSetTheEditorsFont()
	{
		Options old = EditorFrame.options;
		DialogAnswer.answer("Serif", null);
		click("Tools", "Options");
		assertEquals("Serif", EditorFrame.options.getFont().getName());
		// The options are static and shared by every window, so the old ones are put back for
		// later tests.
		EditorFrame.options = old;
	}
}
