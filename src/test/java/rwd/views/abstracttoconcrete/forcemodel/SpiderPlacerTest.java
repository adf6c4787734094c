package rwd.views.abstracttoconcrete.forcemodel;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.viewers.DiagramViewerComponent;
import rwd.gui.editor.viewers.UnitaryDiagramViewerTest;

/**
 * The force model spreads feet that lie on one another, and keeps every foot in its zone.
 */
public class SpiderPlacerTest
{
	@Test
	public void spreadsFeetInsideTheirZones()
	{
		UnitaryDiagram ud = UnitaryDiagramViewerTest.diagram("ab", "a b ab", 1,
			new int[][] {{3}, {3}, {3, 1}, {0}, {2}});
		DiagramViewerComponent viewer = new DiagramViewerComponent(400, 400, ud, false, false);
		ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)viewer.getConcreteDiagram();
		List feet = cud.getFeetAndLegsSet().getFeet();
		// the feet in zone ab all on the first of them, the foot in zone b out of the box
		ConcreteSpiderFoot first = (ConcreteSpiderFoot)feet.get(0);
		for (int i=1; i<3; i++) ((ConcreteSpiderFoot)feet.get(i)).setLocation(first.getX(), first.getY());
		((ConcreteSpiderFoot)feet.get(5)).setLocation(100000, 0);
		new SpiderPlacer(viewer).embed();
		assertTrue(ud.toDebugString(), ud.equals(cud.getAbstractUnitaryDiagram()));
		for (int i=0; i<feet.size(); i++)
			for (int j=0; j<i; j++)
			{
				ConcreteSpiderFoot f = (ConcreteSpiderFoot)feet.get(i), g = (ConcreteSpiderFoot)feet.get(j);
				assertTrue(i+","+j+": "+Math.hypot(f.getX()-g.getX(), f.getY()-g.getY()), Math.hypot(f.getX()-g.getX(), f.getY()-g.getY()) > 150);
			}
	}
}
