/*
 * Drives a new editor window through its menus, toolbar and canvas mouse events on the event
 * thread, and checks the diagram after each step. Points are given in diagram units through at or
 * the mouse helpers. Each dialog that a command opens is answered by a DialogAnswer started just
 * before the click. Feet are read back by index, so the order of drawing decides which foot is
 * which.
 */
package rwd.gui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.Test;

import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;

/**
 * The editor from its start: File, New, the Window menu, the Draw and Edit menus, the toolbar and
 * the mouse on the canvas.
 */
public class EditorShellTest extends EditorCase
{
	@Test
	public void newOpensEmptySelectedWindowsThatBoxTilingLaysSideBySide()
	{
		EditorInternalFrame first = frame.getCurrentEditor();
		assertTrue(first.isVisible() && first.isSelected() && first.isResizable() && first.isClosable()
			&& first.isMaximizable() && first.isIconifiable());
		// A new window starts at the desktop's origin, 1000 wide and 700 high, with no contours
		// and no feet.
		assertEquals(new Rectangle(0, 0, 1000, 700), first.getBounds());
		assertTrue(cd().getConcreteContours().isEmpty() && cd().getFeetAndLegsSet().getFeet().isEmpty());
		click("File", "New");
		assertNotSame(first, frame.getCurrentEditor());
		assertTrue(frame.getCurrentEditor().isSelected());

		click("Window", "Box Tiling");
		JInternalFrame[] frames = frame.getDesktopPane().getAllFrames();
		// Box Tiling of two windows gives each one half the desktop width and places them that far
		// apart, so they sit side by side.
		int w = frame.getDesktopPane().getWidth()/2;
		assertEquals(2, frames.length);
		assertEquals(w, frames[0].getWidth());
		assertEquals(w, Math.abs(frames[0].getX()-frames[1].getX()));
	}

	@Test
	public void drawMenuAddsItemsAtTheLastPoint()
	{
		at(0, 0); click("Draw", "Foot");
		at(1000, 0); click("Draw", "Universal Spider");
		at(2000, 0); click("Draw", "Schrodinger Spider");
		assertEquals(3, cd().getFeetAndLegsSet().getFeet().size());
		for (int i=0; i<3; i++)
		{
			// Foot, Universal Spider and Schrodinger Spider give types 1, 2 and 3, each at the x
			// set by at: 0, 1000 and 2000.
			assertEquals(i+1, foot(i).getType());
			assertEquals(1000*i, foot(i).getX());
		}

		// Two selected feet are joined; one selected foot is joined to the foot nearest the point.
		canvas.selectItem(foot(0)); canvas.selectItem(foot(1));
		click("Draw", "Leg");
		select(foot(1)); at(2000, 100);
		click("Draw", "Tie");
		select(foot(0)); at(2100, 0);
		click("Draw", "Strand");
		List legs = cd().getFeetAndLegsSet().getLegs();
		// Each row is leg type, source foot, target foot. Leg joins the two selected feet 0 and 1
		// with type 1. Tie goes from selected foot 1 to foot 2, the one nearest (2000, 100), with
		// type 3. Strand goes from foot 0 to foot 2, the one nearest (2100, 0), with type 2.
		int[][] expected = {{1, 0, 1}, {3, 1, 2}, {2, 0, 2}};
		for (int i=0; i<3; i++)
		{
			ConcreteSpiderLeg leg = (ConcreteSpiderLeg)legs.get(i);
			assertEquals(expected[i][0], leg.getType());
			assertSame(foot(expected[i][1]), leg.getSource());
			assertSame(foot(expected[i][2]), leg.getTarget());
		}

		at(0, 0); click("Draw", "Arc");
		at(0, 0); click("Draw", "Line");
		// Arc at (0, 0) runs from foot 0 to foot 1 and is QUAD; Line at the same point adds a
		// second arc of type LINE.
		ConcreteArc arc = (ConcreteArc)cd().getArcSet().getArcs().get(0);
		assertEquals(ConcreteArc.QUAD, arc.getType());
		assertSame(foot(0), arc.getSource());
		assertSame(foot(1), arc.getTarget());
		assertEquals(ConcreteArc.LINE, ((ConcreteArc)cd().getArcSet().getArcs().get(1)).getType());

		at(500, 3000);
		DialogAnswer.answer("A", null);
		click("Draw", "Contour");
		ConcreteContour c = (ConcreteContour)cd().getConcreteContours().iterator().next();
		assertEquals("A", c.getLabel());
		// The contour is 2000 by 1500, centred on the point: x runs from 500-1000 to 500+1000 and
		// y from 3000-750 to 3000+750.
		assertEquals(new Rectangle(-500, 2250, 2000, 1500), c.getPolygon().getBounds());

		at(-1000, 2000);
		DialogAnswer.answer("d1", null);
		click("Draw", "Decoration box");
		DecorationBox box = (DecorationBox)cd().getDecorationSet().getBoxes().get(0);
		assertEquals("d1", box.getLabel());
		// The decoration box instead has its top left corner at the point and is 3500 by 2500; the
		// diagram still holds a single unitary diagram.
		assertEquals(new Rectangle(-1000, 2000, 3500, 2500), box.getPolygon().getBounds());
		assertEquals(1, cd().getConcreteUnitaryDiagrams().size());

		at(0, 5000);
		DialogAnswer.answer("a comment", null);
		click("Draw", "Text");
		ConcreteTextBox text = (ConcreteTextBox)cd().getTextSet().getTexts().get(0);
		assertEquals("a comment", text.getText());
		assertEquals(5000, text.getY());
	}

