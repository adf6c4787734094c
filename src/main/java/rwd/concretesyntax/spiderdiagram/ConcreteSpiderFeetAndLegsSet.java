/*
 * Keeps the feet and legs of spider drawings in insertion-ordered sets, lays the feet out inside
 * their zones, and groups them into spiders. An abstract spider is added by creating one foot per
 * habitat zone, placing the feet with placeNodes, and then chaining consecutive feet with legs.
 * placeNodes groups feet by zone, turns each zone outline into line segments, and puts each foot
 * on a horizontal chord of its zone. getSpiders joins feet connected by legs into spiders and
 * caches the result until a mutator sets _changed again. The remaining methods measure the layout
 * or copy it.
 */
package rwd.concretesyntax.spiderdiagram;

import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryConverter;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.utilities.AreaRWD;
import rwd.views.abstracttoconcrete.forcemodel.Node;

/**
 * A set of spider feet and the legs joining them.
 */
public class ConcreteSpiderFeetAndLegsSet implements Serializable {
    public ConcreteSpiderFeetAndLegsSet() {
    }
    
    /**
     * Copies both collections into new insertion-ordered sets, so later changes to the arguments
     * do not reach this object.
     */
    public ConcreteSpiderFeetAndLegsSet(Collection feet, Collection legs) {
        _feet = new LinkedHashSet(feet);
        _legs = new LinkedHashSet(legs);
        _changed = true;
    }
    
    /**
     * Only sets the zone mapping; abstract placement through getZoneString needs this mapping to
     * be non-null.
     */
    public ConcreteSpiderFeetAndLegsSet(Map zoneMapping) {
        this.zoneMapping = zoneMapping;
    }
    
    public void addAbstractSpider(ConcreteDiagram d, Spider s) {
        // Builds the zone mapping from the first unitary box name the diagram reports, so that
        // list must not be empty.
        HashMap mapping = ConcreteUnitaryConverter.mapUnitaryDiagramCalled(d, (String)ConcreteUnitaryConverter.getNamesOfUnitaryBoxes(d).get(0));
        addAbstractSpider(s, mapping, new Vector(d.getConcreteZones())); 
    }
    
    public void addAbstractSpider(Spider s, HashMap zoneMapping, Vector concreteZones) {
        // Keeps the mapping for later zone lookups and places feet in the zones stored under its
        // "czones" key, which must hold a Vector of ConcreteZone.
        this.zoneMapping = zoneMapping;
        addSpider((Vector)zoneMapping.get("czones"), s);
    }
    
    private void addSpider(Vector zoneAreas, Spider spider) {
        String label = spider.getLabel();
        Vector zones = spider.getHabitat();
        
        Vector spiderFeet = new Vector();
        // Creates one foot per habitat zone, in habitat order; each foot records its zone's string
        // so abstract placement can match it to a concrete zone.
        for (int i=0; i<zones.size(); i++) {
            Zone zone = (Zone)zones.get(i);
            ConcreteSpiderFoot foot = new ConcreteSpiderFoot(label, ConcreteSpiderFoot.NORMAL);
            label = "";  // reset label after creating first foot
            
            foot.setZone(zone.toString());
            
            spiderFeet.add(foot);
            _feet.add(foot);
        }
        
        // Every foot held is passed, not just the new ones, so feet of spiders added earlier are
        // placed again as well.
        placeNodes(zoneAreas, new Vector(_feet), true, null);
        
        // Chains consecutive feet: a habitat of three zones gives legs f0-f1 and f1-f2, and zero
        // or one zone gives no leg.
        for (int i=1; i<spiderFeet.size(); i++) {
            ConcreteSpiderFoot source = (ConcreteSpiderFoot)spiderFeet.get(i-1);
            ConcreteSpiderFoot target = (ConcreteSpiderFoot)spiderFeet.get(i);
            _legs.add(new ConcreteSpiderLeg("", source, target, ConcreteSpiderLeg.NORMAL));
        }
        _changed = true;
    }
    
