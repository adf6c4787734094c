package rwd.concretesyntax.eulerdiagram;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * The zones of a diagram. The present zones are those the drawing holds now. The hidden zones
 * vanished when the drawing changed (a contour was dragged off another, say); when the same zone
 * appears again it comes back as the same object, with its shading.
 */
public class ConcreteZoneSet implements Serializable
{
	protected Set zones = new LinkedHashSet();

	protected Set hidden = new LinkedHashSet();

	public ConcreteZoneSet()
	{
	}

	/**
	 * A set holding the given zones as its present zones.
	 */
	public ConcreteZoneSet(Collection zones)
	{
		this.zones.addAll(zones);
	}

	/**
	 * Returns a new set of the present zones themselves.
	 */
	public Set getZones()
	{
		return new LinkedHashSet(zones);
	}

	/**
	 * The present or hidden zone inside exactly the polygonals of containing and outside exactly
	 * those of excluding (the same objects, in any order), or null.
	 */
	public ConcreteZone find(Vector containing, Vector excluding)
	{
		ConcreteZone cz = find(zones, containing, excluding);
		if (cz == null) cz = find(hidden, containing, excluding);
		return cz;
	}

	protected static ConcreteZone find(Set set, Vector containing, Vector excluding)
	{
		for (Iterator i=set.iterator(); i.hasNext(); )
		{
			ConcreteZone cz = (ConcreteZone)i.next();
			if (sameItems(cz.getContainingPolygonals(), containing)
				&& sameItems(cz.getExcludingPolygonals(), excluding)) return cz;
		}
		return null;
	}

	/**
	 * Items have no equals of their own, so this compares the very objects.
	 */
	protected static boolean sameItems(Vector a, Vector b)
	{
		return a.size()==b.size() && a.containsAll(b) && b.containsAll(a);
	}

	/**
	 * Makes the given zones the present ones. The zones that were present and are no longer are
	 * kept as hidden while every polygonal they name is in polygonals.
	 */
	public void setZones(Collection present, Collection polygonals)
	{
		Set old = new LinkedHashSet(hidden);
		old.addAll(zones);
		zones = new LinkedHashSet(present);
		hidden = new LinkedHashSet();
		for (Iterator i=old.iterator(); i.hasNext(); )
		{
			ConcreteZone cz = (ConcreteZone)i.next();
			if (!zones.contains(cz) && polygonals.containsAll(cz.getAllPolygonals())) hidden.add(cz);
		}
	}

	/**
	 * Computes the zone's area again. Its abstract zone is dropped too and is made again when
	 * asked for, since a contour of the zone may have been relabelled.
	 */
	public static void refresh(ConcreteZone cz, boolean smooth)
	{
		cz.abstractZone = null;
		cz.refreshArea(smooth);
	}
}