	/**
	 * Contours with the same bounds, as two drawn at one point, are sorted without end when an
	 * arc looks for the item nearest its ends.
	 */
	@Test(timeout=20000)
	public void arcAttachesToOneOfTwoContoursWithTheSameBounds()
	{
		new rwd.gui.editor.listeners.DrawNewContourListener(viewer).addNewContour("A", 0, 0);
		new rwd.gui.editor.listeners.DrawNewContourListener(viewer).addNewContour("B", 0, 0);
		// The arc's ends look for the nearest item among two contours with equal bounds, and the
		// timeout turns a search that never ends into a failure.
		at(1000, 0); click("Draw", "Arc");
		assertTrue(((ConcreteArc)cd().getArcSet().getArcs().get(0)).getSource() instanceof ConcreteContour);
	}

	@Test
	public void toolbarDrawsWhereTheCanvasIsClickedThenSelects()
	{
		tool("Foot");
		clickAt(500, 500);
		assertEquals(500, foot(0).getX());
		// After one drawing click the toolbar goes back to Select.
		assertEquals("Select", viewer.getControlPanel().getCmd());

		tool("TBox");
		DialogAnswer.answer("a comment", null);
		// The text box's dialog opens on the click, so its answer is started before the click.
		clickAt(1500, 500);
		ConcreteTextBox text = (ConcreteTextBox)cd().getTextSet().getTexts().get(0);
		assertEquals("a comment", text.getText());

		clickAt(500, 500);
		assertEquals(1, canvas.getSelectedItems().size());
		assertSame(foot(0), canvas.getSelectedItems().get(0));
	}

	@Test
	public void mouseMovesAndResizesTheSelectedItemAndRightClickShowsTheMenu()
	{
		// A shift-drag from a foot that reaches no other foot draws no leg; the drags below still move.
		tool("Foot");
		clickAt(-2000, 0);
		select(foot(0));
		int shift = InputEvent.BUTTON1_DOWN_MASK|InputEvent.SHIFT_DOWN_MASK;
		// Built like drag but with shift held: the press sits 20 units to the left of the foot.
		mouse(MouseEvent.MOUSE_PRESSED, -2020, 0, shift, false, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, -2000, 0, shift, false, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, -1000, 2000, shift, false, 0);
		mouse(MouseEvent.MOUSE_RELEASED, -1000, 2000, InputEvent.SHIFT_DOWN_MASK, false, MouseEvent.BUTTON1);
		assertTrue(cd().getFeetAndLegsSet().getLegs().isEmpty());

		new rwd.gui.editor.listeners.DrawNewContourListener(viewer).addNewContour("A", 500, 500);
		ConcreteContour c = (ConcreteContour)cd().getConcreteContours().iterator().next();
		// Bounds -500..1500 by -250..1250: a click on the right edge selects it, a drag moves it.
		clickAt(1500, 500);
		assertSame(c, canvas.getSelectedItems().get(0));
		drag(1500, 500, 2000, 1000);
		// The drag moved the contour by 500 in x and in y, so its corner goes from (-500, -250) to
		// (0, 250) and its size stays 2000 by 1500.
		assertEquals(new Rectangle(0, 250, 2000, 1500), c.getPolygon().getBounds());

		// The bottom right handle of the border, dragged out, makes the contour larger.
		clickAt(2000, 1750);
		// (2000, 1750) is the bottom right corner of the moved bounds, so the click picks the
		// border handle rather than the contour.
		assertTrue(canvas.getSelectedItems().get(0) instanceof ContourHandle);
		drag(2000, 1750, 2500, 2250);
		Rectangle r = c.getPolygon().getBounds();
		// Dragging the handle by 500 in x and in y grows the bounds from 2000 by 1500 to 2500 by
		// 2000, with the top left corner fixed.
		assertEquals(new Rectangle(0, 250, 2500, 2000), new Rectangle(r.x, r.y, r.width, r.height));

		clickAt(2500, 1250);
		assertSame(c, canvas.getSelectedItems().get(0));
		assertFalse(canvas._popup.isVisible());
		// The popup trigger comes with the press on some platforms, with the release on others.
		mouse(MouseEvent.MOUSE_PRESSED, 2500, 1000, InputEvent.BUTTON3_DOWN_MASK, true, MouseEvent.BUTTON3);
		mouse(MouseEvent.MOUSE_RELEASED, 2500, 1000, 0, false, MouseEvent.BUTTON3);
		assertTrue(canvas._popup.isVisible());
		// For a selected contour the menu offers Label but not Type.
		assertTrue(canvas._popup.label.isEnabled() && !canvas._popup.type.isEnabled());
		canvas._popup.setVisible(false);
	}

