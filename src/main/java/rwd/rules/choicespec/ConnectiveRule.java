package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;
import rwd.rules.application.RuleAppliesToJustADiagram;

/**
 * A rule that rewrites an and, or or not node of a diagram. Where the rule
 * has a choice, the choice is a part of the node, given as the other diagram
 * of a RuleAppliesToDiagramAndDiagram; a rule with no choice takes a
 * RuleAppliesToJustADiagram. The result is built from clones, so the node is
 * left untouched. An and or or left with one child is given as that child,
 * and an and (or) put into an and (or) gives its place to its children.
 */
abstract class ConnectiveRule extends RuleWithChoice {

    protected ConnectiveRule(String name) {
        super(name);
    }

    /**
     * States whether the rule applies to the node with the given choice:
     * null for a rule with no choice.
     *
     * @param d the node
     * @param choice the chosen part, or null
     * @return whether the rule applies
     */
    protected abstract boolean allows(CompoundDiagram d, Diagram choice);

    /**
     * Returns the result of the rule on the node with a choice that allows
     * accepts.
     *
     * @param d the node
     * @param choice the chosen part, or null
     * @return the new diagram
     */
    protected abstract Diagram apply(CompoundDiagram d, Diagram choice);

    /**
     * Returns the parts that may be chosen: by default the children of the
     * node.
     *
     * @param d the node
     * @return the candidates for the choice
     */
    protected Vector candidates(CompoundDiagram d) {
        return d.getChildren();
    }

    /**
     * Invertible because the result is equivalent to the node.
     */
    public boolean isInvertible() {
        return true;
    }

    /**
     * Returns the result of the rule, or null if the rule does not apply to
     * the spec's diagram with the spec's choice.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Diagram choice = null;
        if (r instanceof RuleAppliesToDiagramAndDiagram) {
            choice = ((RuleAppliesToDiagramAndDiagram) r).other;
        }
        if (!(r.d instanceof CompoundDiagram) || !allows((CompoundDiagram) r.d, choice)) {
            return null;
        }
        return apply((CompoundDiagram) r.d, choice);
    }

    /**
     * A RuleAppliesToJustADiagram if the rule applies with no choice, else
     * one RuleAppliesToDiagramAndDiagram for each candidate that the rule
     * accepts. A part held twice is offered once.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        if (!(d instanceof CompoundDiagram)) {
            return result;
        }
        CompoundDiagram cd = (CompoundDiagram) d;
        if (allows(cd, null)) {
            result.add(new RuleAppliesToJustADiagram(d));
            return result;
        }
        Vector candidates = candidates(cd);
        for (int i = 0; i < candidates.size(); i++) {
            Diagram choice = (Diagram) candidates.get(i);
            if (candidates.indexOf(choice) == i && allows(cd, choice)) {
                result.add(new RuleAppliesToDiagramAndDiagram(d, choice));
            }
        }
        return result;
    }

    /**
     * Returns whether the diagram is an and or an or.
     */
    static boolean isAndOr(Diagram d) {
        return d instanceof AndCompoundDiagram || d instanceof OrCompoundDiagram;
    }

    /**
     * Returns whether one diagram is an and and the other an or.
     */
    static boolean areDual(Diagram a, Diagram b) {
        return isAndOr(a) && isAndOr(b) && a.getClass() != b.getClass();
    }

    /**
     * Returns a new node, with no children, of the connective of d.
     */
    static CompoundDiagram like(CompoundDiagram d) {
        return d.newOfSameKind(new Vector(), d.getName());
    }

    /**
     * Returns a new node, with no children, of the other connective to the
     * and or or d.
     */
    static CompoundDiagram dual(CompoundDiagram d) {
        if (d instanceof AndCompoundDiagram) {
            return new OrCompoundDiagram(new Vector(), d.getName());
        }
        return new AndCompoundDiagram(new Vector(), d.getName());
    }

    /**
     * Puts the parts into the empty node, a part of the node's connective
     * giving its place to its children, and returns the node; a single part
     * is returned as it is.
     *
     * @param node a new node with no children
     * @param parts the parts, which are taken, not copied
     * @return the joined diagram
     */
    static Diagram join(CompoundDiagram node, Vector parts) {
        if (parts.size() == 1) {
            return (Diagram) parts.get(0);
        }
        for (int i = 0; i < parts.size(); i++) {
            Diagram part = (Diagram) parts.get(i);
            if (part.getClass() == node.getClass()) {
                node.getChildren().addAll(((CompoundDiagram) part).getChildren());
            } else {
                node.getChildren().add(part);
            }
        }
        return node;
    }

