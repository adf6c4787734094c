package rwd.gui.editor.viewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.views.abstracttoconcrete.converting.ResultDirectorTest;

/**
 * A viewer made from an abstract unitary diagram draws it: read back, the drawing is the same
 * abstract diagram.
 */
public class UnitaryDiagramViewerTest
{
	/**
	 * The diagram of ResultDirectorTest.diagram with zone i shaded (-1: none) and a spider whose
	 * habitat is the zones of the given indices, for each array of indices.
	 */
	public static UnitaryDiagram diagram(String labels, String zones, int shaded, int[][] spiders)
	{
		UnitaryDiagram ud = ResultDirectorTest.diagram(labels, zones);
		Vector z = ud.getCloneOfZoneSet();
		if (shaded >= 0) ud.shadeZone((Zone)z.get(shaded));
		for (int i=0; i<spiders.length; i++)
		{
			Vector habitat = new Vector();
			for (int j=0; j<spiders[i].length; j++) habitat.add(z.get(spiders[i][j]));
			ud.addSpider(new Spider("s"+i, habitat));
		}
		return ud;
	}

	@Test
	public void drawsTheSameAbstractDiagram()
	{
		UnitaryDiagram[] uds = {
			diagram("a", "a", -1, new int[][] {{0}, {1}}),
			diagram("ab", "a b ab", 3, new int[][] {{1, 3}, {0}}),
			diagram("abc", "a b c ab ac bc", 0, new int[][] {{4, 6, 2}}),
			diagram("abcd", "a ab ac abc d", 5, new int[][] {{5}, {2, 5}}),
			diagram("abcd", "a b c d ab ac ad bc bd cd abc abd acd bcd abcd", -1, new int[][] {{15, 1}}),
		};
		for (int i=0; i<uds.length; i++)
		{
			DiagramViewerComponent viewer = new DiagramViewerComponent(400, 400, uds[i], false, false);
			ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)viewer.getConcreteDiagram();
			UnitaryDiagram back = cud.getAbstractUnitaryDiagram();
			assertTrue(uds[i].toDebugString()+" drawn as "+back.toDebugString(), uds[i].equals(back));
			assertEquals("d1", back.getName());
		}
	}

	/**
	 * Undo in a viewer made from an abstract diagram has no earlier state: the drawing stays.
	 */
	@Test
	public void undoKeepsTheDrawing()
	{
		UnitaryDiagram ud = diagram("ab", "a b ab", 3, new int[][] {{1, 3}});
		DiagramViewerComponent viewer = new DiagramViewerComponent(400, 400, ud, false, false);
		viewer.undo();
		assertTrue(ud.equals(((ConcreteUnitaryDiagram)viewer.getConcreteDiagram()).getAbstractUnitaryDiagram()));
	}
}
