package rwd.gui.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.DialogAnswer;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.EditorFrameTest;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.ocl.constraintdiagram.DependenceGraph;

/**
 * Reasoning, Check reading tree, and the constraint diagram mappings, on a diagram drawn in the
 * editor: box d holds disjoint A and B, a derived contour inside B, a universal spider x in A with
 * an arc f to the derived contour, an existential spider y in its shaded zone, and an existential
 * spider z with feet in that zone and in the rest of B. Box e holds C alone. Box g holds P with a
 * derived contour in it, a spider u outside P with an arc g to the foot of v in P, whose arc h
 * goes to the derived contour, and a spider w in P.
 */
public class ReadingTreeJobsTest
{
	static EditorFrame frame;
	static DecorationBox box = new DecorationBox("d", "", new Polygon(new int[] {-2000, 2000, 2000, -2000}, new int[] {-1000, -1000, 1000, 1000}, 4));
	static final String IN_F = "((B \u22c2 x.f) \u22c2 !A)";
	static final String OCL_IN_F = "(B.allInstances()->intersection(x.f->asSet()) - A.allInstances())";

	static ConcreteContour contour(String label, int x, int r)
	{
		Polygon p = new Polygon();
		for (int i=0; i<32; i++) p.addPoint(x+(int)(r*Math.cos(i*Math.PI/16)), (int)(r*Math.sin(i*Math.PI/16)));
		return new ConcreteContour(Contour.getContour(label), p);
	}

	static ConcreteSpiderFoot foot(String label, int type, int x, int y)
	{
		ConcreteSpiderFoot f = new ConcreteSpiderFoot(label, type);
		f.setLocation(x, y);
		return f;
	}

	@BeforeClass
	public static void start() throws Exception
	{
		frame = EditorFrameTest.start();
		onEdt(new Runnable() { public void run() { draw(); } });
	}

	/**
	 * Runs r on the event thread, as the editor runs its tools and menus.
	 */
	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	static void draw()
	{
		DiagramViewerInterface viewer = frame.addViewer("cd", new ConcreteDiagram());
		viewer.add(box);
		viewer.add(contour("A", -1000, 500));
		viewer.add(contour("B", 1000, 800));
		viewer.add(contour("", 1300, 300));
		viewer.add(foot("x", ConcreteSpiderFoot.UNIVERSAL, -1000, 0));
		viewer.add(foot("y", ConcreteSpiderFoot.NORMAL, 1300, 0));
		viewer.add(new ConcreteSpiderLeg("", foot("z", ConcreteSpiderFoot.NORMAL, 1400, 100), foot("", ConcreteSpiderFoot.NORMAL, 600, 0), ConcreteSpiderLeg.NORMAL));
		arc(viewer, "f", -1000, 1000);
		viewer.getDiagramCanvas().select(1200, -200, false);
		viewer.setBackColor(Color.gray);
		viewer.add(new DecorationBox("e", "", new Polygon(new int[] {3000, 4000, 4000, 3000}, new int[] {-500, -500, 500, 500}, 4)));
		viewer.add(contour("C", 3500, 300));
		viewer.add(new DecorationBox("g", "", new Polygon(new int[] {5000, 9000, 9000, 5000}, new int[] {-1000, -1000, 1000, 1000}, 4)));
		viewer.add(contour("P", 6800, 800));
		viewer.add(contour("", 7200, 300));
		viewer.add(foot("u", ConcreteSpiderFoot.NORMAL, 8400, 0));
		viewer.add(foot("v", ConcreteSpiderFoot.NORMAL, 6400, 0));
		viewer.add(foot("w", ConcreteSpiderFoot.NORMAL, 6400, 400));
		arc(viewer, "g", 8400, 6400);
		arc(viewer, "h", 6400, 6900);
	}

	static void arc(DiagramViewerInterface viewer, String label, int x1, int x2)
	{
		ConcreteArc arc = new ConcreteArc(ConcreteArc.LINE, x1, 0, x2, 0);
		arc.attachEnds(viewer);
		arc.setLabel(label);
		viewer.add(arc);
	}

	@AfterClass
	public static void close()
	{
		frame.dispose();
	}

	static String log()
	{
		return ((JTextArea) frame.getLog()).getText();
	}

	/**
	 * Checks the forest in box d, as OK in the dialog does, and asserts that the log tells why
	 * and ends with the verdict.
	 */
	void check(String forest, String why, String verdict) throws Exception
	{
		box.setReadingForest(forest);
		onEdt(new Runnable() { public void run() {
			frame.getLog().reset();
			new ReasoningCheckReadingTreeListener(frame).checkReadingTree("d");
		} });
		String log = log();
		assertTrue(log, log.contains(why) && log.endsWith(verdict + "\n"));
	}

	@Test
	public void checkReadingTreeAgainstTheDependenceGraph() throws Exception
	{
		check("((x (y (z))))", "", "Reading tree is OK");
		check("(x (z (y)))", "", "Reading tree is OK");
		check("(x (y) (z))", "Wrong edge ('y', 'z')", "Wrong reading tree");
		check("(x (y))", "Reading tree and dependence graph do not have the same nodes", "Wrong reading tree");
	}