    /**
     * In abstract mode a foot belongs to each zone whose mapped string equals the foot's zone;
     * otherwise it belongs to each zone whose area contains the foot's current point. Feet in no
     * zone keep their position.
     */
    public void placeNodes(List zoneAreas, List spiderFeet, boolean isAbstract, HashMap footMapping) {

        // Maps each ConcreteZone to the Vector of Nodes wrapping the feet that belong to it.
        HashMap groups = new HashMap();
        
        for (int i=0; i<spiderFeet.size(); i++) {
            ConcreteSpiderFoot foot = (ConcreteSpiderFoot)spiderFeet.get(i);
            for (int j=0; j<zoneAreas.size(); j++) {
                ConcreteZone za = (ConcreteZone)zoneAreas.get(j);
                System.out.println("maybe it should go in "+za+"?");
                AreaRWD a = za.getArea();
                // [Zone area] is an abstraction of [some zone]. If the zone
                // represented by zoneArea is a zone that contains a foot, we can
                // place that spider foot in it.
                if (
                        isAbstract && getZoneString(za).equals(foot.getZone())
                    ||
                        !isAbstract && a.contains(foot.getX(), foot.getY())
                    )
                {
                    if (!groups.containsKey(za))
                        groups.put(za, new Vector());
                    Vector nodes = (Vector)groups.get(za);
                    Node node = new Node();
                    node.setObject(foot);
                    node.setX(foot.getX());
                    node.setY(foot.getY());
                    nodes.add(node);
                    System.out.println("put foot in "+za);
                }
            }
        }
        
        // A zone whose getArea(false) is null gets no segment list.
        HashMap segmentGroup = new HashMap();
        for (int i=0; i<zoneAreas.size(); i++) {
            ConcreteZone za = (ConcreteZone)zoneAreas.get(i);
            AreaRWD a = za.getArea(false);
            if (a != null) {
                Vector segments = getLineSegments(a);
                System.out.println("- got "+segments.size()+" segments for "+za);
                segmentGroup.put(za, segments);
            }
        }
        
        // We have now a grouping of nodes (feet) by the area they're in (za)
        // and also a set of line segments that constitute each zone, grouped by
        // that za.
        
        Iterator it = groups.keySet().iterator();
        while (it.hasNext()) {
            ConcreteZone za = (ConcreteZone)it.next();
            System.out.println("consider "+za);
            AreaRWD a = za.getArea();
            Vector nodes = (Vector)groups.get(za);
            System.out.println("relevant nodes :"+nodes);
            Vector segments = (Vector)segmentGroup.get(za);
            
            // get all intersections of a line with the feet segment
            Rectangle2D rect = a.getBounds2D();
            for (int n=0; n<nodes.size(); n++) {
                Node node = (Node)nodes.get(n);
                System.out.println("consider node :"+node);
                ConcreteSpiderFoot matchingFoot = null;
                // if we have a mapping to a foot, the node will carry a foot as object
                if (footMapping != null) {
                    matchingFoot = (ConcreteSpiderFoot)node.getObject();
                    System.out.println("found mapped foot");
                }
                LinkedHashSet xIntersects = new LinkedHashSet();
                
                // Starts at the vertical middle of the bounds and shifts by up to a quarter of the
                // height either way: for y=100 and height=200 the base is 200, and the shift lies
                // in [-50, 50).
                double y = (2*rect.getY()+rect.getHeight())/2.0;
                y += (rect.getHeight()/2.0)*(Math.random()-0.5);
                // Keep a mapped foot on its own horizontal line if that line
                // lies within the bounds of the area.
                if (matchingFoot != null && matchingFoot.getY() > rect.getY() && matchingFoot.getY() < rect.getY()+rect.getHeight()) {
                    y = matchingFoot.getY();
                }
                Line2D horizontal = new Line2D.Double(rect.getX(), y, rect.getX()+rect.getWidth(), y);
                for (int i=0; i<segments.size(); i++) {
                    Line2D line = (Line2D)segments.get(i);
                    // Each crossing point is found by linear interpolation along the segment; the
                    // set drops equal x values, such as where two segments meet on the line.
                    if (line.intersectsLine(horizontal)) {
                        double dx = line.getX2()-line.getX1();
                        double dy = line.getY2()-line.getY1();
                        double xIntersect = line.getX1()+dx*(y-line.getY1())/dy;
                        xIntersects.add(new Double(xIntersect));
                    }
                }
                Vector xIntersectsList = new Vector(xIntersects);
                // Sorted crossings alternate between entering and leaving the zone, so the pairs
                // (0,1), (2,3) and so on bound the chords inside it.
                Collections.sort(xIntersectsList);
                if (xIntersectsList.size() < 2) {
                    // skip this foot, there is no sensible place to put it
                }
                else {
                    // With 4 crossings, nextInt(2) gives 0 or 1, so the start index is 0 or 2;
                    // with 3 crossings only index 0 is possible, and an odd last crossing is never
                    // a start.
                    int segmentNumber = RAND.nextInt(xIntersectsList.size()/2)*2; // even index: start of an interval
                    double x1 = ((Double)xIntersectsList.get(segmentNumber)).doubleValue();
                    double x2 = ((Double)xIntersectsList.get(segmentNumber+1)).doubleValue();
                    // Keeps the foot within the middle half of the chord: for x1=10 and x2=50, x
                    // lies in [20, 40).
                    double x = x1+(x2-x1)*(Math.random()/2.0+0.25);
                    // A mapped foot keeps its own x if that point on the chosen line is inside the
                    // area.
                    if (matchingFoot != null && a.contains(matchingFoot.getX(), y)) {
                        x = matchingFoot.getX();
                    }
                    node.setX(x);
                    node.setY(y);
                    
                    ConcreteSpiderFoot foot = (ConcreteSpiderFoot)node.getObject();
                    // Casting to int truncates the placed point before it is stored on the foot.
                    foot.setLocation((int)node.getX(), (int)node.getY());
                }
            }
        }
        _changed = true;
    }
    
