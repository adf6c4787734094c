package rwd.abstractsyntax.spiderdiagram;

import java.util.Iterator;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;

/**
 * A Spider is a connected collection of spider feet inhabiting zones
 * within a unitary SD.
 *
 */
@SuppressWarnings("serial")
public class Spider
        implements java.io.Serializable {

  /**	@param habitat  The collection of {@link Zone}s in which the Spider feet can be found.
   */
  public Spider(java.util.Vector habitat) {
    // Uses an empty label, so equals compares this spider's label with "".
    this("", habitat);
  }

  public Spider(String label, java.util.Vector habitat) {
    setHabitat(habitat);
    setLabel(label);
  }

  public java.util.Vector getHabitat() {
    return habitat;
  }

  /** set the habitat for this spider
   */
  public void setHabitat(java.util.Vector habitat) {
    this.habitat = habitat;
  }

  public void addFoot(Zone z) {
    habitat.add(z);
  }

  /** Scans the library for a spider with the given label and habitat,
   *  returning it if it exists and otherwise creating, storing and returning a new one for that label
   */
  public static Spider getAbstractSpider(String label, java.util.List habitat) {

    // The candidate gets a copy of the habitat, so a newly stored spider does not share the
    // caller's list.
    Spider newSpider = new Spider(new java.util.Vector(habitat));
    newSpider.setLabel(label);
    // Matches by equals, meaning the same label and the same zones as sets. An earlier instance is
    // returned when one matches.
    for (int i = 0; i < Spider.spiderLibrary.size(); i++) {
      Spider spider = (Spider) Spider.spiderLibrary.get(i);
      if (spider.equals(newSpider)) {
        return spider;
      }
    }
    // Wasn't in library, so add new to library, and return.
    Spider.spiderLibrary.add(newSpider);
    return newSpider;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String s) {
    label = s;
  }

  public boolean isUniversal() {
    if (this.kind == Spider.UNIVERSAL) {
      return true;
    }
    return false;
  }

  public boolean isExistential() {
    if (this.kind == Spider.EXISTENTIAL) {
      return true;
    }
    return false;
  }

  /** @param ud  The calling context.
   * @param c  The contour to be tested.
   * @return true iff the Spider has a foot in some zone contained by the given contour.
   */

  public boolean inDomain(UnitaryDiagram ud, Contour c) {
    java.util.List habitat = getHabitat();
    // Only the containing contours of each habitat zone are checked.
    for (Iterator i = habitat.iterator(); i.hasNext(); ) {
      Zone az = (Zone) i.next();
      if (az.getContainingContours().contains(c)) {
        return true;
      }
    }
    return false;
  }

  /**	A spider is equal to another iff both its label and its habitat are the same.
   */
  public boolean equals(Object o) {
    if (!(o instanceof Spider)) {
      return false;
    }
    Spider s = (Spider) o;
    // Mutual containment, so the order and repetition of zones do not affect equality.
    if (habitat.containsAll(s.habitat) &&
            s.habitat.containsAll(habitat) && label.equals(s.getLabel())) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    // Summing the hashes of the distinct zones makes the result independent of habitat order
    // and repetition, as equals is.
    int h = getLabel().hashCode();
    java.util.Collection habitat = new java.util.HashSet(getHabitat());
    for (Iterator hit = habitat.iterator(); hit.hasNext(); ) {
      h += hit.next().hashCode();
    }
    return h;
  }

  public String toString() {
    return "(" + label + "," + habitat + ")";
  }

  /** Scans the library testing for identity.
   */
  public static boolean isInSpiderLibrary(Spider sp) {
    Iterator split = spiderLibrary.iterator();
    while (split.hasNext()) {
      Spider splsp = (Spider) split.next();
      // Membership is decided by identity, not by equals.
      if (splsp == sp) {
        return true;
      }
    }
    return false;
  }

  // The habitat (location) of this spider; the collection of zones its feet lie in.
  protected java.util.Vector habitat = new java.util.Vector();

  protected String label;

  /**
   * New spiders are existential unless kind is changed.
   */
  public int kind = Spider.EXISTENTIAL;
  public static int EXISTENTIAL = 0;
  public static int UNIVERSAL = 1;

    /** Holds the spiders obtained through getAbstractSpider.
     */
  protected static java.util.Vector spiderLibrary = new java.util.Vector();

} // end of class Spider