	/** y and z have feet in the shaded zone of the derived contour that x's arc f targets, so every pair depends. */
	@Test
	public void dependenceGraph() throws Exception
	{
		onEdt(new Runnable() { public void run() { new MapCd2DGListener(frame).map("d"); } });
		assertEquals("Dependence graph for diagram 'd'\n(x, y)\n(x, z)\n(y, x)\n(y, z)\n(z, x)\n(z, y)\n\n", log());
	}

	/** u's arc ends on v's foot, so v's arc to the derived contour is one of u's too. */
	@Test
	public void dependenceGraphFollowsChainedArcs() throws Exception
	{
		onEdt(new Runnable() { public void run() { new MapCd2DGListener(frame).map("g"); } });
		assertEquals("Dependence graph for diagram 'g'\n(u, v)\n(v, u)\n(v, w)\n(w, u)\n(w, v)\n\n", log());
	}

	/** The abstract diagrams of boxes d and g have the dependence graphs of their drawings. */
	@Test
	public void abstractDependenceGraph() throws Exception
	{
		final String[] graphs = new String[4];
		onEdt(new Runnable() { public void run() {
			for (int i=0; i<2; i++) {
				ConcreteUnitaryDiagram cud = frame.getCUDCalled("dg".substring(i, i+1));
				graphs[2*i] = cud.getGraph().toString();
				graphs[2*i+1] = new DependenceGraph(cud.getAbstractUnitaryDiagram()).toString();
			}
		} });
		assertEquals(graphs[0], graphs[1]);
		assertEquals(graphs[2], graphs[3]);
	}

	/** Only the zone of A and B is missing; every zone of e is drawn. */
	@Test
	public void ptcInFopl() throws Exception
	{
		onEdt(new Runnable() { public void run() { new MapCd2PtcListener(frame).map("d"); } });
		assertEquals("PTC for diagram 'd'\n((A \u22c2 B) = \u2205)\n", log());
		onEdt(new Runnable() { public void run() { new MapCd2PtcListener(frame).map("e"); } });
		assertEquals("PTC for diagram 'e'\ntrue\n", log());
	}

	@Test
	public void constraintDiagramToFopl() throws Exception
	{
		box.setReadingForest("((x (y (z))))");
		onEdt(new Runnable() { public void run() { new MapCd2FOPLListener(frame).map("d"); } });
		assertEquals("FOPL for 'd'\n(((A \u22c2 B) = \u2205) \u22c0 (\u2200x \u2208 (A \u22c2 !B) \u2022 (((\u2205 \u2286 x.f) \u22c0 (x.f \u2286 (B \u22c2 !A)))"
			+ " \u22c0 (\u2203y \u2208 " + IN_F + " \u2022 (\u2203z \u2208 (" + IN_F + " \u22c3 (B \u22c2 (!A \u22c2 !x.f))) \u2022 ((z \u2260 y) \u22c0 ((" + IN_F + " - y) = \u2205)))))))\n", log());
	}

	@Test
	public void constraintDiagramToOcl() throws Exception
	{
		box.setReadingForest("(x (y (z)))");
		onEdt(new Runnable() { public void run() { new MapCd2OclListener(frame).map("d"); } });
		assertEquals("OCL for diagram 'd'\nA.allInstances()->intersection(B.allInstances())->isEmpty() and (A.allInstances() - B.allInstances())->forAll(x |"
			+ " x.f->asSet()->includesAll(Set{}) and (B.allInstances() - A.allInstances())->includesAll(x.f->asSet()) and " + OCL_IN_F + "->exists(y | "
			+ OCL_IN_F + "->union(((B.allInstances() - A.allInstances()) - x.f->asSet()))->exists(z | z <> y and " + OCL_IN_F + "->excluding(y)->isEmpty())))\n", log());
	}

	/**
	 * A name of no diagram gets a message, not a reading; an OK with no name leaves the dialog
	 * open, and closing it from its title bar maps nothing.
	 */
	@Test
	public void constraintDiagramMappingsOfNoDiagram() throws Exception
	{
		onEdt(new Runnable() { public void run() { new MapCd2FOPLListener(frame).map("none"); } });
		assertEquals("FOPL for 'none'\nCannot read diagram 'null'\n", log());
		onEdt(new Runnable() { public void run() { new MapCd2OclListener(frame).map("none"); } });
		assertEquals("OCL for diagram 'none'\nCannot read diagram 'null'\n", log());
		DialogAnswer.answer("", null);
		onEdt(new Runnable() { public void run() { new MapCd2FOPLListener(frame).actionPerformed(null); } });
		assertEquals("OCL for diagram 'none'\nCannot read diagram 'null'\n", log());
	}

	/** A label that names no spider is reported and left out; the check misses the spider z. */
	@Test
	public void forestWithAnUnknownName() throws Exception
	{
		box.setReadingForest("(x (y (w)))");
		onEdt(new Runnable() { public void run() { new MapCd2FOPLListener(frame).map("d"); } });
		assertTrue(log().startsWith("Error: No spider 'w' in diagram 'd'\nFOPL for 'd'\n"));
		assertTrue(log().endsWith("(\u2203y \u2208 " + IN_F + " \u2022 true))))\n"));
		check("(x (y (w)))", "Cannot find node 'z' in reading tree", "Wrong reading tree");
	}
}
