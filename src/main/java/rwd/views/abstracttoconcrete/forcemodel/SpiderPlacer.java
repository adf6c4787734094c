package rwd.views.abstracttoconcrete.forcemodel;

import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.metrics.AreaPolygonAdapter;

/**
 * Spreads the spider feet of a viewer's diagram inside their zones with a force model.
 * <p>
 * A foot belongs to the zone its spider was given (ConcreteSpiderFoot.getZone), or else to the
 * zone it lies in; one that is not inside its zone is put there at a random point. Then, step by
 * step, feet push each other away, legs pull their feet together, and the boundary of each zone
 * pushes its feet inwards; a foot moves along its force by at most a length that falls to
 * nothing, and only to points of its zone that keep a margin from the boundary. The settings are
 * in Constants.
 */
public class SpiderPlacer implements Constants
{
	protected DiagramViewerInterface viewer;

	protected Random random = new Random();

	public SpiderPlacer(DiagramViewerInterface viewer)
	{
		this.viewer = viewer;
	}

	/**
	 * Moves the feet of the viewer's diagram, then tells its observers.
	 */
	public void embed()
	{
		ConcreteDiagram cd = viewer.getConcreteDiagram();
		if (cd == null) return;
		HashMap nodeOf = new HashMap();
		HashMap regionOf = new HashMap();
		Vector nodes = nodes(cd, nodeOf, regionOf);
		for (int i=0; i<nodes.size(); i++)
		{
			Node node = (Node)nodes.get(i);
			Region region = (Region)regionOf.get(node);
			if (!region.area.contains(node.getX(), node.getY())) putInside(node, region);
		}
		Vector legs = new Vector();
		List allLegs = cd.getFeetAndLegsSet().getLegs();
		for (int i=0; i<allLegs.size(); i++)
		{
			ConcreteSpiderLeg leg = (ConcreteSpiderLeg)allLegs.get(i);
			Node a = (Node)nodeOf.get(leg.getSource());
			Node b = (Node)nodeOf.get(leg.getTarget());
			if (a != null && b != null && a != b) legs.add(new Node[] { a, b });
		}
		for (int step=0; step<FORCE_ITERATIONS; step++)
		{
			double temperature = FORCE_START_TEMPERATURE * ConcreteDiagram.SCALE
				* (1 - step / (double)FORCE_ITERATIONS);
			forces(nodes, legs, regionOf);
			for (int i=0; i<nodes.size(); i++)
				move((Node)nodes.get(i), (Region)regionOf.get(nodes.get(i)), temperature);
		}
		place(cd, nodes, regionOf);
	}

	/**
	 * Makes the zone each foot lies in the zone it belongs to (ConcreteSpiderFoot.setZone), as
	 * after the user has moved feet to other zones; feet in no zone keep theirs.
	 */
	public void keepZones()
	{
		ConcreteDiagram cd = viewer.getConcreteDiagram();
		if (cd == null) return;
		cd.refreshZones(viewer.isBezier());
		List feet = cd.getFeetAndLegsSet().getFeet();
		for (int i=0; i<feet.size(); i++)
		{
			ConcreteSpiderFoot foot = (ConcreteSpiderFoot)feet.get(i);
			ConcreteZone zone = cd.getConcreteZone(foot);
			if (zone != null && zone.getAbstractZone() != null) foot.setZone(zone.getAbstractZone().toString());
		}
	}

