package rwd.abstractsyntax.spiderdiagram;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

import rwd.abstractsyntax.constraintdiagram.Arrow;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.concretesyntax.DiagramItem;
import rwd.ocl.constraintdiagram.DependenceGraph;
import rwd.ocl.constraintdiagram.Graph;
import rwd.ocl.constraintdiagram.ReadingTree;
import rwd.ocl.constraintdiagram.ReadingTreeNode;

import uk.ac.kent.cs.kmf.util.ILog;

/**
 * The abstract syntax class representing unitary (or non-composite) Euler
 * diagrams.
 *
 */
public class UnitaryDiagram extends Diagram implements Serializable {

    /**
     * Set of zones in the region of the UnitaryDiagram, regardless 
     * of whether the zones are shaded or not.
     */
    private Vector zones = new Vector();

    /**
     * A (possibly empty) subset of the set of zones which are shaded.
     */
    private Vector shadedZones = new Vector();

    /**
     * Set of contours in the diagram.
     */
    private Vector contours = new Vector();

    /**
     * Set of spiders in the diagram.
     */
    private Vector spiders = new Vector();
    
    /**
	 * Set of arrows in the diagram.
	 */
    private Vector arrows = new Vector();

    /**
     * The reading forest for this Euler diagram.
     */
    private String readingForest = "";

    /**
     * Constructs an empty diagram with the given name.
     *
     * @param label the label of the diagram
     */
    protected UnitaryDiagram(String label) {
        super(label);
    }

    /**
     * Constructs a unitary diagram with the given zones and label.
     *
     * @param zones the zone set for the diagram
     * @param label the label for the diagram
     */
    public UnitaryDiagram(Vector zones, String label) {
        super(label);
        // Zones are copied into this diagram's own vector, so later changes to the caller's vector
        // do not reach it. The zone objects themselves are shared.
        this.zones.addAll(zones);
        // The contour set is taken from the first zone whose contour set is non-empty. With no
        // zones the initial empty vector stays. If every zone has an empty contour set, the last
        // zone's (empty) vector is kept. The vector returned by getAllContours is stored as is.
        for (int i = 0; i < zones.size(); i++) {
            Zone z = (Zone) zones.get(i);
            contours = z.getAllContours();
            if (contours.size() != 0) {
                break;
            }
        }
    }

    /**
     * Constructs an empty unitary diagram.
     */
    public UnitaryDiagram() {
    }

    /**
     * Returns a clone of the contour set of the diagram.
     *
     * @return a clone of the contour set
     */
    public Vector getCloneOfContourSet() {
        return (Vector) contours.clone();
    }

    /**
     * Returns a clone of the zone set of the diagram.
     *
     * @return a clone of the zone set
     */
    public Vector getCloneOfZoneSet() {
        return (Vector) zones.clone();
    }

    /**
     * States whether the given zone is shaded in the diagram.
     *
     * @param z the zone to check
     * @return a boolean indicating whether or not the given zone is shaded
     */
    public boolean containsShaded(Zone z) {
        return shadedZones.contains(z);
    }

    /**
     * States whether all of the given zones are shaded in the diagram.
     *
     * @param c the collection of zones to check
     * @return whether all of the given zones are shaded in the diagram
     */
    public boolean containsShadedAll(Collection c) {
        return shadedZones.containsAll(c);
    }



    /**
     * Returns the collection of spiders in the diagram.
     *
     * @return the collection of spiders in the diagram
     */
    public Vector getSpiders() {
        // The live vector is returned, so adding to or removing from it changes this diagram
        // directly.
        return spiders;
    }

    /**
     * Adds a new spider the given habitat to the diagram.
     *
     * @param habitat the habitat of the new spider
     */
    public void addSpider(Vector habitat) {
        if (habitat.size() == 0) {
            throw new IllegalArgumentException();
        }
        // Rejecting an empty habitat means every spider built here has at least one zone. The
        // habitat is cloned, so the caller may reuse or change its vector afterwards.
        Spider s = new Spider((Vector) habitat.clone());
        spiders.add(s);
    }

