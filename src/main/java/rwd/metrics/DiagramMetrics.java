package rwd.metrics;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;

/**
 * The layout metrics of a drawing of contours, each free of scale, lower being better, and the
 * weights that sum them. The metric smoother lowers their weighted sum; the Metrics menu reports
 * them.
 *
 * Zone areas are given as an array indexed by a bit mask of contours: entry m is the area inside
 * exactly the contours whose bits are set in m. Entry 0, outside every contour, is not a zone
 * that the metrics look at.
 */
public class DiagramMetrics
{
	/**
	 * The names of the metrics, in the order of every array of metric values and weights.
	 */
	public static final String[] NAMES = {"contour smoothness", "contour roundness",
		"zone area equality", "contour closeness", "vertex spacing"};

	public static final int SMOOTHNESS = 0;
	public static final int ROUNDNESS = 1;
	public static final int ZONE_AREAS = 2;
	public static final int CLOSENESS = 3;
	public static final int SPACING = 4;

	/**
	 * Contours nearer than this share of the drawing's width count as close.
	 */
	public static final double CLOSE = 0.05;

	/**
	 * The weights the smoother and the Metrics menu use unless told otherwise.
	 */
	protected static double[] weights = {4, 20, 2, 2, 4};

	/**
	 * @return a copy of the weights in use
	 */
	public static double[] getWeights()
	{
		return (double[])weights.clone();
	}

	/**
	 * Makes these the weights in use, as Metrics, Compute average weight does.
	 */
	public static void setWeights(double[] w)
	{
		weights = (double[])w.clone();
	}

	/**
	 * The metrics of the contours of a unitary diagram.
	 */
	public static double[] compute(ConcreteUnitaryDiagram cud)
	{
		Polygon[] p = getPolygons(cud.getConcreteContours());
		return compute(p, getZoneAreas(p));
	}

	/**
	 * The polygons of a set of contours.
	 */
	public static Polygon[] getPolygons(Set contours)
	{
		Polygon[] p = new Polygon[contours.size()];
		Iterator it = contours.iterator();
		for (int i=0; i<p.length; i++) p[i] = ((ConcreteContour)it.next()).getPolygon();
		return p;
	}

	/**
	 * All the metrics, computed from scratch.
	 * @param p the contours' polygons
	 * @param zoneAreas the zone areas by mask of p's indices
	 * @return the values, in the order of NAMES
	 */
	public static double[] compute(Polygon[] p, double[] zoneAreas)
	{
		double turns = 0, round = 0, spacing = 0, close = 0;
		int vertices = 0;
		double range = getCloseRange(p);
		for (int c=0; c<p.length; c++)
		{
			int n = p[c].npoints;
			int[] x = p[c].xpoints, y = p[c].ypoints;
			double sum = 0, sq = 0, area = 0;
			for (int i=0; i<n; i++)
			{
				int prev = (i+n-1)%n, next = (i+1)%n;
				turns += turn(x[prev], y[prev], x[i], y[i], x[next], y[next]);
				double len = Math.hypot(x[next]-x[i], y[next]-y[i]);
				sum += len;
				sq += len*len;
				area += (double)x[i]*y[next]-(double)x[next]*y[i];
				for (int d=0; d<p.length; d++)
					if (d != c) close += closeness(x[i], y[i], p[d], range);
			}
			vertices += n;
			round += roundness(Math.abs(area)/2, sum);
			spacing += spread(sum, sq, n);
		}
		double[] m = new double[NAMES.length];
		if (p.length==0) return m;
		m[SMOOTHNESS] = vertices==0 ? 0 : turns/vertices;
		m[ROUNDNESS] = round/p.length;
		m[ZONE_AREAS] = equality(zoneAreas);
		m[CLOSENESS] = vertices==0 ? 0 : close/vertices;
		m[SPACING] = spacing/p.length;
		return m;
	}

	public static double weightedSum(double[] m, double[] w)
	{
		double s = 0;
		for (int k=0; k<m.length; k++) s += m[k]*w[k];
		return s;
	}

	/**
	 * The weights that make each metric count equally, that is one on average: the inverse of
	 * each average. A metric whose average is nought keeps its weight in use.
	 */
	public static double[] equalWeights(double[] averages)
	{
		double[] w = getWeights();
		for (int k=0; k<w.length; k++)
			if (averages[k] > 1e-12) w[k] = 1/averages[k];
		return w;
	}

	/**
	 * The square of the angle, in radians, by which the boundary turns at (x,y); nought where an
	 * edge has no length.
	 */
	public static double turn(int px, int py, int x, int y, int nx, int ny)
	{
		double ax = x-px, ay = y-py, bx = nx-x, by = ny-y;
		if ((ax==0 && ay==0) || (bx==0 && by==0)) return 0;
		double t = Math.atan2(ax*by-ay*bx, ax*bx+ay*by);
		return t*t;
	}