	/**
	 * A node for each foot that has a zone (see zoneOf), in the same order, and a region for each
	 * of those zones; the maps take each foot to its node and each node to its region. The feet
	 * are given the names of their zones.
	 */
	protected Vector nodes(ConcreteDiagram cd, HashMap nodeOf, HashMap regionOf)
	{
		cd.refreshZones(viewer.isBezier());
		Vector zones = new Vector(cd.getVisibleConcreteZones());
		List feet = cd.getFeetAndLegsSet().getFeet();
		Vector nodes = new Vector();
		HashMap regions = new HashMap();
		for (int i=0; i<feet.size(); i++)
		{
			ConcreteSpiderFoot foot = (ConcreteSpiderFoot)feet.get(i);
			ConcreteZone zone = zoneOf(foot, zones);
			if (zone == null) continue;
			Region region = (Region)regions.get(zone);
			if (region == null)
			{
				region = new Region(zone.getArea());
				regions.put(zone, region);
			}
			region.feet++;
			Node node = new Node();
			node.setObject(foot);
			node.setX(foot.getX());
			node.setY(foot.getY());
			nodes.add(node);
			nodeOf.put(foot, node);
			regionOf.put(node, region);
			Zone az = zone.getAbstractZone();
			if (az != null) foot.setZone(az.toString());
		}
		for (Iterator it = regions.values().iterator(); it.hasNext();)
		{
			Region region = (Region)it.next();
			region.k = FORCE_SPACING * Math.sqrt(region.size / region.feet);
			region.margin = FORCE_MARGIN * region.k;
		}
		return nodes;
	}

	/**
	 * Moves each foot to its node, where that point (rounded) is in the node's region, and tells
	 * the diagram's observers.
	 */
	protected void place(ConcreteDiagram cd, Vector nodes, HashMap regionOf)
	{
		for (int i=0; i<nodes.size(); i++)
		{
			Node node = (Node)nodes.get(i);
			int x = (int)Math.round(node.getX());
			int y = (int)Math.round(node.getY());
			if (((Region)regionOf.get(node)).area.contains(x, y))
				((ConcreteSpiderFoot)node.getObject()).setLocation(x, y);
		}
		cd.notifyObservers();
	}

	/**
	 * The zone the foot belongs to: the zone it lies in, unless the foot names another zone (the
	 * zone its spider was given, see ConcreteSpiderFoot.getZone) that is drawn; null if it lies in
	 * none and names none.
	 */
	protected ConcreteZone zoneOf(ConcreteSpiderFoot foot, Vector zones)
	{
		ConcreteZone in = null;
		for (int i=0; i<zones.size() && in == null; i++)
		{
			ConcreteZone zone = (ConcreteZone)zones.get(i);
			if (zone.getArea() != null && zone.getArea().contains(foot.getX(), foot.getY())) in = zone;
		}
		if (foot.getZone() == null || (in != null && in.getAbstractZone() != null
				&& in.getAbstractZone().toString().equals(foot.getZone())))
			return in;
		for (int i=0; i<zones.size(); i++)
		{
			ConcreteZone zone = (ConcreteZone)zones.get(i);
			Zone az = zone.getAbstractZone();
			if (zone.getArea() != null && az != null && az.toString().equals(foot.getZone())) return zone;
		}
		return in;
	}

	/**
	 * Puts the node at a random point of its region, away from the boundary where one is found.
	 */
	protected void putInside(Node node, Region region)
	{
		Rectangle2D b = region.area.getBounds2D();
		boolean inside = false;
		for (int i=0; i<FORCE_TRIES; i++)
		{
			double x = b.getX() + random.nextDouble() * b.getWidth();
			double y = b.getY() + random.nextDouble() * b.getHeight();
			if (!region.area.contains(x, y)) continue;
			if (!inside || region.distance(x, y, null) >= region.margin)
			{
				node.setX(x);
				node.setY(y);
				if (inside) return;
				inside = true;
			}
		}
	}

