package rwd.views.abstracttoconcrete.converting;

import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.eulerdiagram.AEDView;
import rwd.metrics.DiagramMetrics;

import schow.drawing.Utils;
import schow.drawing.polyline.MonoPolyLineED;

/**
 * Draws the contours of an abstract unitary diagram.
 * <p>
 * Contours that share no zone are drawn apart, side by side. A contour that holds every zone of
 * its part is drawn as a circle round the drawing of the rest. What is left is drawn radially, as
 * the Radialiser does, when some zone lies inside all its contours, and otherwise with circles
 * found by the search of the Circuliser or, failing that, radially with the contours meeting at
 * the centre. The drawing fills a square of side 2*SCALE round the origin, and its zones are
 * checked against the abstract ones before it is given.
 */
public class ResultDirector
{
	/** How many times a layout found by a search is tried again when its check fails. */
	protected static final int ATTEMPTS = 3;

	/** The number of points of a circle's polygon. */
	protected static final int CIRCLE_POINTS = 64;

	protected Vector contours;

	protected long seed;

	public ResultDirector()
	{
	}

	/**
	 * The contours of the diagram drawn, as a DrawableResult, or an UndrawableResult that tells
	 * why they could not be drawn. Contours are taken in label order, zones outside every contour
	 * need no drawing, shading and spiders are left to the caller.
	 */
	public Result makeResult(UnitaryDiagram ud)
	{
		contours = ud.getCloneOfContourSet();
		Collections.sort(contours);
		int n = contours.size();
		if (n > 31) return new UndrawableResult("too many contours");
		Vector zones = new Vector();
		long used = 0;
		for (Iterator it = ud.getZoneIterator(); it.hasNext();)
		{
			Long mask = new Long(mask((Zone)it.next()));
			if (mask.longValue() != 0 && !zones.contains(mask)) zones.add(mask);
			used |= mask.longValue();
		}
		for (int i=0; i<n; i++)
			if ((used & (1L << i)) == 0)
				return new UndrawableResult("contour "+contours.get(i)+" lies in no zone");
		String reason = null;
		for (seed = 0; seed < ATTEMPTS; seed++)
		{
			GeneralPath[] curves = new GeneralPath[n];
			reason = layout(n == 0 ? 0 : (1L << n) - 1, zones, curves);
			if (reason != null) return new UndrawableResult(reason);
			Polygon[] polygons = fit(curves);
			Set drawn = realisedZones(polygons);
			if (drawn.equals(new LinkedHashSet(zones)))
				return new DrawableResult(new AEDView(contours, polygons));
			reason = "the zones drawn, "+names(drawn)+", differ from the zones "+names(zones);
		}
		return new UndrawableResult(reason);
	}

	/**
	 * Draws the contours of the set s, whose zones are the masks z (each a subset of s), into
	 * curves. Returns null when done, otherwise why it cannot be done.
	 */
	protected String layout(long s, Vector z, GeneralPath[] curves)
	{
		if (s == 0) return null;
		Vector parts = components(s, z);
		if (parts.size() > 1)
		{
			double x = 0;
			for (int p=0; p<parts.size(); p++)
			{
				long part = ((Long)parts.get(p)).longValue();
				String reason = layout(part, within(z, part), curves);
				if (reason != null) return reason;
				Rectangle2D b = bounds(curves, part);
				transform(curves, part, AffineTransform.getTranslateInstance(x - b.getMinX(), -b.getCenterY()));
				x += b.getWidth() * 1.25;
			}
			return null;
		}
		if (Long.bitCount(s) == 1)
		{
			curves[Long.numberOfTrailingZeros(s)] = circle(0, 0, 1);
			return null;
		}
		long container = s;
		for (int i=0; i<z.size(); i++) container &= ((Long)z.get(i)).longValue();
		if (Long.bitCount(container) > 1)
			return "contours "+names(container)+" would coincide";
		if (container != 0)
		{
			int c = Long.numberOfTrailingZeros(container);
			if (!z.contains(new Long(container)))
				return "contour "+contours.get(c)+" would be covered by the others";
			Vector inner = new Vector();
			for (int i=0; i<z.size(); i++)
			{
				long zone = ((Long)z.get(i)).longValue();
				if (zone != container) inner.add(new Long(zone & ~container));
			}
			String reason = layout(s & ~container, inner, curves);
			if (reason != null) return reason;
			Rectangle2D b = bounds(curves, s & ~container);
			curves[c] = circle(b.getCenterX(), b.getCenterY(),
							   0.6 * Math.sqrt(b.getWidth()*b.getWidth() + b.getHeight()*b.getHeight()));
			return null;
		}
		return layoutPart(s, z, curves);
	}

	/**
	 * Draws a part that is connected and has no contour round the others: radially when a zone
	 * lies inside all its contours, else with circles, else radially with the curves meeting at
	 * the centre so that no zone lies inside all of them.
	 */
	protected String layoutPart(long s, Vector z, GeneralPath[] curves)
	{
		boolean full = z.contains(new Long(s));
		if (full && radial(s, z, curves)) return null;
		String reason = circles(s, z, curves);
		if (reason != null && !full && radial(s, z, curves)) return null;
		return reason;
	}

