package rwd.concretesyntax.eulerdiagram;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rwd.abstractsyntax.eulerdiagram.Contour;

/**
 * The contours drawn for an abstract Euler diagram.
 */
public class AEDView
{
	protected Set concreteContours = new LinkedHashSet();

	/**
	 * One concrete contour for each abstract contour, with the polygon of the same index kept as
	 * it is (the ConcreteContour constructor alone would turn it into an ellipse).
	 */
	public AEDView(List contours, Polygon[] polygons)
	{
		for (int i=0; i<contours.size(); i++)
		{
			ConcreteContour cc = new ConcreteContour((Contour)contours.get(i), polygons[i]);
			cc.setPolygon(polygons[i]);
			cc.autoPlaceLabel();
			concreteContours.add(cc);
		}
	}

	/**
	 * The contours, in the order of the abstract contours given; the set is this view's own.
	 */
	public Set getConcreteContours()
	{
		return concreteContours;
	}

	/**
	 * Scales and moves every contour, keeping their proportions, so that together they fill the
	 * rectangle as much as they can and sit in its middle.
	 */
	public void scaleToFit(Rectangle r)
	{
		Rectangle bounds = null;
		for (Iterator i = concreteContours.iterator(); i.hasNext();)
		{
			Polygon p = ((ConcreteContour)i.next()).getPolygon();
			p.invalidate();
			if (bounds == null) bounds = p.getBounds();
			else bounds = bounds.union(p.getBounds());
		}
		if (bounds == null || bounds.width == 0 || bounds.height == 0) return;
		double scale = Math.min(r.getWidth() / bounds.width, r.getHeight() / bounds.height);
		for (Iterator i = concreteContours.iterator(); i.hasNext();)
		{
			ConcreteContour cc = (ConcreteContour)i.next();
			Polygon p = cc.getPolygon();
			Polygon q = new Polygon();
			for (int j=0; j<p.npoints; j++)
				q.addPoint((int)Math.round(r.getCenterX() + (p.xpoints[j] - bounds.getCenterX()) * scale),
						   (int)Math.round(r.getCenterY() + (p.ypoints[j] - bounds.getCenterY()) * scale));
			cc.setPolygon(q);
			cc.setLocation((float)(r.getCenterX() + (cc.getX() - bounds.getCenterX()) * scale),
						   (float)(r.getCenterY() + (cc.getY() - bounds.getCenterY()) * scale));
			cc.autoPlaceLabel();
		}
	}
}
