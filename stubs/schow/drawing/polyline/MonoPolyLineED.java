/*
 * Stand-in for the radial polygon drawing library schow.drawing, which no registry serves.
 */
package schow.drawing.polyline;

import java.awt.geom.GeneralPath;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

/**
 * Draws the zones of an Euler diagram radially, as polylines around one centre.
 * <p>
 * Every curve goes once round the origin. Along a ray from far away towards the origin the curves
 * are crossed one after the other, in an order of the curves, and the regions met are the zones
 * made of the first curves of that order. Such an order may be used only when all the regions it
 * meets are zones. The plane is cut into sectors, one for each order of a cycle of orders; two
 * orders next to each other in the cycle differ by two curves that are next to each other in
 * them, and those two curves cross once where the sectors meet. The cycle is chosen so that
 * every zone is met, hence the curves make exactly the zones given. The zone inside every curve
 * is the disc in the middle, so it must be one of the zones; given population 0 it is left out
 * (see setPop).
 */
public class MonoPolyLineED
{
	/** The most states a search of orders may visit. */
	protected static final int MAX_STATES = 200000;

	protected int n;
	protected Set zoneSet = new HashSet();
	protected HashMap pops = new HashMap();
	protected double startAngle;
	protected double step;
	protected JordanLayout layout;

	/**
	 * @param n the number of curves
	 * @param zones the zones, bit i set when the zone is inside curve i; the empty set (outside
	 * every curve) is ignored
	 * @param startAngle the angle, in degrees, at which the first sector starts
	 * @param step the largest angle, in degrees, between two points of an arc
	 */
	public MonoPolyLineED(int n, BitSet[] zones, double startAngle, double step)
	{
		if (n > 16) throw new IllegalArgumentException("Too many curves to draw radially: "+n);
		this.n = n;
		for (int i=0; i<zones.length; i++)
		{
			long mask = toMask(zones[i]);
			if (mask != 0) zoneSet.add(new Long(mask));
		}
		this.startAngle = startAngle;
		this.step = step;
	}

	/**
	 * Sets the population of a zone: how much room it should get. Every zone has 1 at first; only
	 * the zone inside every curve heeds it: with 0 it is not drawn at all, the innermost curve of
	 * each sector going through the centre instead, so that the curves meet there.
	 */
	public void setPop(BitSet zone, double pop)
	{
		pops.put(new Long(toMask(zone)), new Double(pop));
		layout = null;
	}

	/**
	 * The curves, worked out on the first call.
	 *
	 * @throws IllegalArgumentException when the zones cannot be drawn radially
	 */
	public JordanLayout getLayout()
	{
		if (layout == null) layout = makeLayout();
		return layout;
	}

	protected static long toMask(BitSet b)
	{
		long mask = 0;
		for (int i = b.nextSetBit(0); i >= 0; i = b.nextSetBit(i+1)) mask |= 1L << i;
		return mask;
	}

	protected boolean isZone(long mask)
	{
		return zoneSet.contains(new Long(mask));
	}

	protected JordanLayout makeLayout()
	{
		if (n == 0) return new JordanLayout(new GeneralPath[0]);
		long full = (1L << n) - 1;
		if (!isZone(full))
			throw new IllegalArgumentException("No zone lies inside every curve");
		int[] start = firstOrder(new int[n], 0, 0);
		if (start == null)
			throw new IllegalArgumentException("No order of the curves meets only zones");
		// walk from order to order until every zone is met, then back to the start
		Vector cycle = new Vector();
		cycle.add(start);
		Set covered = new HashSet();
		addPrefixes(start, covered);
		int[] current = start;
		while (covered.size() < zoneSet.size())
		{
			Vector path = search(current, covered, null);
			if (path == null)
				throw new IllegalArgumentException("Some zones cannot be met by a radial drawing");
			for (int i=0; i<path.size(); i++) addPrefixes((int[])path.get(i), covered);
			cycle.addAll(path);
			current = (int[])cycle.lastElement();
		}
		Vector back = search(current, null, start);
		if (back == null)
			throw new IllegalArgumentException("Too many orders of the curves to search");
		if (back.size() > 0) back.remove(back.size()-1);
		cycle.addAll(back);
		return new JordanLayout(makeCurves(cycle));
	}

	/**
	 * An order whose prefixes are all zones, found depth first; null if none.
	 */
	protected int[] firstOrder(int[] order, int k, long prefix)
	{
		if (k == n) return (int[])order.clone();
		for (int i=0; i<n; i++)
		{
			if ((prefix & (1L << i)) != 0 || !isZone(prefix | (1L << i))) continue;
			order[k] = i;
			int[] res = firstOrder(order, k+1, prefix | (1L << i));
			if (res != null) return res;
		}
		return null;
	}

	protected void addPrefixes(int[] order, Set covered)
	{
		long prefix = 0;
		for (int k=0; k<n; k++)
		{
			prefix |= 1L << order[k];
			covered.add(new Long(prefix));
		}
	}