    /**
     * Adds the given spider to the diagram object.
     *
     * @param s the spider to add
     */
    public void addSpider(Spider s) {
        spiders.add(s);
    }

    /**
     * Removes the given spider from the diagram.
     *
     * @param s the spider to remove
     */
    public void removeSpider(Spider s) {
        spiders.remove(s);
    }

    /**
     * Adds a new zone to the diagram.
     * 
     * @param z the zone to add
     */
    public void addZone(Zone z) {
        Vector zc = z.getAllContours();
        // true if the contour set for z is equal to the existing contour set
        if (zc.containsAll(contours) && contours.containsAll(zc)) {
            // Duplicate zones are rejected, so zones stays free of repeats.
            if (zones.contains(z)) {
                throw new IllegalArgumentException();
            }
            zones.add(z);
        }
        else {
            // A zone whose contour set differs from the diagram's is reported on standard output
            // together with the whole diagram in save format before the exception is thrown.
            System.out.println("trying to add the zone " +
                    z + " to");
            System.out.println(DiagramFileUser.toSaveString(this));
            throw new IllegalArgumentException();
        }
    }

    /**
     * Removes the specified zone.
     *
     * @param z the zone to remove
     */
    public void removeZone(Zone z) {
        // Removing an absent zone throws. A removed zone is also unshaded, which keeps shadedZones
        // a subset of zones.
        if (!zones.contains(z)) {
            throw new IllegalArgumentException();
        }
        zones.remove(z);
        shadedZones.remove(z);
    }

    /**
     * Returns an iterator over the zones of the diagram.
     *
     * @return an iterator over the zones
     */
    public Iterator getZoneIterator() {
        return zones.iterator();
    }

    /**
     * Returns the number of zones in the diagram.
     *
     * @return the number of zones in the diagram
     */
    public int getNumZones() {
        return zones.size();
    }

    /**
     * Shades each zone in the given set.
     *
     * @param zones the zones to shade
     */
    public void shadeRegion(Vector zones) {
        // Zones are shaded one at a time. If a later zone is already shaded, the exception leaves
        // the earlier zones of this call shaded.
        for (int i = 0; i < zones.size(); i++) {
            Zone z = (Zone) zones.get(i);
            if (shadedZones.contains(z)) {
                System.out.println("zones parameter was " + zones);
                throw new IllegalArgumentException();
            }
            shadedZones.add(z);
        }
    }

    /**
     * Shades the given zone.
     *
     * @param z the zone to shade
     */
    public void shadeZone(Zone z) {
        if (shadedZones.contains(z)) {
            throw new IllegalArgumentException();
        }
        shadedZones.add(z);
    }

    /**
     * Returns the collection of arrows in the diagram.
     *
     * @return the collection of arrows in the diagram
     */
    public Vector getArrows() {
        return arrows;
    }
    
    /**
     * Adds the given arrow to the diagram object.
     *
     * @param arrow the arrow to add
     */
    public void addArrow(Arrow arrow) {
        arrows.add(arrow);
    }
    
    /**
     * Removes the given arrow from the diagram.
     *
     * @param arrow the arrow to remove
     */
    public void removeArrow(Arrow arrow) {
        arrows.remove(arrow);
    }
    
