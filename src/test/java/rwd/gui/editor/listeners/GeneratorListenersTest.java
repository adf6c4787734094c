/*
 * Draws two diagrams once for the whole class, in windows of one shared editor, and keeps their
 * abstract forms d1 and d2 and their viewers v1 and v2 in static fields. Each test runs a drawing
 * job by diagram name on the event thread, through onEventThread, and compares the abstract form
 * of what the job shows with d1 or d2. A failure shows as a null result, an unchanged window count
 * and a line in the editor's log. Tests add windows, while d1, d2, v1 and v2 are reused by the
 * others.
 */
package rwd.gui.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;
import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpider;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.EditorFrameTest;
import rwd.gui.editor.EditorInternalFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.views.abstracttoconcrete.converting.ResultDirectorTest;

/**
 * The Draw, Generator and Layout jobs that draw abstract diagrams, run in the editor on diagrams
 * drawn there: d1 (zones a ab abc b, a shaded, two spiders, an arrow) and d2 (zones a ac b bc c,
 * none inside all contours).
 */
public class GeneratorListenersTest
{
	static EditorFrame frame;

	static UnitaryDiagram d1, d2;

	static DiagramViewerInterface v1, v2;

	@BeforeClass
	public static void drawD1AndD2() throws Throwable
	{
		frame = EditorFrameTest.start();
		onEventThread(new Runnable() { public void run()
		{
			// d1 is three ellipses a, b and c with zone a shaded; s0 lives in zones b and abc, and
			// s1 in the single zone named by the empty string.
			ConcreteUnitaryDiagram cud = drawn("d1", new int[][] {{0, 0, 2000, 2000}, {1000, 0, 2000, 2000},
				{1300, 800, 400, 400}}, new String[] {"a"}, new String[][] {{"b", "abc"}, {""}});
			ConcreteSpiderFoot foot = (ConcreteSpiderFoot)cud.getConcreteSpider("s0").getFeet().iterator().next();
			// An arc labelled f runs from s0's first foot to the first contour in the diagram's
			// iteration order.
			ConcreteArc arc = new ConcreteArc(foot, (ConcreteContour)cud.getConcreteContours().iterator().next());
			arc.setLabel("f");
			cud.addConcreteArc(arc);
			d1 = cud.getAbstractUnitaryDiagram();
			// drawn opened a new window for cud, so the current viewer is that window's viewer.
			v1 = frame.getCurrentViewer();
			cud = drawn("d2", new int[][] {{0, 0, 1500, 1500}, {2500, 0, 1500, 1500}, {1000, 500, 2000, 500}},
				new String[] {"c"}, new String[][] {{"ac", "bc"}});
			d2 = cud.getAbstractUnitaryDiagram();
			v2 = frame.getCurrentViewer();
		}});
	}

	@AfterClass
	public static void close()
	{
		frame.dispose();
	}

	/**
	 * A diagram as drawn in the editor, in a new window: ellipses in the given rectangles, named
	 * a, b, c; the zones named shaded; a spider s0, s1, ... in each habitat of zone names.
	 */
	static ConcreteUnitaryDiagram drawn(String name, int[][] rects, String[] shaded, String[][] spiders)
	{
		ConcreteUnitaryDiagram cud = new ConcreteUnitaryDiagram(new DecorationBox(name, "",
			new Polygon(new int[] {-1000, 5000, 5000, -1000}, new int[] {-1000, -1000, 3000, 3000}, 4)));
		// Contours are named by position, so three rectangles give the labels abc.
		String labels = "abc".substring(0, rects.length);
		for (int i=0; i<rects.length; i++)
		{
			Polygon p = new Polygon();
			// Each ellipse has 32 points at angles of j times pi/16 inside its rectangle: for {0,
			// 0, 2000, 2000}, j=0 gives (2000, 1000) and j=8 gives (0, 1000).
			for (int j=0; j<32; j++)
				p.addPoint((int)(rects[i][0] + rects[i][2] * (1 + Math.cos(j * Math.PI / 16)) / 2),
						   (int)(rects[i][1] + rects[i][3] * (1 + Math.sin(j * Math.PI / 16)) / 2));
			cud.addConcreteContour(new ConcreteContour(Contour.getContour(labels.substring(i, i+1)), p));
		}
		for (int i=0; i<shaded.length; i++)
			for (Iterator it = cud.getConcreteZones().iterator(); it.hasNext();)
			{
				ConcreteZone cz = (ConcreteZone)it.next();
				// Sets gray as the back colour of each zone whose abstract zone is the named one,
				// compared by identity.
				if (cz.getAbstractZone() == Zone.getZoneFor(shaded[i], labels)) cz.setBackColor(Color.gray);
			}
		for (int i=0; i<spiders.length; i++)
		{
			Vector habitat = new Vector();
			for (int j=0; j<spiders[i].length; j++) habitat.add(Zone.getZoneFor(spiders[i][j], labels));
			// Each row of spiders makes one spider, named s followed by its index, living in the
			// zones of that row.
			cud.addAbstractSpider(new Spider("s" + i, habitat));
		}
		frame.addViewer(cud);
		return cud;
	}

