package rwd.gui.editor;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * A test from the editor's start, with one new editor window: helpers to use its menus, toolbar
 * and canvas.
 */
public abstract class EditorCase
{
	protected EditorFrame frame;
	protected DiagramViewerInterface viewer;
	protected DiagramCanvas canvas;

	/**
	 * Runs each test, with its set-up, on the event thread, where the program's own actions run.
	 */
	@Rule
	public TestRule onEventThread = new TestRule()
	{
		public Statement apply(final Statement base, Description description)
		{
			return new Statement()
			{
				public void evaluate() throws Throwable
				{
					final Throwable[] thrown = new Throwable[1];
					SwingUtilities.invokeAndWait(new Runnable() { public void run() {
						try { base.evaluate(); } catch (Throwable t) { thrown[0] = t; }
					}});
					if (thrown[0]!=null) throw thrown[0];
				}
			};
		}
	};

	@Before
	public void openAWindow()
	{
		frame = EditorFrameTest.start();
		click("File", "New");
		viewer = frame.getCurrentViewer();
		canvas = viewer.getDiagramCanvas();
	}

	@After
	public void close()
	{
		frame.dispose();
	}

	/**
	 * Clicks an item of a menu of the menu bar.
	 */
	protected void click(String menu, String item)
	{
		for (int i=0; i<frame.getJMenuBar().getMenuCount(); i++)
		{
			JMenu m = frame.getJMenuBar().getMenu(i);
			for (int j=0; m.getText().equals(menu) && j<m.getItemCount(); j++)
				if (m.getItem(j)!=null && m.getItem(j).getText().equals(item)) { m.getItem(j).doClick(); return; }
		}
		throw new IllegalArgumentException(item);
	}

	/**
	 * Clicks the button of the viewer's toolbar with this command.
	 */
	protected void tool(String cmd)
	{
		((AbstractButton)viewer.getControlPanel().cmd2button.get(cmd)).doClick();
	}

	/**
	 * Sends a mouse event to the canvas at a point in diagram units (the canvas starts at scale
	 * 0.1, shifted by 2500).
	 */
	protected void mouse(int id, int x, int y, int modifiers, boolean popup, int button)
	{
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), modifiers,
			(x+2500)/10, (y+2500)/10, 1, popup, button));
	}

	protected void clickAt(int x, int y)
	{
		mouse(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK, false, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, 0, false, MouseEvent.BUTTON1);
	}

	/**
	 * The canvas takes the first move past a pixel as the press, so the press is sent a little
	 * before the start.
	 */
	protected void drag(int x1, int y1, int x2, int y2)
	{
		mouse(MouseEvent.MOUSE_PRESSED, x1-20, y1, InputEvent.BUTTON1_DOWN_MASK, false, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, InputEvent.BUTTON1_DOWN_MASK, false, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, InputEvent.BUTTON1_DOWN_MASK, false, 0);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, 0, false, MouseEvent.BUTTON1);
	}

	protected void at(int x, int y)
	{
		canvas.setCurrentX(x);
		canvas.setCurrentY(y);
	}

	/**
	 * The viewer's diagram; undo and redo replace it.
	 */
	protected ConcreteDiagram cd()
	{
		return viewer.getConcreteDiagram();
	}

	protected ConcreteSpiderFoot foot(int i)
	{
		return (ConcreteSpiderFoot)cd().getFeetAndLegsSet().getFeet().get(i);
	}

	/**
	 * The visible zone of the viewer's diagram that holds the point, after a redraw.
	 */
	protected static ConcreteZone zoneAt(DiagramViewerInterface v, int x, int y)
	{
		v.redrawImage();
		for (Iterator it=v.getConcreteDiagram().getVisibleConcreteZones().iterator(); it.hasNext(); )
		{
			ConcreteZone z = (ConcreteZone)it.next();
			if (z.getArea()!=null && z.getArea().contains(x, y)) return z;
		}
		return null;
	}

	protected void select(Object item)
	{
		canvas.deselect();
		canvas.selectItem((rwd.concretesyntax.DiagramItem)item);
	}

}
