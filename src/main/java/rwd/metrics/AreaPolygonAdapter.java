package rwd.metrics;

import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Public Class AreaPolygonAdapter.java
 * Turns the polygons of contours and zones into the shapes and areas that are drawn and measured.
 */
public class AreaPolygonAdapter
{
	/**
	 * The tension of smoothed shapes: each Bezier control point lies this fraction of the chord
	 * between a vertex's neighbours away from the vertex. One sixth gives a Catmull-Rom curve.
	 */
	public static final double BEZIER_CONTROL_DISTANCE = 1.0/6;

	/**
	 * A closed curve of cubic Bezier pieces through every vertex of the polygon, the tangent at
	 * each vertex parallel to the line between its neighbours. A polygon of fewer than three
	 * points is returned as it is.
	 * @param p the polygon
	 * @param controlDistance the tension, such as BEZIER_CONTROL_DISTANCE
	 * @return the smoothed shape
	 */
	public static Shape getSmoothedShape(Polygon p, double controlDistance)
	{
		int n = p.npoints;
		if (n<3) return p;
		int[] x = p.xpoints;
		int[] y = p.ypoints;
		GeneralPath path = new GeneralPath();
		path.moveTo(x[0], y[0]);
		for (int i=0; i<n; i++)
		{
			int prev = (i+n-1)%n, next = (i+1)%n, after = (i+2)%n;
			path.curveTo(
				(float)(x[i]+controlDistance*(x[next]-x[prev])), (float)(y[i]+controlDistance*(y[next]-y[prev])),
				(float)(x[next]-controlDistance*(x[after]-x[i])), (float)(y[next]-controlDistance*(y[after]-y[i])),
				x[next], y[next]);
		}
		path.closePath();
		return path;
	}

	/**
	 * The vertex with the largest x, the first one on a tie.
	 * @param p the polygon
	 * @return {x, y} of that vertex, or {0, 0} for a polygon without points
	 */
	public static int[] getRightmostPoint(Polygon p)
	{
		if (p.npoints==0) return new int[]{0, 0};
		int best = 0;
		for (int i=1; i<p.npoints; i++)
			if (p.xpoints[i]>p.xpoints[best]) best = i;
		return new int[]{p.xpoints[best], p.ypoints[best]};
	}

	/**
	 * The area a shape covers: the sum of the signed areas of its flattened subpaths, so holes
	 * count against the areas around them.
	 * @param s the shape, such as a zone's area
	 * @return the area, never negative
	 */
	public static double area(Shape s)
	{
		double sum = 0, x0 = 0, y0 = 0, x = 0, y = 0;
		double[] c = new double[6];
		for (PathIterator i=s.getPathIterator(null, 1); !i.isDone(); i.next())
		{
			int type = i.currentSegment(c);
			if (type==PathIterator.SEG_MOVETO)
			{
				sum += x*y0-x0*y;
				x0 = x = c[0];
				y0 = y = c[1];
			}
			else if (type==PathIterator.SEG_LINETO)
			{
				sum += x*c[1]-c[0]*y;
				x = c[0];
				y = c[1];
			}
		}
		sum += x*y0-x0*y;
		return Math.abs(sum)/2;
	}
}
