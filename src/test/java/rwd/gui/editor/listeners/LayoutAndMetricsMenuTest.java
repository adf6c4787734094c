/*
 * Checks Layout > Smooth, Edit > Undo and the Metrics menu by drawing two-square diagrams into the
 * editor windows and clicking menu items. Results are read from the frame's log text and from
 * DiagramMetrics. Smooth must leave the abstract diagram unchanged and reshape the contours, and a
 * single Undo must restore them. Compute average weight must scale each weight so that the weight
 * times the average metric over both diagrams is 1. The weights are static state in
 * DiagramMetrics, so they are captured once and restored after every test.
 */
package rwd.gui.editor.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.EditorCase;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.metrics.DiagramMetrics;
import rwd.views.smoother.MetricSmoother;
import rwd.views.smoother.MetricSmootherTest;

/**
 * Layout, Smooth and the Metrics menu, from the editor's start, on square contours.
 */
public class LayoutAndMetricsMenuTest extends EditorCase
{
	/**
	 * Captured when the class loads, before any test runs Compute average weight, so
	 * restoreWeights can stop one test's weights from reaching later tests.
	 */
	static final double[] WEIGHTS = DiagramMetrics.getWeights();

	@After
	public void restoreWeights()
	{
		DiagramMetrics.setWeights(WEIGHTS);
	}

	/**
	 * Box d in the window, holding squares A and B (B shifted right by dx), A's own zone shaded
	 * and a foot in B's.
	 */
	static void draw(DiagramViewerInterface v, String d, int dx)
	{
		MetricSmootherTest.draw(v, d, new ConcreteContour[] {MetricSmootherTest.square("A", -1000, -1000, 1200),
			MetricSmootherTest.square("B", dx, -500, 1000)});
		ConcreteSpiderFoot f = new ConcreteSpiderFoot("s", ConcreteSpiderFoot.NORMAL);
		f.setLocation(dx+900, 0);
		v.add(f);
		// The zone to shade is looked up by the point (-900, -900), so whichever zone holds that
		// point is the one turned gray.
		v.getCUDCalled(d).getConcreteZone(MetricSmootherTest.foot(-900, -900)).setBackColor(Color.gray);
	}

	String log()
	{
		return ((JTextArea)frame.getLog()).getText();
	}

	@Test
	public void smoothKeepsTheDiagramAndUndoesInOneStep()
	{
		draw(viewer, "d", 150);
		// The first contour from the iterator is kept as an object and checked again after Smooth,
		// so this assertion needs Smooth to change that contour's polygon rather than replace it.
		ConcreteContour a = (ConcreteContour)viewer.getCUDCalled("d").getConcreteContours().iterator().next();
		// A copy of the four corners is taken, because the polygon read later may be the same
		// object that Smooth changes.
		Polygon before = new Polygon(a.getPolygon().xpoints, a.getPolygon().ypoints, 4);
		UnitaryDiagram ud = viewer.getCUDCalled("d").getAbstractUnitaryDiagram();
		click("Layout", "Smooth");
		assertTrue(ud.equals(viewer.getCUDCalled("d").getAbstractUnitaryDiagram()));
		assertTrue(a.getPolygon().npoints > 4);
		click("Edit", "Undo");
		assertTrue(ud.equals(viewer.getCUDCalled("d").getAbstractUnitaryDiagram()));
		Polygon p = ((ConcreteContour)viewer.getCUDCalled("d").getConcreteContours().iterator().next()).getPolygon();
		assertEquals(4, p.npoints);
		// Only the first four entries are compared, since a Polygon's arrays may be longer than
		// npoints.
		assertTrue(Arrays.equals(before.xpoints, Arrays.copyOf(p.xpoints, 4)) && Arrays.equals(before.ypoints, Arrays.copyOf(p.ypoints, 4)));
	}

	/**
	 * The weighted sum that Compute metrics writes, after each metric.
	 */
	double computedSum()
	{
		click("Metrics", "Compute metrics");
		String text = log();
		for (int k=0; k<DiagramMetrics.NAMES.length; k++) assertTrue(text.contains(DiagramMetrics.NAMES[k]+": "));
		// The 14 characters of "weighted sum: " are skipped and the rest of the log is parsed, so
		// the sum must be the last thing the log holds.
		return Double.parseDouble(text.substring(text.indexOf("weighted sum: ")+14).trim());
	}

	@Test
	public void computeMetricsScoresASmoothedDrawingBetter()
	{
		draw(viewer, "d", 150);
		double before = computedSum();
		click("Layout", "Smooth");
		assertTrue(computedSum() < before/2);
	}

	@Test
	public void averageWeightsMakeEachMetricCountEquallyInTheSmoother()
	{
		draw(viewer, "d", 150);
		// File > New opens a second window, which becomes the current viewer, so diagram e is
		// drawn there with dx 0 while d stays in the first viewer.
		click("File", "New");
		draw(frame.getCurrentViewer(), "e", 0);
		double[] m = DiagramMetrics.compute(viewer.getCUDCalled("d")), n = DiagramMetrics.compute(frame.getCUDCalled("e"));
		click("Metrics", "Compute average weight");
		double[] w = DiagramMetrics.getWeights();
		// Spacing totals 0 over both diagrams, so no weight can make weight times average equal 1,
		// and its weight must stay as it was.
		assertEquals(0, m[DiagramMetrics.SPACING]+n[DiagramMetrics.SPACING], 0);
		assertEquals(WEIGHTS[DiagramMetrics.SPACING], w[DiagramMetrics.SPACING], 0);
		for (int k=0; k<w.length; k++)
		{
			// For example, with an average of (0.2 + 0.3) / 2 = 0.25, the weight must be 4.
			if (k != DiagramMetrics.SPACING) assertEquals(1, w[k]*(m[k]+n[k])/2, 1e-9);
			assertTrue(log().contains(DiagramMetrics.NAMES[k]+": average "+(m[k]+n[k])/2+", weight "+w[k]));
		}
		// A smoother built after the menu action must pick up the new weights.
		assertArrayEquals(w, new MetricSmoother(viewer.getCUDCalled("d"), viewer, 10).getWeights(), 0);
	}
}
