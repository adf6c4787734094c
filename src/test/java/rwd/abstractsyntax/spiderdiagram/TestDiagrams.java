package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;

/**
 * Builds abstract diagrams for tests. A zone is written as the letters of
 * the contours it is in ("AB"), or "." for the zone outside every contour.
 */
public class TestDiagrams
{
	/**
	 * A unitary diagram over the given contour letters.
	 * @param zones the zones, space separated; null for all of them
	 * @param shaded the shaded zones, space separated
	 * @param spiders the habitats, space separated, each with its zones joined by "+";
	 * the spiders are labelled s0, s1, ...
	 */
	public static UnitaryDiagram ud(String name, String contours, String zones, String shaded,
		String spiders)
	{
		Vector cs = new Vector();
		for (int i=0; i<contours.length(); i++) cs.add(Contour.getContour(contours.substring(i, i+1)));
		UnitaryDiagram d = new UnitaryDiagram(zones==null ? UnitaryDiagram.allPossibleZones(cs)
			: zones(zones, contours), name);
		d.shadeRegion(zones(shaded, contours));
		String[] habitats = spiders.trim().split(" +");
		for (int i=0; i<habitats.length; i++)
			if (habitats[i].length()>0)
				d.addSpider(new Spider("s"+i, zones(habitats[i].replace('+', ' '), contours)));
		return d;
	}

	public static Zone z(String zone, String contours)
	{
		return Zone.getZoneFor(zone.equals(".") ? "" : zone, contours);
	}

	public static Vector zones(String names, String contours)
	{
		Vector result = new Vector();
		String[] ns = names.trim().split(" +");
		for (int i=0; i<ns.length; i++) if (ns[i].length()>0) result.add(z(ns[i], contours));
		return result;
	}

	public static CompoundDiagram and(Diagram... ds) { return new AndCompoundDiagram(v(ds), "and"); }

	public static CompoundDiagram or(Diagram... ds) { return new OrCompoundDiagram(v(ds), "or"); }

	public static CompoundDiagram not(Diagram d) { return new NotCompoundDiagram(v(new Diagram[] {d}), "not"); }

	private static Vector v(Diagram[] ds)
	{
		Vector result = new Vector();
		for (int i=0; i<ds.length; i++) result.add(ds[i]);
		return result;
	}
}
