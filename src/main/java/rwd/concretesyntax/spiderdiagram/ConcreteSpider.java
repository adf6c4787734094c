package rwd.concretesyntax.spiderdiagram;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.utilities.AreaRWD;

/** A concrete spider: a set of feet joined by legs. */
public class ConcreteSpider 
  extends DiagramItem
  implements Serializable {

  /**
   * One generator shared by all spiders chooses which interval placeFoot uses.
   */
  protected static final Random RAND = new Random();
  
  protected Set feet = new LinkedHashSet();
  public void addFoot(ConcreteSpiderFoot foot_) { feet.add(foot_); }
  public Set getFeet() { return feet; }

  protected Set legs = new LinkedHashSet();
  /**
   * Both ends join feet, so every leg endpoint is always a foot. The sets ignore repeats.
   */
  public void addLeg(ConcreteSpiderLeg leg_) {
    legs.add(leg_);
    feet.add(leg_.getSource());
    feet.add(leg_.getTarget());
  }
  public Set getLegs() { return legs; }
  public void setLegs(final Set legs_) {
    // The given set is kept, not copied. Feet are rebuilt from it alone, so a foot with no leg is
    // dropped, and an empty set leaves no feet.
    legs = legs_;
    feet.clear();
    for(Iterator i = legs.iterator(); i.hasNext(); ) {
      ConcreteSpiderLeg leg = (ConcreteSpiderLeg) i.next();
      feet.add(leg.getSource());
      feet.add(leg.getTarget());
    }
  }

  /** Get the zones adjoining this spider's feet. */
  public Set getHabitat(final ConcreteUnitaryDiagram cud_) {

    // This is a set, so several feet in one zone give that zone only once.
    final Set habitat = new LinkedHashSet();
    for(Iterator i = getFeet().iterator(); i.hasNext(); ) {
      final ConcreteSpiderFoot foot = (ConcreteSpiderFoot) i.next();
      final ConcreteZone cz = cud_.getConcreteZone(foot);
      habitat.add(cz);
    }
    return habitat;
  }
  
  /**
   * This is true if any foot is universal, and false with no feet.
   */
  public boolean isUniversal() {
    for(Iterator i = feet.iterator(); i.hasNext(); ) {
      ConcreteSpiderFoot foot = (ConcreteSpiderFoot) i.next();
      if(foot.isUniversal()) { return true; }
    }
    return false;
  }
  
  /**
   * This is true only if every foot is existential, and so also for a spider with no feet.
   */
  public boolean isExistential() {
    for(Iterator i = feet.iterator(); i.hasNext(); ) {
      ConcreteSpiderFoot foot = (ConcreteSpiderFoot) i.next();
      if(foot.isExistential()) { continue; }
      return false;
    }
    return true;
  }

  /** Get the label adjoining the first labelled foot that this
      spider has, or the empty string if there is no such label. */
  public String getLabel() {
    // Feet keep insertion order, so the earliest labelled foot wins. Null and empty labels are
    // skipped.
    for(Iterator i = feet.iterator(); i.hasNext(); ) {
      ConcreteSpiderFoot foot = (ConcreteSpiderFoot) i.next();
      final String label = foot.getLabel();
      if(label != null && label.length() != 0) { return label; } 
    }
    return "";
  }
  
  /** Map a concrete spider to an abstract. */
  public Spider getAbstractSpider(final ConcreteUnitaryDiagram cud_) {
    // Unlike getHabitat, this is a Vector, so a zone holding two feet is added twice.
    final Vector habitat = new Vector();
    for(Iterator i = feet.iterator(); i.hasNext(); ) {
      final ConcreteSpiderFoot foot = (ConcreteSpiderFoot) i.next();
      final ConcreteZone cz = cud_.getConcreteZone(foot);
      if(cz != null) {
	final Zone az = cz.getAbstractZone();
	if(az != null) { habitat.add(az); }
      }
    }
    final Spider sp = Spider.getAbstractSpider(getLabel(), habitat);
    // The existential test comes first, so a spider with no feet is marked existential. A spider
    // with mixed feet gets neither kind set here.
    if(isExistential()) {
      sp.kind = Spider.EXISTENTIAL;
    }
    else if(isUniversal()) {
      sp.kind = Spider.UNIVERSAL;
    }
    return sp;    
  }

  /** Is this concrete spider in the domain of c_? */
  public boolean inDomain(final ConcreteUnitaryDiagram cud_, final ConcreteContour c_) {
    final Set habitat = getHabitat(cud_);
    for(Iterator i = habitat.iterator(); i.hasNext(); ) {
      final ConcreteZone cz = (ConcreteZone) i.next();
      // One habitat zone listing c_ among its containing polygonals is enough.
      if(cz.getContainingPolygonals().contains(c_)) { return true; }
    }
    return false;
  }

  /** Is the zone of foot_ part of this concrete spider's habitat? */
  public boolean inDomain(final ConcreteUnitaryDiagram cud_, final ConcreteSpiderFoot foot_) {
    final ConcreteZone cz = cud_.getConcreteZone(foot_);
    Set habitat = getHabitat(cud_);
    
    if (habitat.contains(cz)) { return(true); }
    
    return false; 
  }
  
  public String toString() {
    return 
      (new StringBuffer
       ("ConcreteSpider{label:").append(getLabel())
       .append(", feet:").append(getFeet())
       .append(", legs:").append(getLegs())
       .append("}").toString());
  }
  
  public Shape getShape() { return null; }

  public Shape getShape(final boolean smoothed_) { return null; }
  
  public Set getHandles() { return null; }

  /**
   * The spider has no geometry of its own, so moving it leaves feet and legs where they are.
   */
  public void translateTo(final float dx_, final float dy_) {
    return;
  }

  public DiagramItem getClone() {
    final ConcreteSpider cs = new ConcreteSpider();
    cs.setAttributes(this);
    // Map each old foot to its clone, so the cloned legs can be
    // attached to the cloned feet.
    final Map feetToClones = new HashMap();

    final Set oldFeet = this.getFeet();
    for (Iterator i = oldFeet.iterator(); i.hasNext(); ) {
      final ConcreteSpiderFoot csf = (ConcreteSpiderFoot) i.next();
      feetToClones.put(csf, csf.getClone());
    }
    final Collection clones = feetToClones.values();
    // Clones are added in HashMap iteration order, not in this spider's foot order.
    for (Iterator i = clones.iterator(); i.hasNext(); ) {
      final ConcreteSpiderFoot cloneOfFoot = (ConcreteSpiderFoot) i.next();
      cs.addFoot(cloneOfFoot);
    }

    final Set oldLegs = getLegs();
    for (Iterator i = oldLegs.iterator(); i.hasNext(); ) {
      final ConcreteSpiderLeg oldLeg = (ConcreteSpiderLeg) i.next();
      // Every leg end is in feet, since addLeg and setLegs add them. The lookup therefore finds a
      // clone, and the cloned legs share the foot objects held by cs.
      final ConcreteSpiderFoot newSource =
        (ConcreteSpiderFoot) feetToClones.get(oldLeg.getSource());
      final ConcreteSpiderFoot newTarget =
      	(ConcreteSpiderFoot) feetToClones.get(oldLeg.getTarget());
      final ConcreteSpiderLeg newLeg =
        new ConcreteSpiderLeg
	  (oldLeg.getLabel(), newSource, newTarget, oldLeg.getType());
      cs.addLeg(newLeg);
    }

    return cs;
  }
 
  /** Simple generic ID string. */
  public String id() {
    return new StringBuffer("spider ").append(getLabel()).toString();
  }

  public void addExistentialFoot(ConcreteUnitaryDiagram cud_,
				 ConcreteZone cz_) {
    
    ConcreteSpiderFoot ncsf = new ConcreteSpiderFoot("", ConcreteSpiderFoot.NORMAL);
    ConcreteSpiderFeetAndLegsSet csfals = cud_.getFeetAndLegsSet();
    
    // The foot is placed before the search because getNearestFoot measures from its location.
    placeFoot(ncsf, cz_);

    // The search runs before the new foot joins feet, or it would find itself at distance 0. With
    // no feet yet, nearest is null and no leg is made.
    ConcreteSpiderFoot nearest = getNearestFoot(ncsf);
    if(nearest != null) {
      ConcreteSpiderLeg ncsl = new ConcreteSpiderLeg("", ncsf, nearest, ConcreteSpiderLeg.NORMAL);      
      addLeg(ncsl);
      csfals.addLeg(ncsl);
    }
    
    addFoot(ncsf);

    csfals.addFoot(ncsf);
  }

  public void placeFoot(ConcreteSpiderFoot csf_, ConcreteZone cz_) {
    AreaRWD a = cz_.getArea();
    Rectangle2D rect = a.getBounds2D();
    // Construct a collection containing all the segments which enclose the area.
    // Note that these segments may be somewhat arbitrary; their only relevant
    // characteristic is that they totally surround the area.
    // They may go through/over the area as long as the top of a segment never
    // goes through/over the base of another segment.
    Collection segments = a.getLineSegments();
    
    Iterator it = segments.iterator();

    // Find the intersections of the horizontal line with the segments.
    // The foot has to be placed somewhere between the intersections.
      
    LinkedHashSet xIntersects = new LinkedHashSet();
    
    // This is the vertical middle of the bounds, y + height/2, then shifted by up to a quarter
    // height either way. For bounds at y 100 with height 40, y lands in [110, 130).
    double y = (2 * rect.getY() + rect.getHeight()) / 2.0;

    // Tweak the y position randomly to get different positions on subsequent calls.
    y += (rect.getHeight() / 2) * (Math.random() - 0.5);

    // Construct a horizontal line through the zone.
    Line2D horizontal =
      new Line2D.Double(rect.getX(), y, rect.getX() + rect.getWidth(), y);
    it = segments.iterator();
    while(it.hasNext()) {
      final Line2D line = (Line2D)it.next();
      if(line.intersectsLine(horizontal)) {
	// Assume the segment isn't horizontal.
	final double dx = line.getX2() - line.getX1();
	final double dy = line.getY2() - line.getY1();
	final double xIntersect = line.getX1() + (dx * (y - line.getY1())) / dy;
	// Equal x values collapse to a single entry in the set.
	xIntersects.add(new Double(xIntersect));
      }
    }
      
    Vector xIntersectsList = new Vector(xIntersects);
    Collections.sort(xIntersectsList);

    // Fewer than two crossings leave no interval, and the foot keeps its previous location.
    if(xIntersectsList.size() < 2) {
      System.out.println("ConcreteSpider.placeFoot: can't place foot");
      return;
    }
    
    // All the odd intersections are starting points
    // (because each intersection marks a new edge entered),
    // and all the even intersections are ending points.

    int segmentNumber = RAND.nextInt(xIntersectsList.size()/2)*2;

    // Put the foot somewhere between the chosen intersections.
    // Set the x position somewhere between x1 and x2 points:
    // Put the foot in the middle half of this distance.
    // This helps avoid many of the foot positions lying directly on the border of an
    // area.
    double x1 = ((Double)xIntersectsList.get(segmentNumber)).doubleValue();
    // nextInt(size/2)*2 is always even, and at least one interval exists after the check above.
    // With 4 crossings it is 0 or 2, pairing (0,1) or (2,3). With an odd count, the last crossing
    // is never used.
    double x2 = ((Double)xIntersectsList.get(segmentNumber+1)).doubleValue();
    // Work out point as a fraction along the segment (x1, x2)
    double x  = x1 + ((x2 - x1) *
	(Math.random()/2.0 + 0.25));
    // x lies in the middle half of the interval. For x1 10 and x2 50, it falls between 20 and 40.
    // Both coordinates are truncated to int.
    csf_.setLocation((int) x, (int) y);
  }

  /**
   * Squared distance avoids a square root. Ties keep the earlier foot, and no feet gives null.
   */
  private ConcreteSpiderFoot getNearestFoot(ConcreteSpiderFoot csf_) {
    final int x = csf_.getX();
    final int y = csf_.getY();
    int dist = Integer.MAX_VALUE;
    ConcreteSpiderFoot nearest = null;
    for(Iterator fit = getFeet().iterator(); fit.hasNext(); ) {
      final ConcreteSpiderFoot f = (ConcreteSpiderFoot) fit.next();
      // Each squared term overflows int once a coordinate difference passes 46340.
      final int d = (f.getX() - x) * (f.getX() - x) + (f.getY() - y) * (f.getY() - y);
      if(d < dist) { nearest = f; dist = d; }
    }
    return nearest;
  }
}