	/**
	 * Draws the part as the Radialiser does, with MonoPolyLineED; false if it cannot.
	 */
	protected boolean radial(long s, Vector z, GeneralPath[] curves)
	{
		int[] index = indices(s);
		BitSet[] zones = new BitSet[z.size()+1];
		for (int i=0; i<=z.size(); i++)
		{
			zones[i] = new BitSet();
			long zone = i < z.size() ? ((Long)z.get(i)).longValue() : s;
			for (int k=0; k<index.length; k++)
				if ((zone & (1L << index[k])) != 0) zones[i].set(k);
		}
		try
		{
			MonoPolyLineED ed = new MonoPolyLineED(index.length, zones, 90, 4);
			if (!z.contains(new Long(s))) ed.setPop(zones[z.size()], 0.0);
			for (int k=0; k<index.length; k++) curves[index[k]] = ed.getLayout().getC(k);
			return true;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}

	/**
	 * Draws the part with circles found by the Circuliser's search.
	 */
	protected String circles(long s, Vector z, GeneralPath[] curves)
	{
		int[] index = indices(s);
		long[] local = new long[z.size()];
		for (int i=0; i<z.size(); i++)
		{
			long zone = ((Long)z.get(i)).longValue();
			for (int k=0; k<index.length; k++)
				if ((zone & (1L << index[k])) != 0) local[i] |= 1L << k;
		}
		double[][] c = Circuliser.findCircles(index.length, local, seed * 7919 + s);
		if (c == null) return "the zones "+names(z)+" cannot be drawn";
		for (int k=0; k<index.length; k++) curves[index[k]] = circle(c[k][0], c[k][1], c[k][2]);
		return null;
	}

	/**
	 * Scales and moves the curves into the square of side 2*SCALE round the origin and turns
	 * them into polygons.
	 */
	protected Polygon[] fit(GeneralPath[] curves)
	{
		Polygon[] polygons = new Polygon[curves.length];
		if (curves.length == 0) return polygons;
		Rectangle2D b = bounds(curves, (1L << curves.length) - 1);
		double scale = 2.0 * ConcreteDiagram.SCALE / Math.max(b.getWidth(), b.getHeight());
		AffineTransform tx = AffineTransform.getScaleInstance(scale, scale);
		tx.translate(-b.getCenterX(), -b.getCenterY());
		for (int i=0; i<curves.length; i++)
		{
			curves[i].transform(tx);
			polygons[i] = Utils.pathToPolygon(curves[i]);
		}
		return polygons;
	}

	/**
	 * The masks of the zones that the shapes make: the regions inside the shapes of the mask and
	 * outside the others that are not empty. The outside of every shape is left out.
	 */
	public static Set realisedZones(Shape[] shapes)
	{
		Area all = new Area();
		Area[] areas = new Area[shapes.length];
		for (int i=0; i<shapes.length; i++)
		{
			areas[i] = new Area(shapes[i]);
			all.add(areas[i]);
		}
		Vector pieces = DiagramMetrics.split(all, areas, (1 << shapes.length) - 1);
		Set masks = new LinkedHashSet();
		for (int i=0; i<pieces.size(); i++)
		{
			int mask = ((Integer)((Object[])pieces.get(i))[0]).intValue();
			if (mask != 0) masks.add(new Long(mask));
		}
		return masks;
	}

	/**
	 * The parts of s that share no zone, as masks.
	 */
	protected static Vector components(long s, Vector z)
	{
		Vector parts = new Vector();
		long left = s;
		while (left != 0)
		{
			long part = Long.lowestOneBit(left);
			boolean grown = true;
			while (grown)
			{
				grown = false;
				for (int i=0; i<z.size(); i++)
				{
					long zone = ((Long)z.get(i)).longValue();
					if ((zone & part) != 0 && (zone & ~part) != 0) { part |= zone; grown = true; }
				}
			}
			parts.add(new Long(part));
			left &= ~part;
		}
		return parts;
	}

	protected static Vector within(Vector z, long part)
	{
		Vector res = new Vector();
		for (int i=0; i<z.size(); i++)
			if ((((Long)z.get(i)).longValue() & ~part) == 0) res.add(z.get(i));
		return res;
	}

	protected static int[] indices(long s)
	{
		int[] index = new int[Long.bitCount(s)];
		for (int k=0, i=0; i<64; i++) if ((s & (1L << i)) != 0) index[k++] = i;
		return index;
	}

	protected static Rectangle2D bounds(GeneralPath[] curves, long s)
	{
		Rectangle2D b = null;
		int[] index = indices(s);
		for (int k=0; k<index.length; k++)
		{
			Rectangle2D r = curves[index[k]].getBounds2D();
			b = b == null ? r : b.createUnion(r);
		}
		return b;
	}

	protected static void transform(GeneralPath[] curves, long s, AffineTransform tx)
	{
		int[] index = indices(s);
		for (int k=0; k<index.length; k++) curves[index[k]].transform(tx);
	}

	protected static GeneralPath circle(double x, double y, double r)
	{
		GeneralPath p = new GeneralPath();
		for (int i=0; i<CIRCLE_POINTS; i++)
		{
			double a = 2 * Math.PI * i / CIRCLE_POINTS;
			float px = (float)(x + r * Math.cos(a));
			float py = (float)(y + r * Math.sin(a));
			if (i == 0) p.moveTo(px, py);
			else p.lineTo(px, py);
		}
		p.closePath();
		return p;
	}

	protected long mask(Zone zone)
	{
		long mask = 0;
		Vector in = zone.getContainingContours();
		for (int i=0; i<in.size(); i++)
		{
			int k = contours.indexOf(in.get(i));
			if (k >= 0) mask |= 1L << k;
		}
		return mask;
	}

	/**
	 * The labels of the contours of a mask, as a zone is written, e.g. "ab".
	 */
	protected String names(long mask)
	{
		String res = "";
		for (int i=0; i<contours.size(); i++)
			if ((mask & (1L << i)) != 0) res += ((Contour)contours.get(i)).getLabel();
		return res;
	}

	protected String names(Collection masks)
	{
		String res = "";
		for (Iterator i = masks.iterator(); i.hasNext();)
			res += (res.length() == 0 ? "" : " ") + names(((Long)i.next()).longValue());
		return res;
	}
}
