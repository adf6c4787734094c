/*
 * Starts the editor once for the whole class, sends its log to an in-memory buffer and shows
 * diagrams p, c and q, so the listeners can look them up by name. The proof and smooth proof tests
 * run through one shared check, proves. It counts desktop windows before and after a successful
 * proof and two failed ones. The tableau test explores a closed tableau and an open one, then
 * selects an open leaf, which opens one window. All listener work runs on the Swing event thread
 * through onEventThread. The shared log buffer is not cleared between tests, so the checks only
 * search the whole buffer for a message.
 */
package rwd.gui.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.ud;
import static rwd.gui.editor.listeners.GeneratorListenersTest.onEventThread;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.EditorFrameTest;
import rwd.gui.editor.EditorInternalFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.tableaux.Tableau;

import uk.ac.kent.cs.kmf.util.OutputStreamLog;

/**
 * Reasoning, Proof (unitary), Proof (unitary) - smooth and Exploring tableau, from the editor's
 * start, on diagrams in its windows: p entails c but not q.
 */
public class ReasoningListenersTest
{
	/**
	 * Shared by every test and disposed only in stop, so windows opened by one test are still on
	 * the desktop in the next.
	 */
	private static EditorFrame frame;

	/**
	 * Gathers everything the editor logs through the OutputStreamLog set in start; tests search
	 * its text for expected messages.
	 */
	private static ByteArrayOutputStream log = new ByteArrayOutputStream();

	/**
	 * Kept as a field so proves can compare the last drawn step of a proof with it.
	 */
	private static UnitaryDiagram c = ud("c", "AB", ". A AB", "AB", "A+AB");

	@BeforeClass
	public static void start() throws Throwable
	{
		frame = EditorFrameTest.start();
		frame.setLog(new OutputStreamLog(log));
		onEventThread(new Runnable() { public void run()
		{
			// The listeners find diagrams by these names; no diagram named x is shown, so looking
			// up x fails.
			frame.showAbstractDiagram(ud("p", "AB", ". A B", "B A", "A ."), false, false);
			frame.showAbstractDiagram(c, false, false);
			frame.showAbstractDiagram(ud("q", "AB", null, "", "B"), false, false);
		}});
	}

	@AfterClass
	public static void stop()
	{
		frame.dispose();
	}

	/**
	 * Reads the abstract diagram back from a viewer's drawing; the cast holds only for viewers of
	 * unitary diagrams.
	 */
	private static UnitaryDiagram drawn(DiagramViewerInterface viewer)
	{
		return ((ConcreteUnitaryDiagram)viewer.getConcreteDiagram()).getAbstractUnitaryDiagram();
	}

	private void proves(ReasoningProofListener listener, boolean smoothed)
	{
		// Counts are taken relative to this, because earlier tests may have left windows open.
		int windows = frame.getDesktopPane().getAllFrames().length;
		Vector viewers = listener.prove("p", "c");
		// The proof from p to c has five steps, and each gets its own viewer and window.
		assertEquals(5, viewers.size());
		assertEquals(windows+5, frame.getDesktopPane().getAllFrames().length);
		DiagramViewerInterface last = (DiagramViewerInterface)viewers.lastElement();
		assertTrue(drawn(last).equals((Diagram)c));
		assertEquals(smoothed, last.isBezier());
		assertTrue(log.toString().indexOf("5. sd: add spider foot gives")>=0);
		// Failed proofs return null and open nothing, which the unchanged count at the end
		// confirms.
		assertNull(listener.prove("p", "q"));
		assertTrue(log.toString().indexOf("No proof of q from p was found.")>=0);
		assertNull(listener.prove("p", "x"));
		assertTrue(log.toString().indexOf("Cannot find diagram 'x'")>=0);
		assertEquals(windows+5, frame.getDesktopPane().getAllFrames().length);
	}

	@Test(timeout=60000)
	public void proof() throws Throwable
	{
		onEventThread(new Runnable() { public void run() { proves(new ReasoningProofListener(frame), false); }});
	}

	@Test(timeout=120000)
	public void smoothProof() throws Throwable
	{
		onEventThread(new Runnable() { public void run() { proves(new ReasoningSmoothProofListener(frame), true); }});
	}

	private static JTree tree(JInternalFrame window)
	{
		// Assumes the explore window's first component is a scroll pane whose view is the tableau
		// tree.
		return (JTree)((JScrollPane)window.getContentPane().getComponent(0)).getViewport().getView();
	}

	@Test(timeout=60000)
	public void tableau() throws Throwable
	{
		onEventThread(new Runnable() { public void run() { explores(); }});
	}

	private void explores()
	{
		ReasoningETableauListener listener = new ReasoningETableauListener(frame);
		JTree tree = tree(listener.explore("p", "c"));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		assertTrue(((Tableau)root.getUserObject()).isClosed());
		assertTrue(log.toString().indexOf("Every branch of the tableau closed: p entails c.")>=0);

		tree = tree(listener.explore("p", "q"));
		root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		// Selecting this open leaf opens one window; the test takes the first frame in
		// getAllFrames to be that new window.
		DefaultMutableTreeNode leaf = root.getFirstLeaf();
		Tableau open = (Tableau)leaf.getUserObject();
		assertFalse(open.isClosed());
		assertTrue(log.toString().indexOf("A branch of the tableau stays open: p does not entail q.")>=0);
		int windows = frame.getDesktopPane().getAllFrames().length;
		tree.setSelectionPath(new TreePath(leaf.getPath()));
		assertEquals(windows+1, frame.getDesktopPane().getAllFrames().length);
		EditorInternalFrame shown = (EditorInternalFrame)frame.getDesktopPane().getAllFrames()[0];
		assertTrue(drawn(shown.getViewer()).equals(open.getDiagram()));
		// An unknown premise gives null instead of a window.
		assertNull(listener.explore("x", "q"));
	}
}
