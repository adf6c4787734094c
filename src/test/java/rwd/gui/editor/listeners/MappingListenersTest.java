/*
 * Drives the first four Mappings menu items of a freshly started editor frame. Each job runs
 * through SwingUtilities.invokeAndWait, as a menu click would. run finds an item's listener by its
 * text and calls the map method that matches the listener's class. When no item matches, run only
 * shows the given diagram, which is how the write tests make a diagram known by name first. Input
 * files are written to a temporary folder. Files produced by the mappings are read back with
 * Ocl2SpiderDiagram or Uml2EulerDiagram and compared with the diagram that was shown.
 */
package rwd.gui.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.EditorFrameTest;
import rwd.ocl.eulerdiagram.Uml2EulerDiagram;
import rwd.ocl.spiderdiagram.Ocl2SpiderDiagram;
import rwd.ocl.spiderdiagram.SpiderDiagram2OclTest;

/**
 * The first four items of the Mappings menu, from the editor's start: each file read is drawn
 * in a new window, whose diagram is read back from the drawing; each diagram written is drawn
 * first and named through its window. The jobs run on the event thread, as from the menu.
 */
public class MappingListenersTest
{
	/**
	 * JUnit creates a new folder before each test and deletes it, with its files, afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected EditorFrame frame;

	@Before
	public void start()
	{
		// Each test gets its own frame, disposed in stop, so windows() counts only the windows
		// that test opened.
		frame = EditorFrameTest.start();
	}

	@After
	public void stop()
	{
		frame.dispose();
	}

	/** The listener of the Mappings item with that text. */
	protected ActionListener item(String text)
	{
		// Menu index 6 is the Mappings menu; separators come back from getItem as null, hence the
		// null check below.
		JMenu menu = frame.getJMenuBar().getMenu(6);
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
				return menu.getItem(i).getActionListeners()[0];
		// With no match, run falls through to its last branch; passing "" as the text relies on
		// this to show a diagram.
		return null;
	}

	/** What the last job on the event thread gave. */
	protected Object result;

