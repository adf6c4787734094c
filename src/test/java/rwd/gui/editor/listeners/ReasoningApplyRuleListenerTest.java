/*
 * Tests Reasoning > Apply rule on constraint diagrams on box d, which is drawn before each test in
 * the viewer that EditorCase provides. apply selects items by clicking canvas points and starts a
 * thread that answers the modal dialogs. It then clicks the menu item and returns only the log
 * text added during the call. result reads the abstract diagram from the new current viewer that a
 * successful rule opens. One test skips the menu and calls RuleDeleteArrow directly on an argument
 * vector of the diagram and one of its arrows.
 */
package rwd.gui.editor.listeners;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.z;
import static rwd.gui.editor.listeners.ReadingTreeJobsTest.contour;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Polygon;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

import rwd.abstractsyntax.constraintdiagram.Arrow;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.EditorCase;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.rules.constraintdiagrams.RuleDeleteArrow;

/**
 * Reasoning > Apply rule on constraint diagrams, with each of its rules, on a diagram drawn in a
 * viewer: box d with contours A and B overlapping, their intersection shaded, spider s with one
 * foot in A only, spider t outside both, and the reading tree s(t).
 */
public class ReasoningApplyRuleListenerTest extends EditorCase
{
	/**
	 * Kept so tests can add arcs that end on B.
	 */
	ConcreteContour b;
	/**
	 * Spider s's foot, used as the source of arcs and clicked at (-450, 100) to pick the spider.
	 */
	ConcreteSpiderFoot foot;

	@Before
	public void draw()
	{
		viewer.add(new DecorationBox("d", "((s(t)))", new Polygon(new int[] {-1000, 1000, 1000, -1000},
			new int[] {-1000, -1000, 1000, 1000}, 4)));
		viewer.add(contour("A", -200, 400));
		viewer.add(b = contour("B", 200, 400));
		foot = new ConcreteSpiderFoot("s", ConcreteSpiderFoot.NORMAL);
		foot.setLocation(-450, 100);
		viewer.add(foot);
		ConcreteSpiderFoot t = new ConcreteSpiderFoot("t", ConcreteSpiderFoot.NORMAL);
		t.setLocation(800, 800);
		viewer.add(t);
		// A spans x -600 to 200 and B spans -200 to 600, so (0, -100) lies in their intersection.
		// That zone is shaded and then deselected, so each test starts with nothing selected.
		canvas.select(0, -100, false);
		viewer.setBackColor(Color.gray);
		canvas.deselect();
	}

	/**
	 * Clicks the items at the points (the box's edge first), chooses the menu item, picks the rule
	 * in the dialog, types the extra arguments if asked, and returns what the log gained.
	 */
	String apply(String rule, String extra, int[][] clicks)
	{
		// The point (-1000, 0) on the box's left edge picks diagram d; the other points pick
		// zones, feet or spiders in order.
		for (int i=0; i<clicks.length; i++) canvas.select(clicks[i][0], clicks[i][1], true);
		JTextArea log = (JTextArea)frame.getLog();
		// The log length is recorded so that only the text this call appends is returned.
		int before = log.getText().length();
		// The answering thread starts before the click so it is already polling when the modal
		// dialogs appear.
		answer(extra==null ? new String[] {rule} : new String[] {rule, extra});
		click("Reasoning", "Apply rule on constraint diagrams");
		return log.getText().substring(before);
	}