    /**
     * States whether this UnitaryDiagram is equal to the given diagram.
     *
     * @param d the diagram to compare with this one
     * @return whether this UnitaryDiagram is equal to the given diagram
     */
    public boolean equals(Diagram d) {
        // Two FalseDiagrams are always equal, and a FalseDiagram never equals any other diagram.
        // This method takes a Diagram, so it is only chosen when the argument's static type is
        // Diagram; equals(Object) is not reached through it.
        if (this instanceof FalseDiagram) {
            return (d instanceof FalseDiagram);
        }
        if (d instanceof FalseDiagram) {
            return false;
        }
        UnitaryDiagram otherd = null;
        if (d instanceof UnitaryDiagram) {
            otherd = (UnitaryDiagram) d;
            // Contours, zones and shaded zones are each compared as sets. Spiders are compared
            // only as a bag of habitats, so spider labels take no part. Arrows, the name and the
            // reading forest are not compared.
            Vector theOtherContours = otherd.contours;
            boolean b1 = contours.containsAll(theOtherContours);
            boolean b2 = theOtherContours.containsAll(contours);
            if (b1 && b2) {
                if (!(otherd.zones.containsAll(zones) &&
                        zones.containsAll(otherd.zones))) {
                    return false;
                }
                if (!(otherd.shadedZones.containsAll(shadedZones) &&
                        shadedZones.containsAll(otherd.shadedZones))) {
                    return false;
                }
                if (otherd.spiders.size() !=
                        this.spiders.size()) {
                    return false;
                }
                else {
                    
                    Vector habitats = new Vector();
                    for (int i = 0; i < spiders.size(); i++) {
                        habitats.add(((Spider)spiders.get(i)).habitat);
                    }
                    
                    Vector habitats2 = new Vector();
                    for (int i = 0; i < otherd.spiders.size(); i++) {
                    		habitats2.add(((Spider) otherd.spiders.get(i)).habitat);
                    }
                    
                    if (!zoneBagsMatch(habitats, habitats2)) {
                        return false;
                    }
                }
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns a string representation of this UnitaryDiagram.
     *
     * @return a string representation of this UnitaryDiagram
     */
    public String toString() {
        return this.getName();
    }

    /**
     * Returns a debug string representation of this UnitaryDiagram.
     *
     * @return a debug string representation of this UnitaryDiagram
     */
    public String toDebugString() {
        String res = "UnitaryDiagram {\n";
        res += "\t label: " + this.getName() + "\n";
        res += "\t contours: " + this.getCloneOfContourSet() + "\n";
        res += "\t zones: " + this.getCloneOfZoneSet() + "\n";
        res += "\t shaded zones: " + this.getCloneOfShadedZones() + "\n";
        res += "\t feet: " + this.getSpiders() + "\n";
        res += "}";
        return res;
    }

    /**
	 * Given two Vectors of Vectors of Zones, returns true if each element of
	 * bag1 has a corresponding element in bag2 (and vice versa) in the sense
	 * that both elements contain the same zones.
	 *
	 * @param bag1
	 *            the first bag
	 * @param bag2
	 *            the second bag
	 * @return a boolean indicating whether the two bags of zones match
	 */

    public static boolean zoneBagsMatch(Vector bag1, Vector bag2) {
        // Bags of different sizes never match. Equal sizes alone are not enough, because each
        // element needs its own partner.
        if (bag1.size() != bag2.size()) {
            return false;
        }

        boolean[] matches = new boolean[bag1.size()];
        for (int i = 0; i < bag1.size(); i++) {
            matches[i] = false;
        }

        for (int i = 0; i < bag1.size(); i++) {
            Vector zoneSet1 = (Vector)bag1.get(i);

            for (int j = 0; j < bag2.size(); j++) {
                Vector zoneSet2 = (Vector)bag2.get(j);

                // A bag2 element that is already matched cannot be used again, so repeats must
                // pair up one to one. Example: [{a}, {a}] against [{a}, {b}] leaves {b} unmatched
                // and gives false. The greedy first-fit is enough because set equality is an
                // equivalence: any unused equal partner serves as well as another.
                if (matches[j] == false &&
                        (zoneSet1.containsAll(zoneSet2) && zoneSet2.containsAll(zoneSet1))) {
                    matches[j] = true;
                    break;
                }
            }
        }

        // All entries of bag2 being matched means every bag1 element found a partner too, since
        // the sizes are equal.
        for (int i = 0; i < matches.length; i++) {
            if (matches[i] == false) {
                return false;
            }
        }

        return true;
    }

    /**
     * Replaces the zone set with the given set and takes the contour set
     * from the first of the given zones.  Shading of zones that are no
     * longer present is removed.
     *
     * @param zones the new zone set for the diagram
     */
    public void setNewZoneSet(Vector zones) {
        // The caller's vector is stored itself, not a copy, so later changes to it alter this
        // diagram's zones.
        this.zones = zones;
        // Shading is reduced to the zones that are still present, so shadedZones stays a subset of
        // the new zone set.
        Vector shadingToRemove = (Vector) shadedZones.clone();
        shadingToRemove.removeAll(zones);
        shadedZones.removeAll(shadingToRemove);
        // An empty vector throws here, after the zone set and shading have already been replaced.
        // The contour set is otherwise taken from the first zone alone.
        Zone z = (Zone) zones.get(0);
        this.contours = z.getAllContours();
    }

    /**
     * Replaces the shaded zones with the given zones.
     *
     * @param zones the zones to shade
     */
    public void setShadedZones(Vector zones) {
        // Duplicates are found through equals and hashCode of the zones. Any repeat throws before
        // the current shading is touched. The given vector is stored directly.
        LinkedHashSet set = new LinkedHashSet(zones);
        if (set.size() != zones.size()) {
            throw new IllegalArgumentException();
        }
        this.shadedZones = zones;
    }

    /**
     * Shades all of the given zones.
     *
     * @param zones the zones to shade
     */
    public void addShadedZones(Vector zones) {
        for (int i = 0; i < zones.size(); i++) {
            if (!shadedZones.contains(zones.get(i))) {
                shadedZones.add(zones.get(i));
            }
        }
    }

    /**
     * Returns true if at least one spider touches the given zone.
     *
     * @param z the zone to check
     * @return true if at least one spider touches the given zone
     */
    public boolean aSpiderTouches(Zone z) {
        for (int i = 0; i < spiders.size(); i++) {
            // A spider touches a zone when the zone is in its habitat; shading plays no part.
            Spider s = (Spider) spiders.get(i);
            if (s.habitat.contains(z)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns a clone of this UnitaryDiagram.
     *
     * @return a clone of this UnitaryDiagram
     */
    public Diagram getClone() {
        // The zone and shaded vectors are copied, and the constructor recomputes contours from the
        // zones. Arrow objects are shared with the copy, and each spider is rebuilt from its label
        // and habitat.
        Vector newZones = (Vector) zones.clone();
        Vector newShadedZones = (Vector) shadedZones.clone();
        UnitaryDiagram ud = new UnitaryDiagram(newZones, getName());
        ud.shadedZones = newShadedZones;
        for (int i = 0; i < spiders.size(); i++) {
            Spider s = (Spider) spiders.get(i);
            ud.addSpider(new Spider(s.getLabel(), s.getHabitat()));
        }
        Iterator arit = arrows.iterator();
        while (arit.hasNext()) {
            ud.addArrow((Arrow) arit.next());
        }
        ud.setReadingForest(this.getReadingForest());
        return ud;
    }

    /**
     * Returns a vector containing null and this UnitaryDiagram if the
     * name given corresponds to the name of this UnitaryDiagram.  Otherwise
     * the vector contains null twice.
     *
     * @param name the name of the part to find
     * @return a vector containing null and this UnitaryDiagram if the
     * name given corresponds to the name of this UnitaryDiagram, otherwise
     * a vector containing only null elements
     */
    public Vector findPartCalled(String name) {
        Vector result = new Vector();
        // The first slot is always null for a unitary diagram. The second slot holds this diagram
        // when the name matches, and null otherwise.
        result.add(null);
        // A null name throws here.
        if (name.equals(this.getName())) {
            result.add(this);
        }
        else {
            result.add(null);
        }
        return result;
    }


    /**
     * Gets a vector containing a single String whose value is the
     * name of this UnitaryDiagram.
     *
     * @return a vector containing the name of this UnitaryDiagram
     */
    public Vector getAllNames() {
        Vector result = new Vector();
        result.add(this.getName());
        return result;
    }

    /**
     * Flatten the diagram object by descending the tree representing
     * the structure of the diagram, re-naming parts that have the same
     * name as an ancestor.  However for this unitary part, there can
     * be no renaming necessary.
     */
    public void flatten() {
    }

    /**
     * Re-names the parts of the diagram that have names that appear
     * in <code>bannedNames</code>.  Effectively takes a hierarchical
     * tree and flattens it into a list of diagrams which have unique
     * names by renaming children.
     *
     * @param bannedNames the names that the known parts have
     */
    public void renameOutside(Vector bannedNames) {
        // Renaming repeats until the name is not banned. The final name is then added to
        // bannedNames, so the caller's vector grows by one.
        while (bannedNames.contains(this.getName())) {
            this.setName(Utilities.makeNameLike(this.getName()));
        }
        bannedNames.add(this.getName());
    }

    /**
     * Calculates all of the possible zones that can be constructed from a given
     * number of contours.  Returns the set of possible zones as a Vector.
     *
     * @param cs a vector of Contours, the power set of which will be used to construct
     * the possible zones
     * @return a Vector of Zones constructed from the given contours
     */

    public static Vector allPossibleZones(Vector cs) {
        // For n contours the power set has 2^n members, so there are 2^n zones. Example: contours
        // A, B, C give 8 zones, from in = {} (out = A, B, C) up to in = {A, B, C} (out = {}).
        Vector contourSets = Utilities.powerSet(cs);
        Vector result = new Vector();
        for (int i = 0; i < contourSets.size(); i++) {
            // The list is cloned on each pass because removeAll changes it. Each zone's out set is
            // the contours not in its in set.
            Vector contoursCopy = (Vector) cs.clone();
            Vector ins = (Vector) contourSets.get(i);
            contoursCopy.removeAll(ins);
            result.add(Zone.getZone(ins, contoursCopy));
        }
        return result;
    }

    /**
     * Return a vector whose single element is this UnitaryDiagram.
     *
     * @return a vector containing this UnitaryDiagram
     */
    public Vector getUnitaryParts() {
        Vector result = new Vector();
        result.add(this);
        return result;
    }

    /**
     * Return a vector whose single element is this UnitaryDiagram.
     *
     * @return a vector containing this UnitaryDiagram
     */
    public Vector getParts() {
        Vector result = new Vector();
        result.add(this);
        return result;
    }

    /**
     * Add this UnitaryDiagram as a component to a vector of Diagram components.
     * The vector componentsSoFar is modified as a result.
     *
     * @param componentsSoFar a vector of Diagrams found so far.
     */
    protected void addUnitaryComponents(Vector componentsSoFar) {
        componentsSoFar.add(this);
    }
    
    /**
     * Given a part of this UnitaryDiagram, return the parent CompoundDiagram.
     * Here, the parent of the UnitaryDiagram cannot be found so we return
     * null.
     *
     * @param part the Diagram to find the parent of
     * @return null (the parent of this UnitaryDiagram cannot be found)
     */
    public CompoundDiagram getParentOf(Diagram part) {
        return null;
    }



    /**
	 * Given a subdiagram of this diagram, return an array of integers
	 * representing the (hierarchical) coordinates.  If the subdiagram
	 * is not in the diagram, return null.  If passed this diagram it
	 * returns an integer array of length 0.
	 *
	 * @param part the subdiagram that we want to find the coordinates of
	 * @return the coordinate array
	 */
    public int[] getCoords(Diagram part) {
        // Only this very object gives the empty coordinate array; an equal but different diagram
        // gives null.
        if (this == part) {
            return new int[0];
        }
        return null;
    }



    /**
	 * Takes a coordinate array (as output by CompoundDiagram.getCoords())
	 * and returns the subdiagram associated with the specified coordinates
	 * in this diagram.  For this diagram, an empty array gives this diagram
	 * and any non-empty array gives null.
	 *
	 * @param coords the array of coordinates to access
	 */
    public Diagram getPartAt(int[] coords) {
        // A null array throws here.
        if (coords.length > 0) {
            return null;
        }
        return this;
    }

    /**
     * Returns whether this diagram contains a negation of the
     * given diagram as a component.  The given diagram must be
     * a proper part (therefore not equal to) of this diagram and
     * have the same level as the diagram.  Since the UnitaryDiagram
     * cannot have negation as a given part, this method returns
     * <code>false</code>.
     *
     * @param part the part that we want to see if a negation of is present
     * @return <code>false</code>, since the UnitaryDiagram does not contain
     * parts.
     */
    public boolean containsNegationOf(Diagram part) {
        return false;
    }

    /**
     * Returns an iterator over the shaded zones of the diagram.
     *
     * @return an iterator over the shaded zones
     */
    public Iterator getSZIterator() {
        return shadedZones.iterator();
    }

    /**
     * Returns the number of shaded zones in the diagram.
     *
     * @return the number of shaded zones
     */
    public int getNumShadedZones() {
        return shadedZones.size();
    }

    /**
     * Returns a clone of the vector containing the shaded zones of this
     * diagram.
     *
     * @return a vector of the shaded zones
     */
    public Vector getCloneOfShadedZones() {
        return (Vector) shadedZones.clone();
    }

    /**
     * Clears the shaded zones of this diagram.
     *
     */
    public void clearShadedZones() {
        shadedZones.clear();
    }

    /**
     * Unshades the given zone, if it is shaded.
     *
     * @param z the zoned to unshade
     */
    public void unshade(Zone z) {
        shadedZones.remove(z);
    }

    /**
     * Returns the current reading forest of the diagram.
     *
     * @return the current reading forest of the diagram as a bracket string
     */
    public String getReadingForest() {
        return readingForest;
    }

    /**
     * Sets the reading forest of the diagram.
     *
     * @param readingForest the reading forest, in serialized form
     */
    public void setReadingForest(String readingForest) {
        this.readingForest = readingForest;
    }

	/**
	 * Returns true if the reading tree is consistent with the graph, false
	 * otherwise.
	 *
	 * @return true if the reading tree is consistent with the graph, false
	 * otherwise.
	 */
    public boolean isValidTree() {
        return isValidTree(null);
    }

    /**
	 * Returns true if the reading tree is consistent with the graph, false
	 * otherwise. If the reading tree is not valid and log is not null, report 
	 * in the log the reason(s) of failure. 
	 * 
	 * @param log an ILog to report in the reason(s) why the tree is not valid.
	 * @return true if the reading tree is consistent with the graph, false 
	 * otherwise
	 */
    public boolean isValidTree(ILog log) {
        return isValidTree(getReadingForest(), log);
    }

    /**
	 * Returns true if the reading tree is consistent with the graph, false
	 * otherwise. If the reading tree is not valid and log is not null, report 
	 * in the log the reason(s) of failure. 
	 * 
	 * @param forest the reading forest to check.
	 * @param log an ILog to report in the reason(s) why the tree is not valid.
	 * @return true if the reading tree is consistent with the graph, false 
	 * otherwise
	 */
    public boolean isValidTree(String forest, ILog log) {
        ReadingTree tree = new ReadingTree(forest);
        DependenceGraph graph = getGraph();
        // Both checks always run, even when the first fails, so the log gets the messages from
        // both.
        boolean flag1 = checkNodes(tree, graph, log);
        boolean flag2 = checkEdges(tree, graph, log);
        if (flag1 && flag2) {
            return true;
        }
        return false;
    }



    /**
	 * Returns true if the reading tree nodes are consistent with the nodes
	 * in the contour dependence graph, false otherwise. If the reading tree is
     * not valid and log is not null, report in the log the reason(s) of 
     * failure. 
	 *
	 * @param tree the tree that we want to check.
	 * @param graph the graph that we want to compare to.
	 * @param log an ILog to report in the reason(s) why the tree is not valid.
	 * @return true if the reading tree nodes are consistent with the nodes
	 * in the contour dependence graph, false otherwise
	 */
    protected boolean checkNodes(ReadingTree tree, DependenceGraph graph, ILog log) {
        printMessage(log, "Checking nodes ...");
        List treeNodes = tree.getNodes();
        List graphNodes = graph.getNodes();

        // Trees and graphs with different node counts fail before any label is compared.
        if (treeNodes.size() != graphNodes.size()) {
            printMessage(log, "Reading tree and dependence graph do not have the same nodes");
            return false;
        }

        for (int i=0; i<graphNodes.size(); i++) {
            Object gNode = graphNodes.get(i);
            String label = "";
            // Graph nodes, concrete or abstract spiders, are matched against tree nodes by their
            // label only.
            if (gNode instanceof DiagramItem) {
                label = ((DiagramItem)gNode).getLabel();
            } else if (gNode instanceof Spider) {
                label = ((Spider)gNode).getLabel();
            }
            if (!treeNodes.contains(label)) {
                printMessage(log, "Cannot find node '"+label+"' in reading tree");
                return false;
            }
        }
        return true;
    }

    /**
	 * Returns true if the reading tree edges are consistent with the edges
	 * in the contour dependence graph, false otherwise. If the reading tree is
     * not valid and log is not null, report in the log the reason(s) of
     * failure. 
	 *
	 * @param tree the tree that we want to check.
	 * @param graph the graph that we want to compare to.
	 * @param log an ILog to report in the reason(s) why the tree is not valid.
	 * @return true if the reading tree edges are consistent with the edges
	 * in the contour dependence graph, false otherwise
	 */
    protected boolean checkEdges(ReadingTree tree, DependenceGraph graph, ILog log) {
        List graphEdges = graph.getEdges();

        for (int i=0; i<graphEdges.size(); i++) {
            // Every graph edge joins two concrete or two abstract spiders.
            Graph.Pair edge = (Graph.Pair)graphEdges.get(i);
            String n1 = edge.first instanceof Spider ? ((Spider)edge.first).getLabel()
                : ((DiagramItem)edge.first).getLabel();
            String n2 = edge.second instanceof Spider ? ((Spider)edge.second).getLabel()
                : ((DiagramItem)edge.second).getLabel();
            // The first edge that fails stops the check, so only that edge is reported.
            if (!checkEdge(tree, n1, n2, log)) {
                return false;
            }
        }
        return true;
    }

    /**
	 * Returns true if, in the reading tree, the node labeled label1 is an
	 * ancestor of the node labeled label2 or vice versa, false otherwise.
	 *
	 * @param tree the tree that we want to check.
	 * @param label1 the label of the first node of the edge.
	 * @param label2 the label of the second node of the edge.
	 * @param log an ILog to report in the reason(s) why the tree is not valid.
	 * @return true if one of the two nodes is an ancestor of the other in
	 * the reading tree, false otherwise.
	 */
    protected boolean checkEdge(ReadingTree tree, String label1, String label2, ILog log) {
        ReadingTreeNode n1 = tree.find(label1);
        ReadingTreeNode n2 = tree.find(label2);

        // A missing node is only reported. The return value comes from the ancestor test alone.
        if (n1 == null) {
            printMessage(log, "Cannot find node '"+label1+"' in reading tree");
        }
        if (n2 == null) {
            printMessage(log, "Cannot find node '"+label2+"' in reading tree");
        }

        // An edge is accepted in either direction: label1 above label2, or label2 above label1.
        if (!tree.isAncestor(label1, label2) && !tree.isAncestor(label2, label1)) {
            printMessage(log, "Wrong edge ('"+label1+"', '"+label2+"')");
            return false;
        }
        return true;
    }

    /**
	 * Prints the given message to the log, if the log is not null.
	 *
	 * @param log an ILog to report the message to.
	 * @param msg the message to print.
	 */
    protected void printMessage(ILog log, String msg) {
        if (log != null) {
            log.reportMessage(msg);
        }
    }

    /**
     * Returns the contour dependence graph for the diagram.
     *
     * @return the contour dependence graph for the diagram as a graph object
     */
    public DependenceGraph getGraph() {
        // A new graph is built on every call, so it always reflects the diagram's current state.
        return new DependenceGraph(this);
    }

    /**
	 * Returns list of zones that are part of this diagram.
	 *
	 * @return list of zones that are part of this diagram.
	 */
    public List getZones() {
        // The live zone vector is returned. Changes made through it skip the contour and duplicate
        // checks in addZone.
        return zones;
    }

}