    private String getZoneString(ConcreteZone cz) {
        // String concatenation turns an unmapped zone into the text "null".
        return ""+zoneMapping.get(cz);
    }
    
    /**
     * Turns the outline into straight segments. A curve becomes one segment to the first point the
     * iterator reports for it, which for quadratic and cubic pieces is a control point rather than
     * the end point. SEG_CLOSE adds the segment back to the start of the outline.
     */
    private static Vector getLineSegments(AreaRWD area) {
        Vector segments = new Vector();
        
        int type = 0;
        float oldX = 0;
        float oldY = 0;
        float startX = 0;
        float startY = 0;
        float [] coords = new float[6];
        // A null transform returns the outline in its own coordinates.
        PathIterator it = area.getPathIterator(null);
        while (!it.isDone()) {
            type = it.currentSegment(coords);
            // coords[0] and coords[1] hold the first point of the current segment; the SEG_CLOSE
            // case does not use them.
            float x1 = coords[0];
            float y1 = coords[1];
            switch (type) {
            case PathIterator.SEG_MOVETO:
                oldX = startX = x1;
                oldY = startY = y1;
                break;

            case PathIterator.SEG_CLOSE:
                segments.add(new Line2D.Double(oldX, oldY, startX, startY));
                oldX = startX;
                oldY = startY;
                break;

            // Quadratic and cubic pieces fall through to the straight-line case below.
            case PathIterator.SEG_QUADTO:
                // Very approximate.
            case PathIterator.SEG_CUBICTO:
                // Very approximate.
            case PathIterator.SEG_LINETO:
                segments.add(new Line2D.Double(oldX, oldY, x1, y1));
                oldX = x1;
                oldY = y1;
                break;
            }
            it.next();
        }
        return segments;
    }
    
    public List getFeet() {
        // Returns a new Vector in insertion order; changing it does not change the set.
        return new Vector(_feet);
    }
    
    public void addFoot(ConcreteSpiderFoot foot) {
        _feet.add(foot);
        _changed = true;
    }
    
    public void removeFoot(ConcreteSpiderFoot foot) {
        // Legs attached to the foot are kept.
        _feet.remove(foot);
        _changed = true;
    }
    
    public Vector getLegs() {
        return new Vector(_legs);
    }
    
    public void addLegs(Collection legs) {
        Iterator i= legs.iterator();
        while (i.hasNext()) {
            ConcreteSpiderLeg leg = (ConcreteSpiderLeg)i.next();
            addLeg(leg);
        }
    }
    