    /**
     * Returns a new negation of the diagram, which is taken, not copied.
     */
    static Diagram negation(Diagram d) {
        Vector justD = new Vector();
        justD.add(d);
        return new NotCompoundDiagram(justD, "not " + d.getName());
    }

    /**
     * Returns clones of the diagrams, leaving out the first that is the
     * given one (by identity).
     *
     * @param ds the diagrams
     * @param left the diagram to leave out, or null
     * @return the clones
     */
    static Vector clonesBut(Vector ds, Diagram left) {
        Vector result = new Vector();
        int index = ds.indexOf(left);
        for (int i = 0; i < ds.size(); i++) {
            if (i != index) {
                result.add(((Diagram) ds.get(i)).getClone());
            }
        }
        return result;
    }

    /**
     * Returns the node without the given child, from clones.
     */
    static Diagram without(CompoundDiagram d, Diagram child) {
        return join(like(d), clonesBut(d.getChildren(), child));
    }

    /**
     * Removes from the vector the first diagram equal to d and returns it,
     * or returns null if there is none.
     */
    static Diagram removeEqual(Vector ds, Diagram d) {
        for (int i = 0; i < ds.size(); i++) {
            if (d.equals((Diagram) ds.get(i))) {
                return (Diagram) ds.remove(i);
            }
        }
        return null;
    }

    /**
     * Returns whether the child of d has an equal sibling, so that it may be
     * dropped: (P and P) is P, (P or P) is P.
     */
    static boolean hasTwin(CompoundDiagram d, Diagram child) {
        Vector others = new Vector(d.getChildren());
        return others.remove(child) && removeEqual(others, child) != null;
    }

