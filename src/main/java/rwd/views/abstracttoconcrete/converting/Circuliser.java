package rwd.views.abstracttoconcrete.converting;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

/**
 * Draws the contours of an abstract unitary diagram as circles only: as the ResultDirector does,
 * but every part that is not split off or drawn round the others is drawn with circles found by a
 * small search, and an undrawable result is given where none are found.
 */
public class Circuliser extends ResultDirector
{
	/** The cells of the grid on which a trial layout is measured, along each side. */
	protected static final int GRID = 32;

	/** Moves of one search, and searches for each smallest share. */
	protected static final int MOVES = 2000;
	protected static final int RESTARTS = 8;

	/** The smallest part of the grid that a wanted zone must cover; the larger is tried first. */
	protected static final double[] SHARES = { 0.02, 0.005 };

	public Circuliser()
	{
	}

	/**
	 * Always circles.
	 */
	protected String layoutPart(long s, Vector z, GeneralPath[] curves)
	{
		String reason = circles(s, z, curves);
		return reason == null ? null : reason + " with circles";
	}

	/**
	 * Searches circles (x, y, r) for k contours whose zones are exactly the masks wanted (bit i
	 * for inside circle i): hill climbing from random starts, each move changes one number and is
	 * kept when the layout gets no worse. A layout is measured on a grid over the circles: a
	 * wanted zone costs what it lacks of the smallest share, a zone not wanted costs 1 and more
	 * the larger it is. A layout of cost 0 is given once its zones, worked out exactly, are the
	 * ones wanted. Returns null when none is found.
	 */
	public static double[][] findCircles(int k, long[] wanted, long seed)
	{
		boolean[] want = new boolean[1 << k];
		Set wantSet = new LinkedHashSet();
		for (int i=0; i<wanted.length; i++)
		{
			want[(int)wanted[i]] = true;
			wantSet.add(new Long(wanted[i]));
		}
		Random random = new Random(seed);
		for (int s=0; s<SHARES.length; s++)
			for (int restart=0; restart<RESTARTS; restart++)
			{
				double[][] c = new double[k][3];
				for (int i=0; i<k; i++)
				{
					c[i][0] = random.nextDouble() * 2 - 1;
					c[i][1] = random.nextDouble() * 2 - 1;
					c[i][2] = 0.5 + random.nextDouble() * 0.7;
				}
				double cost = cost(c, want, SHARES[s]);
				double step = 0.5;
				for (int move=0; move<MOVES && cost > 0; move++)
				{
					int i = random.nextInt(k);
					int p = random.nextInt(3);
					double old = c[i][p];
					c[i][p] += random.nextGaussian() * step;
					if (c[i][2] < 0.1) c[i][2] = 0.1;
					double newCost = cost(c, want, SHARES[s]);
					if (newCost <= cost) cost = newCost;
					else c[i][p] = old;
					if ((move+1) % 500 == 0) step /= 2;
				}
				if (cost > 0) continue;
				Shape[] shapes = new Shape[k];
				for (int i=0; i<k; i++) shapes[i] = circle(c[i][0], c[i][1], c[i][2]);
				if (realisedZones(shapes).equals(wantSet)) return c;
			}
		return null;
	}

	protected static double cost(double[][] c, boolean[] want, double share)
	{
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i=0; i<c.length; i++)
		{
			minX = Math.min(minX, c[i][0] - c[i][2]);
			maxX = Math.max(maxX, c[i][0] + c[i][2]);
			minY = Math.min(minY, c[i][1] - c[i][2]);
			maxY = Math.max(maxY, c[i][1] + c[i][2]);
		}
		int[] count = new int[want.length];
		for (int gx=0; gx<GRID; gx++)
		{
			double x = minX + (gx + 0.5) * (maxX - minX) / GRID;
			for (int gy=0; gy<GRID; gy++)
			{
				double y = minY + (gy + 0.5) * (maxY - minY) / GRID;
				int mask = 0;
				for (int i=0; i<c.length; i++)
				{
					double dx = x - c[i][0], dy = y - c[i][1];
					if (dx*dx + dy*dy < c[i][2]*c[i][2]) mask |= 1 << i;
				}
				count[mask]++;
			}
		}
		double cost = 0;
		for (int m=1; m<want.length; m++)
		{
			double part = count[m] / (double)(GRID * GRID);
			if (want[m]) cost += Math.max(0, share - part) / share;
			else if (count[m] > 0) cost += 1 + 10 * part;
		}
		return cost;
	}
}