	/**
	 * Breadth first search among the usable orders, one swap of neighbours at a time, for the
	 * nearest order that meets a zone not yet covered (goal null) or for the goal order.
	 * Returns the orders after the first one up to the one found, or null.
	 */
	protected Vector search(int[] from, Set covered, int[] goal)
	{
		HashMap parent = new HashMap();
		LinkedList queue = new LinkedList();
		Long fromKey = new Long(key(from));
		parent.put(fromKey, fromKey);
		queue.add(from);
		long goalKey = goal == null ? -1 : key(goal);
		while (!queue.isEmpty() && parent.size() < MAX_STATES)
		{
			int[] order = (int[])queue.removeFirst();
			long k = key(order);
			boolean found = goal != null ? k == goalKey : hasNewPrefix(order, covered);
			if (found)
			{
				Vector path = new Vector();
				Long at = new Long(k);
				while (!at.equals(fromKey))
				{
					path.add(0, fromKey(at.longValue()));
					at = (Long)parent.get(at);
				}
				return path;
			}
			long prefix = 0;
			for (int i=0; i+1<n; i++)
			{
				// swapping places i and i+1 changes only the prefix of length i+1
				if (isZone(prefix | (1L << order[i+1])))
				{
					int[] next = (int[])order.clone();
					next[i] = order[i+1];
					next[i+1] = order[i];
					Long nextKey = new Long(key(next));
					if (!parent.containsKey(nextKey))
					{
						parent.put(nextKey, new Long(k));
						queue.add(next);
					}
				}
				prefix |= 1L << order[i];
			}
		}
		return null;
	}

	protected boolean hasNewPrefix(int[] order, Set covered)
	{
		long prefix = 0;
		for (int k=0; k<n; k++)
		{
			prefix |= 1L << order[k];
			if (!covered.contains(new Long(prefix))) return true;
		}
		return false;
	}

	protected long key(int[] order)
	{
		long k = 0;
		for (int i=0; i<n; i++) k = (k << 4) | order[i];
		return k;
	}

	protected int[] fromKey(long k)
	{
		int[] order = new int[n];
		for (int i=n-1; i>=0; i--) { order[i] = (int)(k & 15); k >>= 4; }
		return order;
	}

	/**
	 * One sector for each order of the cycle: the first part keeps the radii of that order, in
	 * the rest the two curves swapped in the next order change places, crossing once.
	 */
	protected GeneralPath[] makeCurves(Vector cycle)
	{
		Double pop = (Double)pops.get(new Long((1L << n) - 1));
		double inner = (pop != null && pop.doubleValue() <= 0) ? 0 : 1;
		int m = cycle.size();
		Vector angles = new Vector();
		Vector radii = new Vector();
		double sector = 360.0 / m;
		double still = m == 1 ? sector : 0.6 * sector;
		int arcPoints = Math.max(m == 1 ? 12 : 1, (int)Math.ceil(still / step));
		for (int s=0; s<m; s++)
		{
			double[] here = radii((int[])cycle.get(s), inner);
			double[] next = radii((int[])cycle.get((s+1) % m), inner);
			double begin = startAngle + s * sector;
			for (int j=0; j<arcPoints; j++)
			{
				angles.add(new Double(begin + j * still / arcPoints));
				radii.add(here);
			}
			for (int j=0; m > 1 && j<3; j++)
			{
				double t = j / 3.0;
				double[] r = new double[n];
				for (int i=0; i<n; i++)
				{
					r[i] = here[i] + (next[i] - here[i]) * t;
					// the innermost two swap through the centre, so no region is inside both
					if (here[i] == 0 && next[i] != 0) r[i] = next[i] * Math.max(0, 2*t - 1);
					if (next[i] == 0 && here[i] != 0) r[i] = here[i] * Math.max(0, 1 - 2*t);
				}
				angles.add(new Double(begin + still + (sector - still) * t));
				radii.add(r);
			}
		}
		GeneralPath[] curves = new GeneralPath[n];
		for (int i=0; i<n; i++)
		{
			curves[i] = new GeneralPath();
			for (int j=0; j<angles.size(); j++)
			{
				double a = Math.toRadians(((Double)angles.get(j)).doubleValue());
				double r = ((double[])radii.get(j))[i];
				float x = (float)(r * Math.cos(a));
				float y = (float)(r * Math.sin(a));
				if (j == 0) curves[i].moveTo(x, y);
				else curves[i].lineTo(x, y);
			}
			curves[i].closePath();
		}
		return curves;
	}

	/**
	 * The radius of each curve in an order: the first curve is the outermost, rings are 1 wide and
	 * the innermost curve is inner from the centre.
	 */
	protected double[] radii(int[] order, double inner)
	{
		double[] r = new double[n];
		for (int k=0; k<n; k++) r[order[k]] = inner + (n - 1 - k);
		return r;
	}
}