    /**
     * Returns whether the child o of d absorbs: d and o are an and and an or,
     * and another child of d equals a child of o. Then P and (P or Q) is P,
     * P or (P and Q) is P.
     */
    static boolean absorbs(CompoundDiagram d, Diagram o) {
        Vector others = new Vector(d.getChildren());
        if (!areDual(d, o) || !others.remove(o)) {
            return false;
        }
        Vector parts = ((CompoundDiagram) o).getChildren();
        for (int i = 0; i < parts.size(); i++) {
            if (removeEqual(others, (Diagram) parts.get(i)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether d, with another child, may be distributed over its
     * child o of the other connective.
     */
    static boolean distributes(CompoundDiagram d, Diagram o) {
        return areDual(d, o) && d.getChildren().size() > 1 && d.getChildren().contains(o);
    }

    /**
     * Distributes d over its child o: P and (Q1 or Q2) gives
     * (P and Q1) or (P and Q2), and the same with and and or swapped. P
     * stands for all the other children of d.
     *
     * @param d an and or an or
     * @param o a child of d of the other connective
     * @return the new diagram
     */
    static Diagram distribute(CompoundDiagram d, Diagram o) {
        Vector qs = ((CompoundDiagram) o).getChildren();
        Vector parts = new Vector();
        for (int i = 0; i < qs.size(); i++) {
            Vector conjuncts = clonesBut(d.getChildren(), o);
            conjuncts.add(((Diagram) qs.get(i)).getClone());
            parts.add(join(like(d), conjuncts));
        }
        return join(like((CompoundDiagram) o), parts);
    }

    /**
     * Returns the children of d, of the other connective, that hold a part
     * equal to p.
     */
    static Vector holding(CompoundDiagram d, Diagram p) {
        Vector result = new Vector();
        Vector children = d.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Diagram child = (Diagram) children.get(i);
            if (areDual(d, child) && !result.contains(child) && removeEqual(
                    new Vector(((CompoundDiagram) child).getChildren()), p) != null) {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * Returns the parts common to all the diagrams of the group: those of
     * the first that are matched, one to one, in each of the others.
     */
    static Vector common(Vector group) {
        Vector result = ((CompoundDiagram) group.get(0)).getChildren();
        for (int i = 1; i < group.size(); i++) {
            Vector left = new Vector(((CompoundDiagram) group.get(i)).getChildren());
            Vector kept = new Vector();
            for (int j = 0; j < result.size(); j++) {
                if (removeEqual(left, (Diagram) result.get(j)) != null) {
                    kept.add(result.get(j));
                }
            }
            result = kept;
        }
        return result;
    }

    /**
     * Returns the children of the member other than the given common parts.
     */
    static Vector rest(Diagram member, Vector common) {
        Vector result = new Vector(((CompoundDiagram) member).getChildren());
        for (int i = 0; i < common.size(); i++) {
            removeEqual(result, (Diagram) common.get(i));
        }
        return result;
    }

    /**
     * Returns whether the children of d that hold p may be merged: there are
     * two or more, and each holds more than the parts common to all.
     */
    static boolean merges(CompoundDiagram d, Diagram p) {
        if (p == null) {
            return false;
        }
        Vector group = holding(d, p);
        if (group.size() < 2) {
            return false;
        }
        Vector common = common(group);
        for (int i = 0; i < group.size(); i++) {
            if (rest((Diagram) group.get(i), common).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the parts of the children of d, of the other connective, that
     * give different ways to merge: one part for each group of children
     * holding it.
     */
    static Vector mergeCandidates(CompoundDiagram d) {
        Vector result = new Vector();
        Vector groups = new Vector();
        Vector children = d.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Diagram child = (Diagram) children.get(i);
            if (!areDual(d, child)) {
                continue;
            }
            Vector parts = ((CompoundDiagram) child).getChildren();
            for (int j = 0; j < parts.size(); j++) {
                Vector group = holding(d, (Diagram) parts.get(j));
                if (!groups.contains(group)) {
                    groups.add(group);
                    result.add(parts.get(j));
                }
            }
        }
        return result;
    }

    /**
     * Undoes distribute: the children of d that hold p are merged, their
     * common parts P taken out. (P and Q1) or (P and Q2) gives
     * P and (Q1 or Q2), and the same with and and or swapped. The other
     * children of d stay, and the merged part takes the place of the first
     * child merged.
     *
     * @param d an and or an or
     * @param p a part that merges accepts
     * @return the new diagram
     */
    static Diagram merge(CompoundDiagram d, Diagram p) {
        Vector group = holding(d, p);
        Vector common = common(group);
        CompoundDiagram first = (CompoundDiagram) group.get(0);
        Vector rests = new Vector();
        for (int i = 0; i < group.size(); i++) {
            CompoundDiagram member = (CompoundDiagram) group.get(i);
            rests.add(join(like(member), clonesBut(rest(member, common), null)));
        }
        Vector parts = clonesBut(common, null);
        parts.add(join(like(d), rests));
        Vector children = new Vector();
        for (int i = 0; i < d.getChildren().size(); i++) {
            Diagram child = (Diagram) d.getChildren().get(i);
            if (child == first) {
                children.add(join(like(first), parts));
            } else if (!group.contains(child)) {
                children.add(child.getClone());
            }
        }
        return join(like(d), children);
    }

    /**
     * Pushes the negation d into its child: not(P and Q) gives
     * not(P) or not(Q), and the same with and and or swapped.
     *
     * @param d a negation of an and or an or
     * @return the new diagram
     */
    static Diagram push(CompoundDiagram d) {
        CompoundDiagram child = (CompoundDiagram) d.getChildren().get(0);
        Vector negations = new Vector();
        for (int i = 0; i < child.getChildren().size(); i++) {
            negations.add(negation(((Diagram) child.getChildren().get(i)).getClone()));
        }
        return join(dual(child), negations);
    }

    /**
     * Returns the number of children of d that are negations.
     */
    static int negations(CompoundDiagram d) {
        int result = 0;
        for (int i = 0; i < d.getChildren().size(); i++) {
            if (d.getChildren().get(i) instanceof NotCompoundDiagram) {
                result++;
            }
        }
        return result;
    }

    /**
     * Undoes push: the children of d that are negations, two or more, are
     * pulled into one. not(P) or not(Q) gives not(P and Q), and the same
     * with and and or swapped. The other children of d stay, and the new
     * negation takes the place of the first.
     *
     * @param d an and or an or
     * @return the new diagram
     */
    static Diagram pull(CompoundDiagram d) {
        Vector parts = new Vector();
        Vector children = new Vector();
        int first = -1;
        for (int i = 0; i < d.getChildren().size(); i++) {
            Diagram child = (Diagram) d.getChildren().get(i);
            if (child instanceof NotCompoundDiagram) {
                Diagram negated = (Diagram) ((CompoundDiagram) child).getChildren().get(0);
                parts.add(negated.getClone());
                if (first < 0) {
                    first = children.size();
                }
            } else {
                children.add(child.getClone());
            }
        }
        children.add(first, negation(join(dual(d), parts)));
        return join(like(d), children);
    }
}
