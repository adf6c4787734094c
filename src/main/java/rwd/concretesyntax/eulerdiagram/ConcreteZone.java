package rwd.concretesyntax.eulerdiagram;

import java.awt.Color;
import java.awt.Shape;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.concretesyntax.DiagramItem;
import rwd.metrics.AreaPolygonAdapter;
import rwd.utilities.AreaRWD;

/**
 * The concrete representation of a zone in an Euler Diagram. A default version
 */ 
public class ConcreteZone extends DiagramItem  implements Serializable
{
    /**
     * The area is transient, so after deserialization it stays null until getArea or getShape
     * rebuilds it.
     */
    private transient AreaRWD area = null;

    private Vector containingPolygonals;
    private Vector excludingPolygonals;
    protected transient Zone abstractZone = null;


    /**
     * A physical zone consists of two sets of contours (or polygonals)
     * one for the expressed contours, a set of contour for the excluded contours. 
     *
     * @param containingPolygonals the polygons that this zone is contained into
     * @param excludingPolygonals the polygons that this zone is not part of
     */
    public ConcreteZone(Vector containingPolygonals, Vector excludingPolygonals)
    {
		setAttributes(containingPolygonals, excludingPolygonals);
		// With no containing polygonals the area is left null, and getShape then returns null.
		refreshArea(false);
    }


    /**
     * @returns the polygons that this zone is contained into
     */
    public Vector getContainingPolygonals()
    {
	return containingPolygonals;
    }


    /**
     * @returns the polygons that this zone is not part of
     */
    public Vector getExcludingPolygonals()
    {
	return excludingPolygonals;
    }
    
    /**
     * @returns all the polygonals defining this zone
     */
    public Vector getAllPolygonals()
    {
	 // Duplicates are removed by equals, and containing polygonals come before excluding ones.
	 Set result = new LinkedHashSet();
	 
    	 result.addAll(getContainingPolygonals());
	 result.addAll(getExcludingPolygonals());
	 return new Vector(result); 
    }
    
    
    public boolean isOuter()
    {
       // A zone counts as outer only when its single containing polygonal is a DecorationBox.
       if (containingPolygonals.size()==1){
          Polygonal p = (Polygonal)containingPolygonals.get(0);
	  if (p instanceof DecorationBox)
	      return true;
       }
       return false;
    }



    /**
     * @overrides getShape(boolean) in DiagramItem
     */
    public Shape getShape(boolean smooth)
    {
      // Each call rebuilds the area and replaces the cached one, so a later getArea() returns the
      // smoothed area if this was last called with true.
      refreshArea(smooth);
      return area;
    }


    /**
     *
     * @overrides getShape() in DiagramItem
     */
    public Shape getShape()
    {
	return getShape(false);
    }
    
    /**
     * Returns the area of this zone, calculated from the containing and excluding contours.
     */
    public AreaRWD getArea()
    {
	if (area==null)
	    refreshArea(false);
        return area;
    }

    /**
     * Returns the area of this zone, calculated from the containing and excluding contours.
     * 
     * @param smooth a flag of true, indicates that the area is 
     * calculated from the smooth version of the underlying polygons
     */
    public AreaRWD getArea(boolean smooth)
    {
    	refreshArea(smooth);
    	return area;
    }

    /**
     * Zones do not have handles.
     */
    public Set getHandles()
    {
	// a zone is not drawn by itself, only its contours are drawn,
	// thus this method always returns an empty set.
	return new LinkedHashSet();
    }



    public Zone getAbstractZone()
    {
	// When either list repeats an abstract contour, the zone stays null and is recomputed on every
	// call.
	if (abstractZone ==null){
	    setAttributes(containingPolygonals, excludingPolygonals);
	}

	return abstractZone;
    }


    public boolean isShaded()
    {
	Color col = getBackColor();
	// Any background colour other than white counts as shaded; getBackColor must not return null.
	return !col.equals(Color.white);
    }


    /**
     * Returns a string listing the containing polygonals, the excluding
     * polygonals and the background colour of the zone.
     */
    public String toString()
    {
	String result = "inside:";
	for(int i=0; i<containingPolygonals.size(); i++)
	    result = new StringBuffer(result).append(((Polygonal)containingPolygonals.get(i)).toString()).append("_").toString();
	result = new StringBuffer(result).append("outside:").toString();
	for(int i=0; i<excludingPolygonals.size(); i++)
	    result = new StringBuffer(result).append(((Polygonal)excludingPolygonals.get(i)).toString()).append("_").toString();
	result = new StringBuffer(result).append("colour:").append(getBackColor()).toString();
	
	return result;
    }


    /**
     * Returns a string in natural language, something like "zone inside A,B and outside C"
     * explaining the zone.
     */
    public String id()
    {
	String s = "zone inside ";
	if (!getContainingPolygonals().isEmpty())
	    {
		Iterator cit = getContainingPolygonals().iterator();
		while (cit.hasNext())
		    {
			s = new StringBuffer(s).append(((Polygonal)cit.next()).getLabel()).toString();
			if (cit.hasNext())
			    s = new StringBuffer(s).append(",").toString();
		    }
	    }
	else
	    s = new StringBuffer(s).append("nothing").toString();
	
	s = new StringBuffer(s).append(" and outside ").toString();
	if (!getExcludingPolygonals().isEmpty())
	    {
		Iterator eit = getExcludingPolygonals().iterator();
		while (eit.hasNext())
		    {
			s = new StringBuffer(s).append(((Polygonal)eit.next()).getLabel()).toString();
			if (eit.hasNext())
			    s = new StringBuffer(s).append(",").toString();
		    }
	    }
	else
	    s = new StringBuffer(s).append("nothing").toString();
	
	return s;
    }


