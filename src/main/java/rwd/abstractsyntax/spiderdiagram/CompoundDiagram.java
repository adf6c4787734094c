package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * Diagrams joined by a connective. The children are held in a vector in
 * their order; the tree is walked by identity, so a part is found only as
 * the very object held.
 */
public abstract class CompoundDiagram extends Diagram
{
    /**
     * The joined diagrams, in order.
     */
    protected Vector children;

    /**
     * Constructs a compound diagram over the given children. The vector
     * itself is kept, not a copy.
     *
     * @param children the joined diagrams
     * @param name the name of the diagram
     */
    public CompoundDiagram(Vector children, String name) {
        super(name);
        this.children = children;
    }

    /**
     * Returns a new diagram with the same connective as this one.
     *
     * @param children the children of the new diagram
     * @param name the name of the new diagram
     * @return a new diagram with this connective
     */
    public abstract CompoundDiagram newOfSameKind(Vector children, String name);

    /**
     * Returns the word of the connective, as used by toString.
     *
     * @return the word of the connective
     */
    protected abstract String getConnective();

    /**
     * Returns the live vector of children: changing it changes this diagram.
     *
     * @return the children of this diagram
     */
    public Vector getChildren() {
        return children;
    }

    /**
     * Returns a deep copy that keeps the names and the order of the
     * children. A child held in two places is copied twice.
     *
     * @return a clone of this diagram
     */
    public Diagram getClone() {
        Vector newChildren = new Vector();
        for (int i = 0; i < children.size(); i++) {
            newChildren.add(((Diagram)children.get(i)).getClone());
        }
        return newOfSameKind(newChildren, getName());
    }

    /**
     * States whether the given diagram has the same connective and children
     * that match those of this one one to one, in any order. Names take no
     * part.
     *
     * @param d the diagram to compare with this one
     * @return whether the two diagrams are equal
     */
    public boolean equals(Diagram d) {
        if (d == null || d.getClass() != getClass()) {
            return false;
        }
        Vector others = ((CompoundDiagram)d).children;
        if (others.size() != children.size()) {
            return false;
        }
        boolean[] used = new boolean[others.size()];
        for (int i = 0; i < children.size(); i++) {
            Diagram child = (Diagram)children.get(i);
            boolean found = false;
            for (int j = 0; j < others.size() && !found; j++) {
                if (!used[j] && child.equals((Diagram)others.get(j))) {
                    used[j] = true;
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the compound part whose children hold the given part, or null
     * if the given part is this diagram or is not in it.
     *
     * @param part the part to find the parent of
     * @return the parent of the part
     */
    public CompoundDiagram getParentOf(Diagram part) {
        for (int i = 0; i < children.size(); i++) {
            Diagram child = (Diagram)children.get(i);
            if (child == part) {
                return this;
            }
            CompoundDiagram parent = child.getParentOf(part);
            if (parent != null) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Returns the indices of the children on the path from this diagram
     * down to the given part: an empty array for this diagram, null for a
     * part that is not in it.
     *
     * @param part the part to find
     * @return the coordinates of the part
     */
    public int[] getCoords(Diagram part) {
        if (part == this) {
            return new int[0];
        }
        for (int i = 0; i < children.size(); i++) {
            int[] below = ((Diagram)children.get(i)).getCoords(part);
            if (below != null) {
                int[] result = new int[below.length + 1];
                result[0] = i;
                System.arraycopy(below, 0, result, 1, below.length);
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the part at the given coordinates (as given by getCoords), or
     * null if there is none.
     *
     * @param coords the coordinates of the part
     * @return the part at the coordinates
     */
    public Diagram getPartAt(int[] coords) {
        if (coords.length == 0) {
            return this;
        }
        if (coords[0] < 0 || coords[0] >= children.size()) {
            return null;
        }
        int[] rest = new int[coords.length - 1];
        System.arraycopy(coords, 1, rest, 0, rest.length);
        return ((Diagram)children.get(coords[0])).getPartAt(rest);
    }

    /**
     * Returns whether the given part lies below a negation in this diagram.
     *
     * @param part the part to look for
     * @return whether a negation is on the path down to the part
     */
    public boolean containsNegationOf(Diagram part) {
        for (int i = 0; i < children.size(); i++) {
            Diagram child = (Diagram)children.get(i);
            if (this instanceof NotCompoundDiagram && child.getCoords(part) != null) {
                return true;
            }
            if (child.containsNegationOf(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens the tree below this diagram: a child with the same connective
     * as its parent (an and in an and, an or in an or) gives its place to its
     * own children. A negation is never merged.
     */
    public void flatten() {
        for (int i = 0; i < children.size(); i++) {
            Diagram child = (Diagram)children.get(i);
            child.flatten();
            if (!(this instanceof NotCompoundDiagram) && child.getClass() == getClass()) {
                Vector grandchildren = ((CompoundDiagram)child).children;
                children.remove(i);
                children.addAll(i, grandchildren);
                i += grandchildren.size() - 1;
            }
        }
    }

    /**
     * Renames, top down, every part whose name is banned or is already used
     * higher up or further left, so that all names become unique. The names
     * taken are added to bannedNames.
     *
     * @param bannedNames the names already in use
     */
    public void renameOutside(Vector bannedNames) {
        while (bannedNames.contains(getName())) {
            setName(Utilities.makeNameLike(getName()));
        }
        bannedNames.add(getName());
        for (int i = 0; i < children.size(); i++) {
            ((Diagram)children.get(i)).renameOutside(bannedNames);
        }
    }

    /**
     * Returns the unitary diagrams at the leaves, left to right.
     *
     * @return the unitary parts
     */
    public Vector getUnitaryParts() {
        Vector result = new Vector();
        addUnitaryComponents(result);
        return result;
    }

    /**
     * Returns this diagram and all its parts, top down.
     *
     * @return the parts of the diagram
     */
    public Vector getParts() {
        Vector result = new Vector();
        result.add(this);
        for (int i = 0; i < children.size(); i++) {
            result.addAll(((Diagram)children.get(i)).getParts());
        }
        return result;
    }

    /**
     * Adds the unitary parts below this diagram to the given vector.
     *
     * @param componentsSoFar the unitary parts found so far
     */
    protected void addUnitaryComponents(Vector componentsSoFar) {
        for (int i = 0; i < children.size(); i++) {
            ((Diagram)children.get(i)).addUnitaryComponents(componentsSoFar);
        }
    }

    /**
     * Returns the diagram as a formula, such as and(d1, or(d2, d3)).
     *
     * @return the formula of the diagram
     */
    public String toString() {
        StringBuffer result = new StringBuffer(getConnective()).append("(");
        for (int i = 0; i < children.size(); i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(children.get(i));
        }
        return result.append(")").toString();
    }
}
