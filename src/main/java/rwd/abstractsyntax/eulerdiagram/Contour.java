package rwd.abstractsyntax.eulerdiagram;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
  * A contour has a name, or label.
  * Instances are globally unique, so they can be compared using .equals().<BR>
*/
@SuppressWarnings("serial")
public class Contour implements java.lang.Comparable, java.io.Serializable {

	/**
	 * @param label  The string label; a null, blank or "]" label is replaced by a generated "derived-" label.
	 */
	private Contour(String label){
		// An id is used up only for generated labels, which run "derived-0", "derived-1" and so
		// on.
		if(label == null || label.equals("") || label.equals("]")){
			label = "derived-"+id++;
		}
		this.label = label;
	}

	public String getLabel(){
		return label;
	}

	/** sets the label for this contour
	 */
	public void setLabel(String newLabel) {
		// The library entry moves to the new label.
		contourLibrary.remove(label);
		label = newLabel.trim();
		contourLibrary.put(label, this);
	}

	public boolean isDerived(){
    return label.startsWith("derived-");
  }

	/** Two contours can be equal only if they have the same label.
	 */
	public boolean equals(Object o){
		if(o instanceof Contour)
			return label.equals(((Contour)o).getLabel());
		return false;
	}

	/** a string comparison, alphabetically, of the labels
	 */
	  public int compareTo(Object o) {
	    if (o instanceof Contour) {
	      Contour z = (Contour) o;
	      return label.compareTo(z.label);
	    }
	    // Any non-Contour gets -1, so this contour sorts before it.
	    return -1;
	  }

	/**	Just returns the label.
	 */
	public String toString(){
		return label;
	}

	/**
	 *  Ensures there is only one instance of the same-labelled Contour.
	 */
	public Contour getClone(){
		return this;
	}

	/** The preferred way to obtain Contours.
	 *  @param label  The string label.
   *  Ensures there is only one instance for each label.
	 */
	public static Contour getContour(String label){
		Contour result = getFromLibrary(label);
		if(result != null)
			return result;
		result = new Contour(label);
		// The entry is keyed by the final label, so a null, blank or "]" request never finds a key
		// and each such call makes a new derived contour.
		Contour.contourLibrary.put(result.getLabel(), result);
		return result;
	}


	public static Contour getFromLibrary(String requiredLabel){
		return (Contour)Contour.contourLibrary.get(requiredLabel);
	}

	public static boolean isInContourLibrary(Contour c){
	  Iterator clit = Contour.contourLibrary.values().iterator();
	  while (clit.hasNext()){
	    Contour clc = (Contour)clit.next();
	    // Membership is decided by identity, not by label equality.
	    if (clc == c)
	      return true;
	  }
   return false;
	}

	private String label;


	private static Map contourLibrary = new LinkedHashMap();
    private static long id = 0;
} // end of class Contour
