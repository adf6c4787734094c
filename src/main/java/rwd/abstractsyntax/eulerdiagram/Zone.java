package rwd.abstractsyntax.eulerdiagram;

import java.util.Collection;
import java.util.Iterator;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/** A zone contains two collections, of {@link Contour}s. The first is a collection of contours that
 * contain the zone; the second is the collection of contours that exclude the zone.
 *
 */
@SuppressWarnings("serial")
public class Zone implements java.io.Serializable, java.lang.Comparable {

	/** @param inside The collection of Contours that contain the zone.
	 * @param outside The collection of Contours that exclude the zone.
	 */
	public Zone(java.util.Vector inside, java.util.Vector outside){
		containingContours = inside;
		excludingContours = outside;
		// sort reorders the given vectors in place and the zone keeps them, so the caller's
		// vectors end up sorted and shared with this zone.
		containingContours = sort(containingContours);
		excludingContours = sort(excludingContours);
	}

	public final java.util.Vector getContainingContours(){
		return containingContours;
	}

	public final java.util.Vector getExcludingContours(){
		return excludingContours;
	}

  public java.util.Vector getAllContours() {
    java.util.Vector result = new java.util.Vector();
    result.addAll(containingContours);
    result.addAll(excludingContours);
    return result;
  }

	public boolean isShaded(UnitaryDiagram context){
    return context.containsShaded(this);
	}

	/**
	 * Bubble sort by label that returns the same vector it was given.
	 */
	protected java.util.Vector sort(java.util.Vector list) {
		boolean sorted = false;
		while (!sorted) {
			sorted = true;
			for (int i = 0; i < list.size() - 1; i++) {
				Contour c1 = (Contour)list.get(i);
				Contour c2 = (Contour)list.get(i + 1);
				if (c1.compareTo(c2) > 0) {
					list.set(i, c2);
					list.set(i + 1, c1);
					sorted = false;
				}
			}
		}
		return list;
	}

	public boolean isEmpty(){
		if (containingContours.size() == 0 && excludingContours.size() == 0) {
			return true;
		}
		return false;
	}

	/** The equality test is done via compareTo.
	 */
	public boolean equals(Object z2){
		if(z2 instanceof Zone){
			int i = this.compareTo(z2);
			if(i==0)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Orders first by the number of containing contours, then by those labels pairwise, then the
	 * same way for excluding contours. Example: containing {a} against containing {a,b} gives -1
	 * because 1 < 2.
	 */
	public int compareTo(Object o){
		if(!(o instanceof Zone))
			return -1;
		Zone z = (Zone)o;
		int inSize1 = getContainingContours().size();
		int outSize1 = getExcludingContours().size();
		int inSize2 = z.getContainingContours().size();
		int outSize2 = z.getExcludingContours().size();
		if(inSize1 > inSize2)
			return 1;
		if(inSize1 < inSize2)
			return -1;
		int res = compareContours(containingContours, z.containingContours);
		if(res != 0)
			return res;
		if(outSize1 > outSize2)
			return 1;
		if(outSize1 < outSize2)
			return -1;
		int res1 = compareContours(excludingContours, z.excludingContours);
		if(res1 != 0)
			return res1;
		return 0;
	}

	/* Compares the contours pairwise in order; returns the first non-zero contour comparison,
	 * or 0 if no pair differs.
	 */
	protected int compareContours(Collection first, Collection second){
		// The same collection object needs no walk. The pairwise walk relies on both vectors
		// having been sorted by the constructor.
		if(first == second){
			return 0;
		}
		Iterator thisIt = first.iterator();
		Iterator thatIt = second.iterator();
		while(thisIt.hasNext() && thatIt.hasNext()){
			Contour thisc = (Contour)thisIt.next();
			Contour thatc = (Contour)thatIt.next();
			if(thisc.compareTo(thatc) != 0)
				return thisc.compareTo(thatc);
		}
	    return 0;
	}

	public String toString(){
		String result = "z( ";
		for(int i = 0; i < containingContours.size(); i++){
			result += containingContours.get(i);
		}
		result += " , ";
		for(int i = 0; i < excludingContours.size(); i++){
		    result += excludingContours.get(i)+" ";
		}
		result += " )";
		if(result.equals("")){
		    return "outside";
		}
		return result;
	}

	/** This test scans the zone contours and puts those contours not representing the zone in to the outside set.
	 */
	public static Zone getZoneFor(String name, String allLabels){
		java.util.Vector contours = new java.util.Vector();
		for(int i = 0; i < allLabels.length(); i++){
			String letter = allLabels.substring(i,i+1);
			Contour c = Contour.getContour(letter);
			if(! contours.contains(c))
				contours.add(c);
		}
		java.util.Vector contoursContainingZone = new java.util.Vector();
		for(int i = 0; i < name.length(); i++){
			String letter = name.substring(i,i+1);
			Contour c = Contour.getContour(letter);
			if(! contoursContainingZone.contains(c)){
				contours.remove(c);
				contoursContainingZone.add(c);
			}
		}
		return getZone(contoursContainingZone, contours);
	}

	/** Returns the library zone with the given contours, creating and storing it if none exists.
	 */
	public static Zone getZone(java.util.Vector inside, java.util.Vector outside){
		// Linear scan that matches by mutual containment, so the order of the arguments and any
		// duplicates in them do not matter.
		for(int i = 0; i < zoneLibrary.size(); i++){
			Zone z = (Zone) zoneLibrary.get(i);
			java.util.Vector in = z.containingContours;
			java.util.Vector out = z.excludingContours;
			if(in.containsAll(inside) && inside.containsAll(in) &&
					out.containsAll(outside) && outside.containsAll(out))
				return z;
		}
		// The new zone keeps the caller's vectors and sorts them.
		Zone z = new Zone(inside, outside);
		zoneLibrary.add(z);
		return z;
	}

	/** Contour names must be single character strings for the method to compile the correct Zone.
	 */
	public static Zone getZoneForStrings(java.util.Vector contours, String zone) {
		java.util.Vector containingContours = new java.util.Vector();
		for (int i = 0; i < zone.length(); i++) {
			Contour c = Contour.getContour(String.valueOf(zone.charAt(i)));
			if (!containingContours.contains(c)) {
				containingContours.add(c);
			}
		}
		// Removes from the caller's contours vector, which becomes the stored outside set if a new
		// zone is made.
		for (int i = 0; i < containingContours.size(); i++) {
			Contour c = (Contour)containingContours.get(i);
			contours.remove(c);
		}
		return Zone.getZone(containingContours, contours);
	}

	public static java.util.Vector zoneLibrary = new java.util.Vector();

	/**
	 * Returns this instance, so there is still one zone for each set of contours.
	 */
	protected Object clone() {
		System.out.println("Zone.clone: start");
		return this;
	}

	private java.util.Vector containingContours;
	private java.util.Vector excludingContours;

    public static boolean isInZoneLibrary(Zone z){
      Iterator zlit = Zone.zoneLibrary.iterator();
      while(zlit.hasNext()){
        Zone zlz = (Zone)zlit.next();
        // Membership is decided by identity, not by equals.
        if (zlz == z)
          return true;
      }
      return false;
    }
} // end of class Zone.
