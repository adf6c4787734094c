/*
 * Stand-in for the radial polygon drawing library schow.drawing, which no registry serves.
 */
package schow.drawing.polyline;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * The closed curves of a drawing.
 */
public class JordanLayout
{
	public GeneralPath getC(int i) { throw new UnsupportedOperationException("Step 7"); }

	public Rectangle2D getBounds() { throw new UnsupportedOperationException("Step 7"); }
}
