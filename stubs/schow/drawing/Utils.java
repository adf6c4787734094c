/*
 * Stand-in for the radial polygon drawing library schow.drawing, which no registry serves.
 */
package schow.drawing;

import java.awt.Polygon;
import java.awt.geom.GeneralPath;

/**
 * Helpers for drawn paths.
 */
public class Utils
{
	public static Polygon pathToPolygon(GeneralPath p) { throw new UnsupportedOperationException("Step 7"); }
}
