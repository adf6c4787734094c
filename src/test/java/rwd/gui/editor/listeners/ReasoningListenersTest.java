package rwd.gui.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.ud;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.EditorFrameTest;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.tableaux.Tableau;

import uk.ac.kent.cs.kmf.util.OutputStreamLog;

/**
 * Reasoning, Proof (unitary), Proof (unitary) - smooth and Exploring tableau, from the editor's
 * start, on diagrams in its windows: p entails c but not q.
 */
public class ReasoningListenersTest
{
	private EditorFrame frame;

	private ByteArrayOutputStream log = new ByteArrayOutputStream();

	private UnitaryDiagram c = ud("c", "AB", ". A AB", "AB", "A+AB");

	@Before
	public void start()
	{
		frame = EditorFrameTest.start();
		frame.setLog(new OutputStreamLog(log));
		frame.showAbstractDiagram(ud("p", "AB", ". A B", "B A", "A ."), false, false);
		frame.showAbstractDiagram(c, false, false);
		frame.showAbstractDiagram(ud("q", "AB", null, "", "B"), false, false);
	}

	@After
	public void stop()
	{
		frame.dispose();
	}

	private static UnitaryDiagram drawn(DiagramViewerInterface viewer)
	{
		return ((ConcreteUnitaryDiagram)viewer.getConcreteDiagram()).getAbstractUnitaryDiagram();
	}

	private void proves(ReasoningProofListener listener)
	{
		int windows = frame.getDesktopPane().getAllFrames().length;
		Vector viewers = listener.prove("p", "c");
		assertEquals(5, viewers.size());
		assertEquals(windows+5, frame.getDesktopPane().getAllFrames().length);
		assertTrue(drawn((DiagramViewerInterface)viewers.lastElement()).equals((Diagram)c));
		assertTrue(log.toString().indexOf("5. sd: add spider foot gives")>=0);
		assertNull(listener.prove("p", "q"));
		assertTrue(log.toString().indexOf("No proof of q from p was found.")>=0);
		assertNull(listener.prove("p", "x"));
		assertTrue(log.toString().indexOf("Cannot find diagram 'x'")>=0);
		assertEquals(windows+5, frame.getDesktopPane().getAllFrames().length);
	}

	@Test(timeout=60000)
	public void proof()
	{
		proves(new ReasoningProofListener(frame));
	}

	@Test(timeout=120000)
	public void smoothProof()
	{
		proves(new ReasoningSmoothProofListener(frame));
	}

	private static JTree tree(JInternalFrame window)
	{
		return (JTree)((JScrollPane)window.getContentPane().getComponent(0)).getViewport().getView();
	}

	@Test(timeout=60000)
	public void tableau()
	{
		ReasoningETableauListener listener = new ReasoningETableauListener(frame);
		JTree tree = tree(listener.explore("p", "c"));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		assertTrue(((Tableau)root.getUserObject()).isClosed());
		assertTrue(log.toString().indexOf("Every branch of the tableau closed: p entails c.")>=0);

		tree = tree(listener.explore("p", "q"));
		root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		DefaultMutableTreeNode leaf = root.getFirstLeaf();
		Tableau open = (Tableau)leaf.getUserObject();
		assertFalse(open.isClosed());
		assertTrue(log.toString().indexOf("A branch of the tableau stays open: p does not entail q.")>=0);
		int windows = frame.getDesktopPane().getAllFrames().length;
		tree.setSelectionPath(new javax.swing.tree.TreePath(leaf.getPath()));
		assertEquals(windows+1, frame.getDesktopPane().getAllFrames().length);
		assertNull(listener.explore("x", "q"));
	}
}