    /**
     * @return true when both zones are defined by the same polygonals
     * and the containing polygonals of this zone include those of the other
     */
    public boolean isSubZone(ConcreteZone other)
    {
	Vector all = new Vector(containingPolygonals);
	all.addAll(excludingPolygonals);
	Vector otherAll = new Vector(other.containingPolygonals);
	otherAll.addAll(other.excludingPolygonals);
	// This is true only when both zones use the same polygonals, ignoring duplicates, and this
	// zone's containing set includes the other's. For example, inside A,B outside C is a subzone
	// of inside A outside B,C.
	if (all.containsAll(otherAll))
	    if (otherAll.containsAll(all))
		return containingPolygonals.containsAll(other.containingPolygonals);
	    else return false;
	else if (all.containsAll(otherAll))
	    return false; 
		else
			return false;
    }


    public void refreshArea(boolean smoothed)
    {
	// An early return keeps whatever area was computed before.
	if (containingPolygonals.size() == 0)
	    return;  // no area without containing polygonals
	// The area is the intersection of all containing shapes minus each excluding shape. For
	// example, containing A,B and excluding C gives A∩B−C.
	area = new AreaRWD(smoothed ? AreaPolygonAdapter.getSmoothedShape(((Polygonal)containingPolygonals.get(0)).getPolygon(),AreaPolygonAdapter.BEZIER_CONTROL_DISTANCE)
		     : ((Polygonal)containingPolygonals.get(0)).getPolygon());
	
	for(int i=1; i<containingPolygonals.size(); i++)
	    area.intersect(new AreaRWD(smoothed ? AreaPolygonAdapter.getSmoothedShape(((Polygonal)containingPolygonals.get(i)).getPolygon(),AreaPolygonAdapter.BEZIER_CONTROL_DISTANCE)
		     : ((Polygonal)containingPolygonals.get(i)).getPolygon()));

	for(int i=0; i<excludingPolygonals.size(); i++)
	    {
		Object o = excludingPolygonals.get(i);
		area.subtract(new AreaRWD(smoothed ? AreaPolygonAdapter.getSmoothedShape(((Polygonal)o).getPolygon(),AreaPolygonAdapter.BEZIER_CONTROL_DISTANCE)
		     : ((Polygonal)o).getPolygon() ));
	    }

    }
 


    /**
     * Moves this item to a new position,
     * actually its label. It does not move any of the included contours.
     *
     * @overrides translateTo in DiagramItem
     * 
     */
   public void translateTo(float x, float y)
   {
   	setLocation(x,y);
   }


	/**
	 * Returns a new zone with the same specifications as this.
     *
     * @overrides getClone in DiagramItem
	 */
	public DiagramItem getClone()
	{
		Vector newCP = makeClone(containingPolygonals);
		Vector newEP = makeClone(excludingPolygonals);

		ConcreteZone res = new ConcreteZone(newCP, newEP);
		res.setAttributes(this);
		return res;
	}


	/**
	 * Returns a set of polygons with the same sequences as the given set,
     * but such that the polygonals they contain are clones of the ones
     * in the original set.
	 */
	protected Vector makeClone(Vector list)
	{
			Vector newList = new Vector();
			for (int i=0; i<list.size(); i++)
			{
				// Elements that are neither ConcreteContour nor DecorationBox are left out of the
				// copy.
				Object obj = list.get(i);
				if (obj instanceof ConcreteContour)
					newList.add(((ConcreteContour)obj).getClone());
				else if (obj instanceof DecorationBox)
					newList.add(((DecorationBox)obj).getClone());
			}
			return newList;
	}


   
   /**
    * Setup the attributes that define a zone class 
    * from the values passed as arguments.
    */
    private void setAttributes(Vector containingPolygonals, Vector excludingPolygonals)
    {
    	// The vectors are stored as given, so later changes made through the caller's references
    	// change this zone.
    	this.containingPolygonals = containingPolygonals;
        this.excludingPolygonals = excludingPolygonals;
		// the zone only corresponds to a logical zone
		// if polygons appear at most once inside each container.
		Vector containingContours = new Vector();
		Contour c;
		Polygonal p;
		for (int i=0; i<containingPolygonals.size(); i++)
		{
			p = (Polygonal)containingPolygonals.get(i);
			if (p instanceof ConcreteContour)
			{
				c = ((ConcreteContour)p).getContour();
				// Duplicates are judged by abstract contour, so two concrete contours with the
				// same label count as a repeat. DecorationBox entries are not checked.
				if (containingContours.contains(c))
				{
					abstractZone = null;
					return;
				} else
					containingContours.add(c);
			}
		}
		
		
		Vector excludingContours = new Vector();
		for (int i=0; i<excludingPolygonals.size(); i++)
		{
			p = (Polygonal)excludingPolygonals.get(i);
			if (p instanceof ConcreteContour)
			{
				c = ((ConcreteContour)p).getContour();
				if (excludingContours.contains(c))
				{
					abstractZone = null;
					return;
				} else
					excludingContours.add(c);
			}
		}
		
		// only then one can create a new logical zone having such polygons
		abstractZone = Zone.getZone(containingContours, excludingContours);
    }
    
}