    public void removeLegs(Collection legs) {
        Iterator i= legs.iterator();
        while (i.hasNext()) {
            ConcreteSpiderLeg leg = (ConcreteSpiderLeg)i.next();
            removeLeg(leg);
        }
    }
    
    public void addLeg(ConcreteSpiderLeg leg) {
        // Adds both end feet as well; the set ignores feet already present.
        _legs.add(leg);
        _feet.add(leg.getSource());
        _feet.add(leg.getTarget());
        _changed = true;
    }
    
    public void removeLeg(ConcreteSpiderLeg leg) {
        // The leg's feet stay in the set.
        _legs.remove(leg);
        _changed = true;
    }
    
    /**
     * Returns the number of edge crossings in the layout.
     * @return the number of edge crossings.
     */
    public int getEdgeCrossings() {
        int crossings = 0;
        // Compares each unordered pair once; Line2D.linesIntersect counts touching endpoints, so
        // two legs sharing a foot add a crossing.
        for (int a=0; a<getLegs().size(); a++) {
            for (int b=a+1; b<getLegs().size(); b++) {
                ConcreteSpiderLeg legA = (ConcreteSpiderLeg)getLegs().get(a);
                ConcreteSpiderLeg legB = (ConcreteSpiderLeg)getLegs().get(b);
                if (Line2D.linesIntersect(
                        legA.getSource().getX(), legA.getSource().getY(),
                        legA.getTarget().getX(), legA.getTarget().getY(),
                        legB.getSource().getX(), legB.getSource().getY(),
                        legB.getTarget().getX(), legB.getTarget().getY())
                    )
                {
                    crossings++;
                }
            }
        }
        return crossings;
    }
    
    /**
     * Returns the total length of the edges in the diagram.
     * @return the sum of lengths of edges.
     */
    public double totalEdgeLengths() {
        double length = 0.0;
        for (int i=0; i<getLegs().size(); i++) {
            ConcreteSpiderLeg leg = (ConcreteSpiderLeg)getLegs().get(i);
            double dx = leg.getTarget().getX()-leg.getSource().getX();
            double dy = leg.getTarget().getY()-leg.getSource().getY();
            length += Math.sqrt(dx*dx+dy*dy);
        }
        return length;
    }
    
    /**
     * Returns the total square length of the edges in the diagram.
     * @return the sum of square lengths of edges.
     */
    public double totalSquareEdgeLengths() {
        double lengthSq = 0.0;
        for (int i=0; i<getLegs().size(); i++) {
            ConcreteSpiderLeg leg = (ConcreteSpiderLeg)getLegs().get(i);
            double dx = leg.getTarget().getX()-leg.getSource().getX();
            double dy = leg.getTarget().getY()-leg.getSource().getY();
            lengthSq += dx*dx+dy*dy;
        }
        return lengthSq;
    }
    
    /**
     * Returns the length of the shortest edge in the diagram.
     * @return the length of the shortest edge.
     */
    public double getShortestEdgeLength() {
        // With no legs the result stays positive infinity.
        double shortest = Double.POSITIVE_INFINITY;
        for (int i=0; i<getLegs().size(); i++) {
            ConcreteSpiderLeg leg = (ConcreteSpiderLeg)getLegs().get(i);
            double dx = leg.getTarget().getX()-leg.getSource().getX();
            double dy = leg.getTarget().getY()-leg.getSource().getY();
            double length = Math.sqrt(dx*dx+dy*dy);
            if (length < shortest) {
                shortest = length;
            }
        }
        return shortest;
    }
    
    public ConcreteSpiderFoot getNearestFoot(int x, int y) {
        // Returns null when there are no feet; on equal distances the earlier foot in insertion
        // order wins. Distances are compared squared in int arithmetic.
        int bestDistSq = Integer.MAX_VALUE;
        ConcreteSpiderFoot nearest = null;
        for (int i=0; i<getFeet().size(); i++) {
            ConcreteSpiderFoot foot = (ConcreteSpiderFoot)getFeet().get(i);
            int dx = foot.getX()-x;
            int dy = foot.getY()-y;
            int distSq = dx*dx+dy*dy;
            if (distSq < bestDistSq) {
                nearest = foot;
                bestDistSq = distSq;
            }
        }
        return nearest;
    }
    