	static UnitaryDiagram shown(DiagramViewerInterface viewer)
	{
		return ((ConcreteUnitaryDiagram)viewer.getConcreteDiagram()).getAbstractUnitaryDiagram();
	}

	static int windows()
	{
		return frame.getDesktopPane().getAllFrames().length;
	}

	static String log()
	{
		return ((JTextArea)frame.getLog()).getText();
	}

	/**
	 * Makes the window of the viewer the current one.
	 */
	static void select(DiagramViewerInterface viewer)
	{
		JInternalFrame[] frames = frame.getDesktopPane().getAllFrames();
		for (int i=0; i<frames.length; i++)
			if (((EditorInternalFrame)frames[i]).getViewer() == viewer)
			{
				// A vetoed selection is ignored; setSelectedFrame also makes this frame the
				// desktop's selected one.
				try { frames[i].setSelected(true); } catch (PropertyVetoException e) { }
				frame.getDesktopPane().setSelectedFrame(frames[i]);
			}
	}

	/**
	 * Runs the body on the event thread, as a menu item runs, and throws what it threw.
	 */
	static void onEventThread(final Runnable body) throws Throwable
	{
		final Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run()
		{
			try { body.run(); } catch (Throwable t) { thrown[0] = t; }
		}});
		// The throwable caught on the event thread is rethrown here, so a failed assertion fails
		// the calling test.
		if (thrown[0] != null) throw thrown[0];
	}

	@Test
	public void drawFromAbstractDiagramRedrawsWithTheArcOnce() throws Throwable
	{
		onEventThread(new Runnable() { public void run()
		{
			DrawCS2AS2CSListener listener = new DrawCS2AS2CSListener(frame);
			select(v1);
			// Built with the frame, the job looks up d1 in the current window, v1, and opens a new
			// window with its drawing.
			DiagramViewerInterface viewer = listener.drawCSfromAS("d1");
			assertTrue(d1.equals(shown(viewer)));
			List arcs = new Vector(viewer.getConcreteDiagram().getConcreteArcs());
			// The drawing carries the single arc f, with no duplicate.
			assertEquals(1, arcs.size());
			assertEquals("f", ((ConcreteArc)arcs.get(0)).getLabel());
			int before = windows();
			select(v2);
			// With v2 current there is no d1 to find: the result is null, a log line is written
			// and no new window opens.
			assertNull(listener.drawCSfromAS("d1"));
			assertTrue(log().contains("There is no diagram called d1"));
			assertEquals(before, windows());
			// Built with a viewer, it gives the drawing without a window, or null.
			assertTrue(d1.equals(shown(new DrawCS2AS2CSListener(v1).drawCSfromAS("d1"))));
			assertNull(new DrawCS2AS2CSListener(v2).drawCSfromAS("d1"));
			assertEquals(before, windows());
		}});
	}

	@Test
	public void radialiserAndForceModelDrawTheSameDiagram() throws Throwable
	{
		onEventThread(new Runnable() { public void run()
		{
			GeneratorRadialiserListener radialiser = new GeneratorRadialiserListener(frame);
			GeneratorForceListener force = new GeneratorForceListener(frame);
			UnitaryDiagram[] uds = { d1, d2 };
			for (int i=0; i<uds.length; i++)
			{
				// Each generator draws both diagrams from their names and must reproduce their
				// abstract form.
				assertTrue(uds[i].equals(shown(radialiser.radialise(uds[i].getName()))));
				assertTrue(uds[i].equals(shown(force.force(uds[i].getName()))));
			}
			// An unknown name gives null and a log line.
			assertNull(force.force("nothing"));
			assertTrue(log().contains("There is no diagram called nothing"));
		}});
	}

	@Test
	public void circuliserDrawsCirclesOrSaysItCannot() throws Throwable
	{
		onEventThread(new Runnable() { public void run()
		{
			GeneratorCirculiserListener circuliser = new GeneratorCirculiserListener(frame);
			DiagramViewerInterface viewer = circuliser.circulise("d2");
			assertTrue(d2.equals(shown(viewer)));
			for (Iterator it = viewer.getConcreteDiagram().getConcreteContours().iterator(); it.hasNext();)
			{
				Polygon p = ((ConcreteContour)it.next()).getPolygon();
				double cx = p.getBounds2D().getCenterX(), cy = p.getBounds2D().getCenterY();
				double r = Math.hypot(p.xpoints[0] - cx, p.ypoints[0] - cy);
				for (int j=0; j<p.npoints; j++)
					assertEquals(r, Math.hypot(p.xpoints[j] - cx, p.ypoints[j] - cy), r / 50);
			}
			// A four-set Venn diagram with all 15 zones, shown in a window so that circulise can
			// be asked for it by name.
			UnitaryDiagram venn4 = ResultDirectorTest.diagram("abcd", "a b c d ab ac ad bc bd cd abc abd acd bcd abcd");
			venn4.setName("v4");
			assertNotNull(frame.showAbstractDiagram(venn4, true, false));
			int before = windows();
			// Circles cannot draw it: the result is null, a log line is written and no new window
			// opens.
			assertNull(circuliser.circulise("v4"));
			assertTrue(log().contains("v4: Cannot be drawn") && log().contains("with circles"));
			assertEquals(before, windows());
		}});
	}

	@Test
	public void randomDiagramsAreShown() throws Throwable
	{
		onEventThread(new Runnable() { public void run()
		{
			GeneratorRandomListener random = new GeneratorRandomListener(frame);
			// A seeded Random makes the generated diagram the same on every run.
			random.random = new Random(3);
			ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)random.generate().getConcreteDiagram();
			assertTrue(cud.getConcreteContours().size() >= 2);
			GeneratorRandomCDListener randomCD = new GeneratorRandomCDListener(frame);
			boolean universal = false;
			// Seeds 0 and 1 each give arcs and a valid reading tree, and between them at least one
			// universal spider.
			for (int seed=0; seed<2; seed++)
			{
				randomCD.random = new Random(seed);
				cud = (ConcreteUnitaryDiagram)randomCD.generate().getConcreteDiagram();
				assertFalse(cud.getConcreteArcs().isEmpty());
				for (Iterator it = cud.getConcreteSpiders().iterator(); it.hasNext();)
					universal |= ((ConcreteSpider)it.next()).isUniversal();
				// The reading forest is the failure message.
				assertTrue(cud.getReadingForest(), cud.isValidTree());
			}
			assertTrue(universal);
		}});
	}

	@Test
	public void placeAndAutoEmbedFeetKeepTheirZones() throws Throwable
	{
		onEventThread(new Runnable() { public void run()
		{
			DiagramViewerInterface viewer = frame.showAbstractDiagram(d1, true, false);
			select(viewer);
			ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)viewer.getConcreteDiagram();
			ConcreteSpiderFoot outside = (ConcreteSpiderFoot)cud.getConcreteSpider("s1").getFeet().iterator().next();
			// Remembers where s1's foot was before placing.
			int x = outside.getX(), y = outside.getY();
			new PlaceFeetListener(frame).placeFeet();
			assertTrue(d1.equals(shown(viewer)));
			// Placing keeps the abstract diagram but moves s1's foot.
			assertFalse(x == outside.getX() && y == outside.getY());
			// the user moves the foot of s1 onto the foot of s0 in zone b
			Iterator feet = cud.getConcreteSpider("s0").getFeet().iterator();
			ConcreteSpiderFoot inB = (ConcreteSpiderFoot)feet.next();
			// s0 has feet in zones b and abc; this takes the one in b.
			if (cud.getConcreteZone(inB).getAbstractZone() != Zone.getZoneFor("b", "abc"))
				inB = (ConcreteSpiderFoot)feet.next();
			outside.setLocation(inB.getX(), inB.getY());
			UnitaryDiagram moved = shown(viewer);
			// The moved foot now sits on s0's foot in b, so the abstract diagram differs from d1.
			assertFalse(d1.equals(moved));
			new AutoSpiderListener(frame).auto();
			assertTrue(moved.equals(shown(viewer)));
			// Auto keeps the moved diagram but separates the two feet that shared a point.
			assertFalse(inB.getX() == outside.getX() && inB.getY() == outside.getY());
		}});
	}
}
