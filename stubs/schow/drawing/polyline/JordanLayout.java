/*
 * Stand-in for the radial polygon drawing library schow.drawing, which no registry serves.
 */
package schow.drawing.polyline;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * The closed curves of a drawing, around the origin.
 */
public class JordanLayout
{
	private GeneralPath[] curves;

	JordanLayout(GeneralPath[] curves)
	{
		this.curves = curves;
	}

	/**
	 * A copy of curve i, so the caller may transform it.
	 */
	public GeneralPath getC(int i)
	{
		return new GeneralPath(curves[i]);
	}

	/**
	 * The smallest box centred on the origin that holds every curve; a unit box when there are
	 * none.
	 */
	public Rectangle2D getBounds()
	{
		double w = 0, h = 0;
		for (int i=0; i<curves.length; i++)
		{
			Rectangle2D r = curves[i].getBounds2D();
			w = Math.max(w, Math.max(Math.abs(r.getMinX()), Math.abs(r.getMaxX())));
			h = Math.max(h, Math.max(Math.abs(r.getMinY()), Math.abs(r.getMaxY())));
		}
		if (w == 0 || h == 0) { w = 1; h = 1; }
		return new Rectangle2D.Double(-w, -h, 2*w, 2*h);
	}
}
