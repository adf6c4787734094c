/*
 * Saves a diagram built in a new editor window to a temporary file, opens it again and compares
 * the two. It then edits, undoes and saves the opened window before reading the file a third time.
 * A second test opens a file of plain text. The save and open calls go to the listeners directly,
 * so no file chooser appears.
 */
package rwd.gui.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryConverter;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.EditorCase;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * File, Save, Save As and Open, from the editor's start.
 */
public class FileMenuTest extends EditorCase
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected static UnitaryDiagram abstractDiagram(ConcreteDiagram d)
	{
		// Converts the diagram's first unitary diagram to its abstract form for comparison.
		return ConcreteUnitaryConverter.makeAUD((ConcreteUnitaryDiagram)d.getConcreteUnitaryDiagrams().iterator().next());
	}

	@Test
	public void aSavedDiagramOpensAgainTheSameAndCanBeEditedAndSavedThere() throws Exception
	{
		viewer.add(new DecorationBox("d1", "", new Polygon(new int[] {-3000, 4000, 4000, -3000},
			new int[] {-3000, -3000, 3000, 3000}, 4)));
		new DrawNewContourListener(viewer).addNewContour("A", 0, 0);
		new DrawNewContourListener(viewer).addNewContour("B", 1000, 0);
		// (500, 0) lies in both A, centred at 0, and B, centred at 1000, so their shared zone is
		// selected and shaded gray.
		select(zoneAt(viewer, 500, 0));
		viewer.setBackColor(Color.GRAY);
		new DrawNewFootListener(viewer, 1).addFoot(1, -500, 0);
		new DrawNewFootListener(viewer, 1).addFoot(1, 1800, 0);
		select(foot(0));
		canvas.selectItem(foot(1));
		// The leg joins the two selected feet.
		new DrawNewLegListener(viewer, 1).addLeg(1, 0, 0);
		new DrawNewArcListener(viewer, 1).addNewArc(1, -500, 0);
		ConcreteArc arc = (ConcreteArc)cd().getArcSet().getArcs().get(0);

		File file = new File(folder.getRoot(), "d.cd");
		assertTrue(new FileSaveListener(frame).save(file));
		// Saving names the window after the file.
		assertEquals("d.cd", frame.getCurrentEditor().getTitle());

		DiagramViewerInterface opened = new FileOpenListener(frame).open(file);
		assertSame(opened, frame.getCurrentViewer());
		assertEquals("d.cd", frame.getCurrentEditor().getTitle());
		ConcreteDiagram read = opened.getConcreteDiagram();
		assertNotSame(cd(), read);
		assertTrue(abstractDiagram(cd()).equals((Diagram)abstractDiagram(read)));
		// The shading is saved: the opened diagram's zone at the same point is gray.
		assertEquals(Color.GRAY, zoneAt(opened, 500, 0).getBackColor());
		ConcreteArc readArc = (ConcreteArc)read.getArcSet().getArcs().get(0);
		assertEquals(arc.getStart().getX(), readArc.getStart().getX(), 0);
		assertEquals(arc.getEnd().getX(), readArc.getEnd().getX(), 0);
		assertEquals(arc.getTarget().getLabel(), readArc.getTarget().getLabel());
		// The arc's source is one of the feet read back, not a foot of the saved diagram.
		assertTrue(read.getFeetAndLegsSet().getFeet().contains(readArc.getSource()));

		// The opened window is edited and undone, edited again, then saved to its file without a
		// chooser.
		new DrawNewFootListener(opened, 1).addFoot(1, 3000, 2000);
		opened.undo();
		// Undo removes the added foot, leaving the two saved feet.
		assertEquals(2, opened.getConcreteDiagram().getFeetAndLegsSet().getFeet().size());
		new DrawNewFootListener(opened, 1).addFoot(1, 3000, 2000);
		click("File", "Save");
		DiagramViewerInterface again = new FileOpenListener(frame).open(file);
		assertEquals(3, again.getConcreteDiagram().getFeetAndLegsSet().getFeet().size());
	}

	@Test
	public void aFileThatIsNotADiagramIsRefused() throws Exception
	{
		File file = folder.newFile("x.cd");
		FileWriter out = new FileWriter(file);
		out.write("not a diagram");
		out.close();
		int windows = frame.getDesktopPane().getAllFrames().length;

		assertNull(new FileOpenListener(frame).open(file));
		// A file that cannot be read gives null, opens no window and writes Cannot open to the
		// log.
		assertEquals(windows, frame.getDesktopPane().getAllFrames().length);
		assertTrue(((JTextArea)frame.getLog()).getText().indexOf("Cannot open")>=0);
	}
}
