/*
 * Stand-in for the radial polygon drawing library schow.drawing, which no registry serves.
 */
package schow.drawing;

import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Helpers for drawn paths.
 */
public class Utils
{
	/**
	 * The points of the first closed piece of the path, rounded to whole units. Curved segments
	 * are flattened, a point equal to the one before it is dropped, and so is a last point equal
	 * to the first.
	 */
	public static Polygon pathToPolygon(GeneralPath p)
	{
		Polygon res = new Polygon();
		double[] coords = new double[6];
		PathIterator it = p.getPathIterator(null, 1.0);
		for (; !it.isDone(); it.next())
		{
			int type = it.currentSegment(coords);
			if (type == PathIterator.SEG_MOVETO && res.npoints > 0) break;
			if (type == PathIterator.SEG_CLOSE) continue;
			int x = (int)Math.round(coords[0]);
			int y = (int)Math.round(coords[1]);
			int last = res.npoints-1;
			if (last >= 0 && res.xpoints[last] == x && res.ypoints[last] == y) continue;
			res.addPoint(x, y);
		}
		int last = res.npoints-1;
		if (last > 0 && res.xpoints[last] == res.xpoints[0] && res.ypoints[last] == res.ypoints[0])
			res.npoints--;
		return res;
	}
}
