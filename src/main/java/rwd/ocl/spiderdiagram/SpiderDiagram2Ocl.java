package rwd.ocl.spiderdiagram;

import java.util.List;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/**
 * Writes a spider diagram as the OCL constraint that {@link Ocl2SpiderDiagram} reads:
 * <pre>
 * context OclAny inv d:
 *   let z1 = OclAny.allInstances()->select(e | e.oclIsKindOf(A) and not e.oclIsKindOf(B)),
 *       z2 = OclAny.allInstances()->select(e | e.oclIsKindOf(A) and e.oclIsKindOf(B)),
 *       setOut = OclAny.allInstances()->select(e | not e.oclIsKindOf(A) and not e.oclIsKindOf(B))
 *   in z1->size() >= 2
 *     and z2->size() = 0
 *     and z1->union(setOut)->size() >= 1
 * </pre>
 * A let variable per zone, the outside zone's named setOut. With k the number of spiders
 * whose habitat holds a zone, the zone's size is "= 0" when it is shaded and k is 0, "&lt;= k"
 * when it is shaded, "&gt;= k" when k is above 0, and not constrained otherwise. Each spider
 * with several feet then gives the size of the union of its zones. These come after the sizes
 * of the zones, since the reader keeps, for each variable, the size of the leftmost
 * constraint that starts with it. A diagram with no contours or no constraints writes "true".
 */
public class SpiderDiagram2Ocl
{
	/**
	 * The OCL of the diagram, as an invariant named name.
	 */
	public String getOCL(UnitaryDiagram ud, String name)
	{
		Vector contours = ud.getCloneOfContourSet();
		List zones = ud.getZones();
		List spiders = ud.getSpiders();
		Vector varNames = new Vector();
		StringBuffer ocl = new StringBuffer("context OclAny inv ").append(name).append(":\n  let ");
		for (int i = 0; i < zones.size(); i++)
		{
			Zone zone = (Zone) zones.get(i);
			String varName = zone.getContainingContours().isEmpty() ? "setOut" : "z" + (i + 1);
			varNames.add(varName);
			if (i != 0) ocl.append(",\n      ");
			ocl.append(varName).append(" = OclAny.allInstances()->select(e | ");
			for (int j = 0; j < contours.size(); j++)
			{
				Contour contour = (Contour) contours.get(j);
				if (j != 0) ocl.append(" and ");
				if (!zone.getContainingContours().contains(contour)) ocl.append("not ");
				ocl.append("e.oclIsKindOf(").append(contour.getLabel()).append(")");
			}
			if (contours.isEmpty()) ocl.append("true");
			ocl.append(")");
		}

		Vector sizes = new Vector();
		for (int i = 0; i < zones.size(); i++)
		{
			Zone zone = (Zone) zones.get(i);
			int k = 0;
			for (int j = 0; j < spiders.size(); j++)
				if (((Spider) spiders.get(j)).getHabitat().contains(zone)) k++;
			String size = varNames.get(i) + "->size() ";
			if (ud.containsShaded(zone)) sizes.add(size + (k == 0 ? "= 0" : "<= " + k));
			else if (k > 0) sizes.add(size + ">= " + k);
		}
		for (int i = 0; i < spiders.size(); i++)
		{
			List habitat = ((Spider) spiders.get(i)).getHabitat();
			if (habitat.size() < 2) continue;
			StringBuffer union = new StringBuffer((String) varNames.get(zones.indexOf(habitat.get(0))));
			for (int j = 1; j < habitat.size(); j++)
				union.append("->union(").append(varNames.get(zones.indexOf(habitat.get(j)))).append(")");
			sizes.add(union.append("->size() >= 1").toString());
		}
		if (sizes.isEmpty()) sizes.add("true");

		ocl.append("\n  in ");
		for (int i = 0; i < sizes.size(); i++)
		{
			if (i != 0) ocl.append("\n    and ");
			ocl.append(sizes.get(i));
		}
		return ocl.append("\n").toString();
	}
}