	/**
	 * Answers the next modal dialogs from another thread: picks the answer in the dialog's list,
	 * or types it if it has none, and presses OK.
	 */
	static void answer(final String[] answers)
	{
		Thread t = new Thread() { public void run() {
			try {
				// It polls every 50 ms for up to 200 tries, about 10 seconds, and stops early once
				// every answer is used. A dialog that never appears just lets the thread run out.
				for (int n=0, tries=0; n<answers.length && tries<200; tries++)
				{
					Thread.sleep(50);
					Window[] ws = Window.getWindows();
					for (int i=0; i<ws.length; i++)
						if (ws[i] instanceof JDialog && ((JDialog)ws[i]).isModal() && ws[i].isShowing())
						{
							final JDialog dialog = (JDialog)ws[i];
							final String answer = answers[n++];
							// The dialog's components are changed on the event thread, and the
							// thread waits until OK has been pressed.
							SwingUtilities.invokeAndWait(new Runnable() { public void run() {
								JList list = (JList)find(dialog, JList.class, null);
								for (int j=0; list!=null && j<list.getModel().getSize(); j++)
									if (list.getModel().getElementAt(j).toString().equals(answer)) list.setSelectedIndex(j);
								// A dialog with no list is taken to ask for typed text, so the
								// answer goes into its first text component.
								if (list==null) ((JTextComponent)find(dialog, JTextComponent.class, null)).setText(answer);
								((AbstractButton)find(dialog, AbstractButton.class, "OK")).doClick();
							} });
							break;
						}
				}
			} catch (Exception e) { e.printStackTrace(); }
		} };
		// As a daemon, a thread still polling cannot keep the JVM running after the tests end.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Searches the component tree depth first and returns the first match. When text is given, a
	 * matching component is cast to AbstractButton, so type must then be a button type.
	 */
	static Component find(Container c, Class type, String text)
	{
		Component[] cs = c.getComponents();
		for (int i=0; i<cs.length; i++)
		{
			if (type.isInstance(cs[i]) && (text==null || text.equals(((AbstractButton)cs[i]).getText()))) return cs[i];
			if (cs[i] instanceof Container)
			{
				Component found = find((Container)cs[i], type, text);
				if (found!=null) return found;
			}
		}
		return null;
	}

	/** The abstract diagram in the window that the rule opened. */
	UnitaryDiagram result()
	{
		DiagramViewerInterface current = frame.getCurrentViewer();
		// A successful rule shows its result in a new viewer, so the current viewer must differ
		// from the test's.
		assertNotSame(viewer, current);
		return ((ConcreteUnitaryDiagram)current.getConcreteDiagram()).getAbstractUnitaryDiagram();
	}

	@Test
	public void unshadeZoneErasesTheShadingOfTheSelectedZoneAndKeepsEachSpiderAndArrow()
	{
		ConcreteSpiderFoot u = new ConcreteSpiderFoot("t", ConcreteSpiderFoot.NORMAL);
		u.setLocation(800, -800);
		viewer.add(u);
		// Two identical arcs from s to B check that duplicate arrows both survive the rule.
		viewer.add(new ConcreteArc(foot, b));
		viewer.add(new ConcreteArc(foot, b));
		String log = apply("cd: Erase Shading", null, new int[][] {{-1000, 0}, {0, -100}});
		assertTrue(log, log.startsWith("Apply \"cd: Erase Shading\" on arguments:"));
		assertEquals(0, result().getNumShadedZones());
		// The rule works on a copy; the drawn diagram still has its one shaded zone.
		assertEquals(1, viewer.getCUDCalled("d").getAbstractUnitaryDiagram().getNumShadedZones());
		// two spiders t alike, and two arrows alike from s
		assertEquals(3, result().getSpiders().size());
		assertEquals(viewer.getCUDCalled("d").getAbstractUnitaryDiagram().getArrows(), result().getArrows());
	}

	@Test
	public void addSpiderFootGivesTheSpiderAFootInTheSelectedZone()
	{
		// (500, 0) lies in B only, since A ends at x 200, followed by s's foot.
		String log = apply("cd: Add spider foot", null, new int[][] {{-1000, 0}, {500, 0}, {-450, 100}});
		assertTrue(log, log.startsWith("Apply \"cd: Add spider foot\""));
		Vector spiders = result().getSpiders();
		Spider s = (Spider)spiders.get(0);
		// Spider order in the result is not fixed, so s is chosen by its label.
		if (!s.getLabel().equals("s")) s = (Spider)spiders.get(1);
		assertEquals("s", s.getLabel());
		// s had one foot, in A only; it must now have two.
		assertEquals(2, s.getHabitat().size());
		assertTrue(s.getHabitat().contains(z("B", "AB")));
	}

	@Test
	public void deleteExistentialSpiderRemovesTheSelectedSpider()
	{
		String log = apply("cd: Delete Existential Spider", null, new int[][] {{-1000, 0}, {-450, 100}});
		assertTrue(log, log.startsWith("Apply \"cd: Delete Existential Spider\""));
		// Removing s leaves only t.
		assertEquals("t", ((Spider)result().getSpiders().get(0)).getLabel());
		assertEquals(1, result().getSpiders().size());
	}

	@Test
	public void deleteArrowRemovesTheSelectedArrowAndIsRefusedWithoutOne()
	{
		ConcreteArc arc = new ConcreteArc(foot, b);
		viewer.add(arc);
		// Only the box is selected and no arrow, so the rule is refused and no new window opens.
		String log = apply("cd: Delete Arrow", null, new int[][] {{-1000, 0}});
		assertTrue(log, log.startsWith("Cannot apply rule \"cd: Delete Arrow\" on arguments:"));
		assertSame(viewer, frame.getCurrentViewer());
		canvas.selectItem(arc);
		log = apply("cd: Delete Arrow", null, new int[0][]);
		assertTrue(log, log.startsWith("Apply \"cd: Delete Arrow\""));
		assertTrue(((ConcreteUnitaryDiagram)frame.getCurrentViewer().getConcreteDiagram()).getConcreteArcs().isEmpty());
	}

	@Test
	public void deleteArrowOnTheAbstractDiagramDropsItsDerivedTargetAndKeepsTheRest()
	{
		// This contour spans x 700 to 900, clear of A and B; it becomes the target of one of s's
		// two arrows.
		ConcreteContour c = contour("derived-C", 800, 100);
		viewer.add(c);
		viewer.add(new ConcreteArc(foot, b));
		viewer.add(new ConcreteArc(foot, c));
		UnitaryDiagram ud = viewer.getCUDCalled("d").getAbstractUnitaryDiagram();
		Arrow toC = (Arrow)ud.getArrows().get(0);
		// The order of the arrows is not assumed; the one aimed at c is picked by its target.
		if (!c.getContour().equals(toC.getTarget())) toC = (Arrow)ud.getArrows().get(1);
		Vector args = new Vector();
		args.add(ud);
		args.add(toC);
		RuleDeleteArrow rule = (RuleDeleteArrow)RuleDeleteArrow.getRule();
		assertTrue(rule.canApplyTo(args));
		UnitaryDiagram r = (UnitaryDiagram)rule.applyRule(args);
		// Deleting the arrow to c also removes c from the result's contours.
		assertFalse(r.getCloneOfContourSet().contains(c.getContour()));
		assertEquals(1, r.getArrows().size());
		Arrow kept = (Arrow)r.getArrows().get(0);
		assertEquals(b.getContour(), kept.getTarget());
		// indexOf finds a spider equal to the arrow's source; assertSame then requires it to be
		// the same object, so the kept arrow points into r's own spider list.
		assertSame(r.getSpiders().get(r.getSpiders().indexOf(kept.getSource())), kept.getSource());
		assertEquals("s", ((Spider)kept.getSource()).getLabel());
	}

	@Test
	public void moveBranchMakesTheNodeARoot()
	{
		// Only the box is clicked; the node to move, "t", is typed into the dialog that asks for
		// extra arguments.
		String log = apply("cd: Move Branch", "t", new int[][] {{-1000, 0}});
		assertTrue(log, log.contains("and extra arguments: \"t\""));
		// t leaves s's subtree and becomes a root of its own in the reading forest.
		assertEquals("((s)(t))", ((ConcreteUnitaryDiagram)frame.getCurrentViewer().getConcreteDiagram()).getReadingForest());
	}
}