	/**
	 * The force on each node: feet push apart (k*k/d), legs pull (d*d/k), and the nearest point
	 * of the boundary pushes away (k*k/d); k is the ideal distance of the node's zone.
	 */
	protected void forces(Vector nodes, Vector legs, HashMap regionOf)
	{
		double[] near = new double[2];
		for (int i=0; i<nodes.size(); i++)
		{
			Node node = (Node)nodes.get(i);
			Region region = (Region)regionOf.get(node);
			double k = region.k;
			node.dx = 0;
			node.dy = 0;
			for (int j=0; j<nodes.size(); j++)
			{
				Node other = (Node)nodes.get(j);
				if (other == node) continue;
				double dx = node.x - other.x, dy = node.y - other.y;
				// feet on one another part in a random direction
				if (dx == 0 && dy == 0) { dx = random.nextDouble() - 0.5; dy = random.nextDouble() - 0.5; }
				double d = Math.max(Math.sqrt(dx*dx + dy*dy), 1);
				node.dx += dx / d * k * k / d;
				node.dy += dy / d * k * k / d;
			}
			double d = Math.max(region.distance(node.x, node.y, near), 1);
			node.dx += (node.x - near[0]) / d * FORCE_BOUNDARY * k * k / d;
			node.dy += (node.y - near[1]) / d * FORCE_BOUNDARY * k * k / d;
		}
		for (int i=0; i<legs.size(); i++)
		{
			Node[] leg = (Node[])legs.get(i);
			double dx = leg[1].x - leg[0].x, dy = leg[1].y - leg[0].y;
			double d = Math.sqrt(dx*dx + dy*dy);
			for (int j=0; j<2; j++)
			{
				double f = FORCE_LEG * d / ((Region)regionOf.get(leg[j])).k * (j == 0 ? 1 : -1);
				leg[j].dx += dx * f;
				leg[j].dy += dy * f;
			}
		}
	}

	/**
	 * Moves the node along its force by at most the temperature, or half as far, where the new
	 * point is in its region and keeps the margin (or gets further from the boundary).
	 */
	protected void move(Node node, Region region, double temperature)
	{
		double f = Math.sqrt(node.dx*node.dx + node.dy*node.dy);
		if (f == 0) return;
		double length = Math.min(f, temperature);
		double before = region.distance(node.x, node.y, null);
		for (int tries=0; tries<2; tries++, length /= 2)
		{
			double x = node.x + node.dx / f * length;
			double y = node.y + node.dy / f * length;
			if (!region.area.contains(x, y)) continue;
			double after = region.distance(x, y, null);
			if (after < region.margin && after < before) continue;
			node.setX(x);
			node.setY(y);
			return;
		}
	}

	/**
	 * A zone as the force model sees it: its area, the segments of its boundary, its size, the
	 * number of its feet and from them its ideal distance k and margin.
	 */
	protected static class Region
	{
		protected Area area;
		protected Vector segments = new Vector();
		protected int feet;
		protected double k;
		protected double margin;
		protected double size;

		protected Region(Area area)
		{
			this.area = area;
			double[] c = new double[6];
			double startX = 0, startY = 0, lastX = 0, lastY = 0;
			for (PathIterator it = area.getPathIterator(null, 1); !it.isDone(); it.next())
			{
				int type = it.currentSegment(c);
				if (type == PathIterator.SEG_MOVETO)
				{
					startX = lastX = c[0];
					startY = lastY = c[1];
					continue;
				}
				if (type == PathIterator.SEG_CLOSE) { c[0] = startX; c[1] = startY; }
				segments.add(new Line2D.Double(lastX, lastY, c[0], c[1]));
				lastX = c[0];
				lastY = c[1];
			}
			size = AreaPolygonAdapter.area(area);
		}

		/**
		 * The distance from the point to the boundary; the nearest point goes into near when it
		 * is given.
		 */
		protected double distance(double x, double y, double[] near)
		{
			double best = Double.MAX_VALUE;
			for (int i=0; i<segments.size(); i++)
			{
				Line2D s = (Line2D)segments.get(i);
				double dx = s.getX2() - s.getX1(), dy = s.getY2() - s.getY1();
				double l = dx*dx + dy*dy;
				double t = l == 0 ? 0 : ((x - s.getX1()) * dx + (y - s.getY1()) * dy) / l;
				t = Math.max(0, Math.min(1, t));
				double px = s.getX1() + t * dx, py = s.getY1() + t * dy;
				double d = (x - px) * (x - px) + (y - py) * (y - py);
				if (d < best)
				{
					best = d;
					if (near != null) { near[0] = px; near[1] = py; }
				}
			}
			return Math.sqrt(best);
		}
	}
}
