package rwd.metrics;

import java.awt.Polygon;
import java.awt.Shape;

/**
 * Turns polygons into shapes and areas.
 */
public class AreaPolygonAdapter
{
	public static final double BEZIER_CONTROL_DISTANCE = 1.0/6;

	public static Shape getSmoothedShape(Polygon p, double controlDistance) { throw new UnsupportedOperationException("Step 2"); }

	public static int[] getRightmostPoint(Polygon p) { throw new UnsupportedOperationException("Step 2"); }
}
