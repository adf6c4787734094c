package rwd.views.smoother;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;

import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.viewers.DiagramViewerComponent;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.gui.editor.viewers.UnitaryDiagramViewerTest;
import rwd.metrics.DiagramMetrics;

/**
 * The smoother on square contours drawn in a viewer: the corners round off, while zones, their
 * shading and the feet's zones stay, even where a corner cut would sweep over a foot or nearly
 * close a small zone.
 */
public class MetricSmootherTest
{
	public static ConcreteContour square(String label, int x, int y, int side)
	{
		Polygon p = new Polygon(new int[] {x, x+side, x+side, x}, new int[] {y, y, y+side, y+side}, 4);
		ConcreteContour c = new ConcreteContour(Contour.getContour(label), p);
		c.setPolygon(p);
		return c;
	}

	/**
	 * Box d from -2000 to 2000 in the viewer, and the contours.
	 */
	public static void draw(DiagramViewerInterface viewer, String d, ConcreteContour[] contours)
	{
		viewer.add(new DecorationBox(d, "", new Polygon(new int[] {-2000, 2000, 2000, -2000}, new int[] {-2000, -2000, 2000, 2000}, 4)));
		for (int i=0; i<contours.length; i++) viewer.add(contours[i]);
	}

	/**
	 * Draws box d with the contours and feet at the points, shades the zone at (sx,sy), smooths
	 * it and checks what must stay.
	 */
	static void smoothKeeps(ConcreteContour[] contours, int[][] feet, int sx, int sy) throws Exception
	{
		DiagramViewerComponent viewer = new DiagramViewerComponent(new ConcreteDiagram(), 400, 400, false);
		draw(viewer, "d", contours);
		ConcreteSpiderFoot[] f = new ConcreteSpiderFoot[feet.length];
		for (int i=0; i<feet.length; i++)
		{
			f[i] = new ConcreteSpiderFoot("s"+i, ConcreteSpiderFoot.NORMAL);
			f[i].setLocation(feet[i][0], feet[i][1]);
			viewer.add(f[i]);
		}
		ConcreteUnitaryDiagram cud = viewer.getCUDCalled("d");
		cud.refreshZones(false);
		ConcreteZone shaded = cud.getConcreteZone(foot(sx, sy));
		shaded.setBackColor(Color.gray);
		ConcreteZone[] zones = new ConcreteZone[f.length];
		for (int i=0; i<f.length; i++) zones[i] = cud.getConcreteZone(f[i]);
		UnitaryDiagram before = cud.getAbstractUnitaryDiagram();
		double sum = score(cud);

		Thread t = new Thread(new MetricSmoother(cud, viewer, 10));
		t.start();
		t.join(20000);
		assertFalse(t.isAlive());

		cud.refreshZones(false);
		assertTrue(before.equals(cud.getAbstractUnitaryDiagram()));
		assertTrue(shaded.isShaded() && cud.getConcreteZones().contains(shaded));
		for (int i=0; i<f.length; i++) assertSame(zones[i], cud.getConcreteZone(f[i]));
		assertTrue(score(cud) < sum/4);
	}

	public static double score(ConcreteUnitaryDiagram cud)
	{
		return DiagramMetrics.weightedSum(DiagramMetrics.compute(cud), DiagramMetrics.getWeights());
	}

	public static ConcreteSpiderFoot foot(int x, int y)
	{
		ConcreteSpiderFoot f = new ConcreteSpiderFoot("", ConcreteSpiderFoot.NORMAL);
		f.setLocation(x, y);
		return f;
	}

	@Test
	public void smoothingKeepsZonesShadingAndFeet() throws Exception
	{
		// a foot by the corner of A that a cut would sweep over
		smoothKeeps(new ConcreteContour[] {square("A", -1000, -1000, 2000)},
			new int[][] {{-970, -970}, {1500, 1500}}, 0, 0);
		// A and B overlap in a small corner that cutting their corners would close
		smoothKeeps(new ConcreteContour[] {square("A", -1200, -1200, 1400), square("B", 0, 0, 1400)},
			new int[][] {{-1000, -1000}, {1200, 1200}}, 100, 100);
		// all seven zones of three contours
		smoothKeeps(new ConcreteContour[] {square("A", -1200, -1000, 1500), square("B", -300, -1000, 1500),
			square("C", -750, -300, 1500)}, new int[][] {{0, 1000}, {-1100, -900}}, 0, 0);
	}

	@Test(timeout=20000)
	public void aSmoothedDrawingOfAnAbstractDiagramKeepsIt()
	{
		UnitaryDiagram ud = UnitaryDiagramViewerTest.diagram("abc", "a b c ab ac bc abc", 3, new int[][] {{4, 6}, {0}});
		DiagramViewerComponent plain = new DiagramViewerComponent(400, 400, ud, true, false);
		DiagramViewerComponent smooth = new DiagramViewerComponent(400, 400, ud, true, true);
		ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)smooth.getConcreteDiagram();
		assertTrue(ud.equals(cud.getAbstractUnitaryDiagram()));
		cud.refreshZones(false);
		assertTrue(ud.equals(cud.getAbstractUnitaryDiagram()));
		assertTrue(score(cud) < score((ConcreteUnitaryDiagram)plain.getConcreteDiagram()));
	}
}
