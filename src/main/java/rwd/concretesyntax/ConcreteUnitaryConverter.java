package rwd.concretesyntax;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;

/**
 * Converts between concrete diagrams and abstract unitary diagrams.
 */
public class ConcreteUnitaryConverter
{
	/**
	 * Maps the unitary diagram of cd whose box is labelled name, or returns null when there is
	 * none. The map holds "unitaryDiagram", its abstract diagram; "czones", a Vector of its
	 * concrete zones; and each of those zones, its abstract zone.
	 */
	public static HashMap mapUnitaryDiagramCalled(ConcreteDiagram cd, String name)
	{
		Iterator i = cd.getConcreteUnitaryDiagrams().iterator();
		while (i.hasNext())
		{
			ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)i.next();
			if (!cud.getDecorationBox().getLabel().equals(name)) continue;
			HashMap map = new HashMap();
			map.put("unitaryDiagram", makeAUD(cud));
			Vector czones = new Vector(cud.getConcreteZones());
			map.put("czones", czones);
			for (int j=0; j<czones.size(); j++)
			{
				ConcreteZone cz = (ConcreteZone)czones.get(j);
				map.put(cz, cz.getAbstractZone());
			}
			return map;
		}
		return null;
	}

	/**
	 * The labels of cd's boxes, in box order.
	 */
	public static List getNamesOfUnitaryBoxes(ConcreteDiagram cd)
	{
		Vector names = new Vector();
		Vector boxes = cd.getDecorationSet().getBoxes();
		for (int i=0; i<boxes.size(); i++)
			names.add(((DecorationBox)boxes.get(i)).getLabel());
		return names;
	}

	/**
	 * The abstract unitary diagram of cud: its zones, shading, spiders, arrows and reading forest.
	 */
	public static UnitaryDiagram makeAUD(ConcreteUnitaryDiagram cud)
	{
		return cud.getAbstractUnitaryDiagram();
	}
}