	/**
	 * How far a contour is from a circle: 1 - 4 pi area / perimeter squared, nought for a circle.
	 */
	public static double roundness(double area, double perimeter)
	{
		if (perimeter==0) return 0;
		return 1-4*Math.PI*area/(perimeter*perimeter);
	}

	/**
	 * The standard deviation over the mean of n lengths with the given sum and sum of squares.
	 */
	public static double spread(double sum, double squares, int n)
	{
		if (n==0 || sum==0) return 0;
		double mean = sum/n;
		return Math.sqrt(Math.max(0, squares/n-mean*mean))/mean;
	}

	/**
	 * The standard deviation over the mean of the zones' areas; nought for fewer than two zones.
	 */
	public static double equality(double[] zoneAreas)
	{
		double sum = 0, sq = 0;
		int n = 0;
		for (int m=1; m<zoneAreas.length; m++)
			if (zoneAreas[m] > 0)
			{
				sum += zoneAreas[m];
				sq += zoneAreas[m]*zoneAreas[m];
				n++;
			}
		if (n < 2) return 0;
		return spread(sum, sq, n);
	}

	/**
	 * How close the point comes to the edges of the polygon: the sum, over the edges nearer
	 * than range, of (1 - distance/range) squared.
	 */
	public static double closeness(int x, int y, Polygon p, double range)
	{
		double s = 0;
		for (int j=0; j<p.npoints; j++)
		{
			int k = (j+1)%p.npoints;
			double d = Line2D.ptSegDist(p.xpoints[j], p.ypoints[j], p.xpoints[k], p.ypoints[k], x, y);
			if (d < range) s += (1-d/range)*(1-d/range);
		}
		return s;
	}

	/**
	 * How close the polygon's vertices come to the edge from (x1,y1) to (x2,y2), as closeness
	 * measures it.
	 */
	public static double closeness(int x1, int y1, int x2, int y2, Polygon p, double range)
	{
		double s = 0;
		for (int j=0; j<p.npoints; j++)
		{
			double d = Line2D.ptSegDist(x1, y1, x2, y2, p.xpoints[j], p.ypoints[j]);
			if (d < range) s += (1-d/range)*(1-d/range);
		}
		return s;
	}

	/**
	 * The distance under which contours count as close: CLOSE times the larger side of the
	 * contours' bounds.
	 */
	public static double getCloseRange(Polygon[] p)
	{
		Rectangle r = null;
		for (int c=0; c<p.length; c++)
		{
			p[c].invalidate();
			if (p[c].npoints==0) continue;
			if (r==null) r = p[c].getBounds();
			else r.add(p[c].getBounds());
		}
		if (r==null) return 1;
		return Math.max(1, CLOSE*Math.max(r.width, r.height));
	}

	/**
	 * The areas of the zones the polygons make, by mask of their indices.
	 */
	public static double[] getZoneAreas(Polygon[] p)
	{
		double[] areas = new double[1 << p.length];
		Area all = new Area();
		Area[] a = new Area[p.length];
		for (int c=0; c<p.length; c++)
		{
			a[c] = new Area(p[c]);
			all.add(a[c]);
		}
		Vector pieces = split(all, a, (1 << p.length)-1);
		for (int i=0; i<pieces.size(); i++)
		{
			Object[] piece = (Object[])pieces.get(i);
			areas[((Integer)piece[0]).intValue()] += AreaPolygonAdapter.area((Area)piece[1]);
		}
		return areas;
	}

	/**
	 * Cuts an area by those of the contours' areas whose bits are set in mask.
	 * @return the non-empty pieces, each {Integer mask of those contours it lies in, Area}
	 */
	public static Vector split(Area area, Area[] contours, int mask)
	{
		Vector pieces = new Vector();
		if (!area.isEmpty()) pieces.add(new Object[] {Integer.valueOf(0), area});
		for (int c=0; c<contours.length; c++)
		{
			if ((mask & 1 << c)==0) continue;
			Vector cut = new Vector();
			for (int i=0; i<pieces.size(); i++)
			{
				Object[] piece = (Object[])pieces.get(i);
				int m = ((Integer)piece[0]).intValue();
				Area in = (Area)((Area)piece[1]).clone();
				in.intersect(contours[c]);
				if (!in.isEmpty()) cut.add(new Object[] {Integer.valueOf(m | (1 << c)), in});
				Area out = (Area)((Area)piece[1]).clone();
				out.subtract(contours[c]);
				if (!out.isEmpty()) cut.add(new Object[] {piece[0], out});
			}
			pieces = cut;
		}
		return pieces;
	}
}
