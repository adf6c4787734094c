package rwd.views.abstracttoconcrete.converting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Polygon;
import java.awt.geom.Area;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;

/**
 * The contours that ResultDirector and Circuliser draw make exactly the zones of the abstract
 * diagram, worked out here with java.awt.geom.Area.
 */
public class ResultDirectorTest
{
	/**
	 * A diagram on the contours named by the letters of labels, with the zones given as the
	 * letters of their contours ("" is outside every contour).
	 */
	public static UnitaryDiagram diagram(String labels, String zones)
	{
		Vector v = new Vector();
		v.add(Zone.getZoneFor("", labels));
		String[] names = zones.split(" ");
		for (int i=0; i<names.length; i++) v.add(Zone.getZoneFor(names[i], labels));
		return new UnitaryDiagram(v, "d1");
	}

	/**
	 * The zones that the contours make, written as their labels, in order.
	 */
	public static String drawnZones(Result result)
	{
		Vector ccs = new Vector(((DrawableResult)result).getAEDV().getConcreteContours());
		TreeSet names = new TreeSet();
		for (int mask=1; mask < 1 << ccs.size(); mask++)
		{
			Area a = null;
			String name = "";
			for (int i=0; i<ccs.size(); i++)
				if ((mask & (1 << i)) != 0)
				{
					ConcreteContour cc = (ConcreteContour)ccs.get(i);
					name += cc.getLabel();
					if (a == null) a = new Area(cc.getPolygon());
					else a.intersect(new Area(cc.getPolygon()));
				}
			for (int i=0; i<ccs.size(); i++)
				if ((mask & (1 << i)) == 0) a.subtract(new Area(((ConcreteContour)ccs.get(i)).getPolygon()));
			if (!a.isEmpty()) names.add(name);
		}
		String res = "";
		for (Iterator i = names.iterator(); i.hasNext();) res += (res.length() == 0 ? "" : " ") + i.next();
		return res;
	}

	static String sorted(String zones)
	{
		return String.join(" ", new TreeSet(java.util.Arrays.asList(zones.split(" "))));
	}

	@Test
	public void drawsExactlyTheZones()
	{
		// one contour, parts apart, contours round the others, radial, circles, radial meeting at
		// the centre
		String[][] cases = {
			{"a", "a"}, {"ab", "a b"}, {"abcd", "a b ab c d cd"}, {"abc", "a ab abc"},
			{"abcd", "a ab ac ad abc"}, {"abc", "a b c ab ac bc abc"},
			{"abcd", "a b c d ab ac ad bc bd cd abc abd acd bcd abcd"}, {"abc", "a b c ab ac bc"},
			{"abcd", "a b c d ab ac ad bc bd cd abc abd acd bcd"},
		};
		for (int i=0; i<cases.length; i++)
		{
			Result r = new ResultDirector().makeResult(diagram(cases[i][0], cases[i][1]));
			assertTrue(cases[i][1]+": "+r, r instanceof DrawableResult);
			assertEquals(sorted(cases[i][1]), drawnZones(r));
			Iterator it = ((DrawableResult)r).getAEDV().getConcreteContours().iterator();
			while (it.hasNext())
			{
				Polygon p = ((ConcreteContour)it.next()).getPolygon();
				assertTrue(p.getBounds().getMaxX() <= ConcreteDiagram.SCALE + 1);
				assertTrue(p.getBounds().getMinY() >= -ConcreteDiagram.SCALE - 1);
			}
		}
	}

	@Test
	public void refusesWhatCannotBeDrawn()
	{
		String[][] cases = { {"ab", "ab"}, {"abc", "a ab abc c bc"}, {"ab", "a ab b"} };
		for (int i=0; i<cases.length; i++)
		{
			Result r = new ResultDirector().makeResult(diagram(cases[i][0], cases[i][1]));
			assertEquals(cases[i][1], i < 2, r instanceof UndrawableResult);
		}
	}

	@Test
	public void circuliserDrawsCirclesOrRefuses()
	{
		Result r = new Circuliser().makeResult(diagram("abc", "a b ab abc"));
		assertEquals("a ab abc b", drawnZones(r));
		r = new Circuliser().makeResult(diagram("abcd", "a b c d ab ac ad bc bd cd abc abd acd bcd abcd"));
		assertFalse(r instanceof DrawableResult);
	}
}