	/**
	 * Undo steps back more than once, and redo forward again, although each undone state is drawn
	 * anew (which rebuilds its zones).
	 */
	@Test
	public void undoStepsBackAndRedoForward()
	{
		for (int i=0; i<3; i++) { at(1000*i, 0); click("Draw", "Foot"); }
		click("Edit", "Undo");
		click("Edit", "Undo");
		// Three feet, and two undos leave one; one redo brings the second back.
		assertEquals(1, cd().getFeetAndLegsSet().getFeet().size());
		click("Edit", "Redo");
		assertEquals(2, cd().getFeetAndLegsSet().getFeet().size());
	}

	@Test
	public void editMenuUndoesCopiesCutsPastesDeletesEditsAndZooms()
	{
		at(0, 0); click("Draw", "Foot");
		click("Edit", "Undo");
		assertTrue(cd().getFeetAndLegsSet().getFeet().isEmpty());
		at(0, 0); click("Draw", "Foot");

		select(foot(0));
		click("Edit", "Copy");
		click("Edit", "Paste");
		assertEquals(2, cd().getFeetAndLegsSet().getFeet().size());
		// Paste puts the copy 100 units to the right of the copied foot, at 100.
		assertEquals(100, foot(1).getX());
		click("Edit", "Cut");
		assertEquals(1, cd().getFeetAndLegsSet().getFeet().size());
		// Cut removes the foot at 0, the one selected before the copy, and leaves the pasted one
		// at 100.
		assertEquals(100, foot(0).getX());
		select(foot(0));
		click("Edit", "Delete");
		assertTrue(cd().getFeetAndLegsSet().getFeet().isEmpty());
		// A later copy replaces the cut foot on the clipboard.
		at(500, 0); click("Draw", "Foot");
		select(foot(0));
		click("Edit", "Copy");
		click("Edit", "Paste");
		assertEquals(2, cd().getFeetAndLegsSet().getFeet().size());
		// The paste lands at 600, 100 to the right of the foot at 500, not at 100, where a copy of
		// the cut foot would land.
		assertEquals(600, foot(1).getX());

		viewer.add(new ConcreteTextBox(ConcreteTextBox.NORMAL, 0, 0, "old"));
		ConcreteTextBox text = (ConcreteTextBox)cd().getTextSet().getTexts().get(0);
		select(text);
		DialogAnswer.answer("new", null);
		click("Edit", "Edit");
		// Edit on a selected text box opens a dialog whose answer becomes the box's text.
		assertEquals("new", text.getText());

		click("Edit", "Zoom in");
		click("Edit", "Zoom in");
		// From 0.1, each Zoom in steps the scale 1/10, 1/9, 1/8; Zoom out steps back to 1/9, and
		// Zoom resets it to 0.1.
		assertEquals(1/8f, canvas._scale, 1e-6);
		click("Edit", "Zoom out");
		assertEquals(1/9f, canvas._scale, 1e-6);
		click("Edit", "Zoom");
		assertEquals(0.1f, canvas._scale, 1e-6);
	}
}
