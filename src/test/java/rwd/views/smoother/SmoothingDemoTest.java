/*
 * Drives the "Layout, Dynamic" menu item on an editor window holding box d with three square
 * contours. The command first gets a name no box has and must log that, then the right name, which
 * opens a parameter window over a copy of the diagram. The test checks the copy's layout and
 * weight fields, types a weight, starts the smoother and waits for its thread.
 */
package rwd.views.smoother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.util.Iterator;

import javax.swing.JTextArea;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.gui.editor.DialogAnswer;
import rwd.gui.editor.EditorCase;
import rwd.metrics.DiagramMetrics;

/**
 * Layout, Dynamic: the smoothing demo on a diagram of an editor window.
 */
public class SmoothingDemoTest extends EditorCase
{
	@Test
	public void dynamicShowsTheWeightsAndSmoothsLive() throws Exception
	{
		MetricSmootherTest.draw(viewer, "d", new ConcreteContour[] {MetricSmootherTest.square("A", -1000, -1000, 1200),
			MetricSmootherTest.square("B", 0, -500, 1000), MetricSmootherTest.square("C", -500, 0, 1000)});
		// DialogAnswer supplies the name the command asks for; "e" names no box.
		DialogAnswer.answer("e", null);
		click("Layout", "Dynamic");
		assertTrue(((JTextArea)frame.getLog()).getText().contains("Cannot find diagram 'e'"));
		DialogAnswer.answer("d", null);
		click("Layout", "Dynamic");
		Window[] windows = Window.getWindows();
		// The parameter window is taken to be the last of Window.getWindows.
		MetricSmootherParameterWindow pw = (MetricSmootherParameterWindow)windows[windows.length-1];
		// The window's viewer shows the diagram the window holds as cud.
		assertTrue(pw.isShowing() && pw.viewer.isShowing() && pw.viewer.getConcreteDiagram()==pw.cud);
		assertEquals(3, pw.cud.getConcreteContours().size());
		for (Iterator i = pw.cud.getConcreteContours().iterator(); i.hasNext();)
			assertTrue(new Rectangle(-1810, -1810, 2720, 2720).contains(((ConcreteContour)i.next()).getPolygon().getBounds()));
		assertEquals(new Point2D.Double(1250, -2150), pw.cud.getDecorationBox().getReadingForestPosition());
		assertEquals(String.valueOf(DiagramMetrics.getWeights()[0]), pw.weightFields[0].getText());

		// The weight typed here is read when startButton runs, as the check on getWeights shows.
		pw.weightFields[0].setText("7");
		UnitaryDiagram before = pw.cud.getAbstractUnitaryDiagram();
		double score = MetricSmootherTest.score(pw.cud);
		pw.startButton(null);
		// The join is bounded at twenty seconds, so a smoother that never stops does not hang the
		// test.
		pw.thread.join(20000);
		assertEquals(7, pw.smoother.getWeights()[0], 0);
		// Smoothing must leave the abstract diagram as it was and lower the score.
		assertTrue(before.equals(pw.cud.getAbstractUnitaryDiagram()));
		assertTrue(MetricSmootherTest.score(pw.cud) < score);
		pw.dispose();
	}
}