    /**
     * Maps each foot to the spider it was last merged into; getSpiders fills it.
     */
    private Map foot2spider = new HashMap();
    
    /**
     * Cached result of getSpiders, valid while _changed is false.
     */
    private List _spiders = new Vector();
    
    public List getSpiders() {
        // Inefficient, of course (and would be horrible for large diagrams).
        if (!_changed) {
            return _spiders;
        }
        _changed = false;
        Set spiders = new LinkedHashSet();
        // Put each foot in a spider by itself.
        Iterator i = getFeet().iterator();
        while (i.hasNext()) {
            ConcreteSpiderFoot foot = (ConcreteSpiderFoot)i.next();
            ConcreteSpider spider = new ConcreteSpider();
            spider.addFoot(foot);
            spiders.add(spider);
            foot2spider.put(foot, spider);
        }
        // Join spiders together until there is just one spider for each connected set of feet.
        List legs = (List)getLegs().clone();
        ConcreteSpiderFoot f1;
        ConcreteSpiderFoot f2;
        ConcreteSpider s1;
        ConcreteSpider s2;
        boolean ok = true;
        // Each merge moves every foot of s2 to s1, so later legs in the same pass see the joined
        // spider; the loop repeats until a full pass merges nothing.
        do {
            ok = true;
            i = legs.iterator();
            while (i.hasNext()) {
                ConcreteSpiderLeg leg = (ConcreteSpiderLeg)i.next();
                f1 = leg.getSource();
                f2 = leg.getTarget();
                s1 = (ConcreteSpider)foot2spider.get(f1);
                s2 = (ConcreteSpider)foot2spider.get(f2);
                // Example: legs a-b and b-c join three single-foot spiders into one that holds a,
                // b, c and both legs.
                if (!s1.equals(s2)) {
                    s1.getFeet().addAll(s2.getFeet());
                    s1.getLegs().addAll(s2.getLegs());
                    s1.getLegs().add(leg);
                    Iterator j = s2.getFeet().iterator();
                    while (j.hasNext()) {
                        ConcreteSpiderFoot f = (ConcreteSpiderFoot)j.next();
                        foot2spider.put(f, s1);
                    }
                    spiders.remove(s2);
                    ok = false;                    
                }
            }
        } while (!ok);
        _spiders = new Vector(spiders);
        return _spiders;
    }
    
    public ConcreteSpiderFeetAndLegsSet getClone() {
        // When any leg exists, the clone's feet are the sources and targets of the cloned legs, so
        // feet on no leg are left out; with no legs the feet are cloned directly.
        Set newLegs = getClone(_legs);
        Set newFeet = new LinkedHashSet();
        if (!newLegs.isEmpty()) {
            Iterator i = newLegs.iterator();
            while (i.hasNext()) {
                ConcreteSpiderLeg newLeg = (ConcreteSpiderLeg)i.next();
                newFeet.add(newLeg.getSource());
                newFeet.add(newLeg.getTarget());
            }
        }
        else {
            newFeet = getClone(_feet);
        }
        return new ConcreteSpiderFeetAndLegsSet(newFeet, newLegs);
    }

    protected Set getClone(Set list) {
        // Copies each item through its own getClone, in the set's iteration order.
        Set res = new LinkedHashSet();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            DiagramItem item = (DiagramItem)i.next();
            // Make sure we can't include a null DiagramItem in the clone.
            if (item != null) {
                res.add(item.getClone());
            }
        }
        return res;
    }
    
    public String toString() {
        return "(feet="+_feet+","+"legs="+_legs+")";
    }

    // The domain data represented by this object.
    protected Set _feet = new LinkedHashSet();
    protected Set _legs = new LinkedHashSet();
    
    /**
     * Shared by all instances; picks the chord a foot goes on during placement.
     */
    protected static final Random RAND = new Random();
    
    static final long serialVersionUID = -1205790233765361457L;
    
    /**
     * Maps a ConcreteZone to the value whose string form is compared with a foot's zone.
     */
    protected Map zoneMapping;
    
    /**
     * Set by every mutator and by placeNodes; getSpiders rebuilds its cache only while this is
     * true, and then clears it.
     */
    protected boolean _changed = true;
}