	/** Maps the file with the Mappings item of that text, or shows ud when file is null. */
	protected Object run(final String item, final File file, final UnitaryDiagram ud) throws Exception
	{
		// invokeAndWait blocks until the job finishes on the event thread; calling it from the
		// event thread itself would throw.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				ActionListener l = item(item);
				// The two read mappings take only a file. The two write mappings take the name of
				// a diagram already shown plus the file to write. The UML writer's boolean is
				// boxed so it fits in result.
				if (l instanceof MapOcl2SdListener) result = ((MapOcl2SdListener) l).map(file);
				else if (l instanceof MapUml2EdListener) result = ((MapUml2EdListener) l).map(file);
				else if (l instanceof MapSd2OclListener) result = ((MapSd2OclListener) l).map(ud.getName(), file);
				else if (l instanceof MapEd2UmlListener) result = Boolean.valueOf(((MapEd2UmlListener) l).map(ud.getName(), file));
				else frame.showAbstractDiagram(ud, true, false);
			}
		});
		return result;
	}

	protected int windows()
	{
		return frame.getDesktopPane().getAllFrames().length;
	}

	protected String log() throws Exception
	{
		// the console appends on the event thread
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		return ((JTextArea) frame.getLog()).getText();
	}

	protected File file(String name, String text) throws Exception
	{
		File file = new File(folder.getRoot(), name);
		// close flushes the writer; without it the mapping could read an empty or partial file.
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
		return file;
	}

	@Test
	public void oclToSpiderDiagrams() throws Exception
	{
		String item = "OCL to Spider Diagrams";
		// The let has no 'in', so parsing fails. The expected result is no diagram, no window and
		// the parser's message in the log.
		assertNull(run(item, file("bad.ocl", "context OclAny inv d:\n  let z1 = 2\n  z1->size() = 0"), null));
		assertEquals(0, windows());
		// Passing the log as the assertion message shows the whole log text if the prefix check
		// fails.
		assertTrue(log(), log().startsWith("Error: Syntax error at line 3, column 3: 'in' expected but 'z1' found"));

		// with a comment, and a zone bounded twice
		UnitaryDiagram ud = (UnitaryDiagram) run(item, file("d.ocl", "context OclAny inv d: -- two sets\n"
			+ "let z1 = OclAny.allInstances()->select(e | e.oclIsKindOf(A) and not e.oclIsKindOf(B)),\n"
			+ "  z2 = OclAny.allInstances()->select(e | e.oclIsKindOf(A) and e.oclIsKindOf(B)),\n"
			+ "  z3 = OclAny.allInstances()->select(e | not e.oclIsKindOf(A) and e.oclIsKindOf(B))\n"
			+ "in z1->size() >= 2 and z2->size() = 0 and z2->size() <= 0 and z1->union(z3)->size() >= 1\n"), null);
		assertEquals(1, windows());
		// Zone AB is bounded twice in the OCL text, yet the expected diagram shades it only once.
		UnitaryDiagram expected = SpiderDiagram2OclTest.diagram("AB", new String[] {"A", "AB", "B", ""});
		expected.shadeZone(SpiderDiagram2OclTest.z("AB", "AB"));
		SpiderDiagram2OclTest.spider(expected, "AB", new String[] {"A", "B"});
		SpiderDiagram2OclTest.spider(expected, "AB", new String[] {"A"});
		assertTrue(expected.equals(ud));
		// The diagram the new window holds under that name must match as well, not just the
		// returned one.
		assertTrue(expected.equals(frame.getUDCalled(ud.getName())));
	}

	@Test
	public void spiderDiagramsToOcl() throws Exception
	{
		UnitaryDiagram ud = SpiderDiagram2OclTest.diagram("AB", new String[] {"A", "B", "AB", ""});
		ud.shadeZone(SpiderDiagram2OclTest.z("B", "AB"));
		SpiderDiagram2OclTest.spider(ud, "AB", new String[] {"A"});
		SpiderDiagram2OclTest.spider(ud, "AB", new String[] {"AB", ""});
		// Showing the diagram first lets the listener find it by name.
		run("", null, ud);
		File file = new File(folder.getRoot(), "d.ocl");
		String ocl = (String) run("Spider Diagrams to OCL", file, ud);
		assertTrue(log(), log().startsWith("OCL for diagram '" + ud.getName() + "'\n" + ocl));
		// Reading the written file back must give the diagram that was shown.
		assertTrue(ocl, ud.equals(new Ocl2SpiderDiagram(frame.getLog()).makeSD(file.getPath())));
	}

	@Test
	public void umlToEulerDiagrams() throws Exception
	{
		// B and C are subclasses of A, D stands alone
		UnitaryDiagram ud = (UnitaryDiagram) run("UML to Euler Diagrams", file("m.xmi",
			"<xmi:XMI xmi:version='2.1' xmlns:xmi='http://schema.omg.org/spec/XMI/2.1' xmlns:uml='http://schema.omg.org/spec/UML/2.1'>"
			+ "<uml:Model xmi:type='uml:Model' xmi:id='m' name='m'>"
			+ "<packagedElement xmi:type='uml:Class' xmi:id='a' name='A'/>"
			+ "<packagedElement xmi:type='uml:Package' xmi:id='p' name='p'>"
			+ "<packagedElement xmi:type='uml:Class' xmi:id='b' name='B'><generalization xmi:id='g' general='a'/></packagedElement>"
			+ "<packagedElement xmi:type='uml:Class' xmi:id='c' name='C'><generalization xmi:id='h' general='a'/></packagedElement>"
			+ "</packagedElement><packagedElement xmi:type='uml:Class' xmi:id='d' name='D'/></uml:Model></xmi:XMI>"), null);
		assertEquals(1, windows());
		// B and C become contours inside A, and D stays apart; package p adds no contour.
		UnitaryDiagram expected = SpiderDiagram2OclTest.diagram("ABCD", new String[] {"A", "AB", "AC", "D", ""});
		assertTrue(expected.equals(ud));
		assertTrue(expected.equals(frame.getUDCalled(ud.getName())));
	}

	@Test
	public void eulerDiagramsToUml() throws Exception
	{
		UnitaryDiagram ud = SpiderDiagram2OclTest.diagram("ABCD", new String[] {"A", "AB", "ABC", "D", ""});
		run("", null, ud);
		File file = new File(folder.getRoot(), "d.xmi");
		// TRUE means the XMI file was written.
		assertEquals(Boolean.TRUE, run("Euler Diagrams to UML", file, ud));
		assertTrue(ud.equals(new Uml2EulerDiagram(frame.getLog()).makeED(file.getPath())));
	}
}
