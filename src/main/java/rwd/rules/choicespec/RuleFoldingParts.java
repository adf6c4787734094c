package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;

/**
 * A rule that folds a diagram, or some children of an And or an Or, into
 * one equivalent diagram. Its spec is a RuleAppliesToDiagramAndDiagram
 * whose other diagram names the choice: expanded(other) is what is folded
 * and folded(other) what takes its place. For the inverse rules other is
 * the pre-image, for the rules on two children it is the two chosen
 * children joined by the part's connective.
 */
abstract class RuleFoldingParts extends RuleWithChoice
{
    protected RuleFoldingParts(String name) {
        super(name);
    }

    /**
     * Returns the diagrams that may be the other diagram of a spec on d;
     * getApplicationPossibilities keeps those for which applyRule gives a
     * result.
     *
     * @param d the part
     * @return the candidates
     */
    protected abstract Vector candidates(Diagram d);

    /**
     * Returns the diagram that the choice folds, or null if there is none.
     *
     * @param other the other diagram of a spec
     * @return the diagram to fold
     */
    protected abstract Diagram expanded(Diagram other);

    /**
     * Returns the diagram that takes the place of expanded(other), or null
     * if there is none.
     *
     * @param other the other diagram of a spec
     * @return the folded diagram
     */
    protected abstract Diagram folded(Diagram other);

    /**
     * Invertible because the folded diagram is equivalent to what it
     * replaces.
     */
    public boolean isInvertible() {
        return true;
    }

    /**
     * Returns a new diagram in which the spec's choice is folded, or null if
     * the part does not hold what the choice folds.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Diagram other = ((RuleAppliesToDiagramAndDiagram) r).other;
        Diagram expanded = expanded(other);
        Diagram folded = folded(other);
        if (expanded == null || folded == null) {
            return null;
        }
        return fold(r.d, expanded, folded);
    }

    /**
     * One RuleAppliesToDiagramAndDiagram for each candidate that applies.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        Vector candidates = candidates(d);
        for (int i = 0; i < candidates.size(); i++) {
            Diagram other = (Diagram) candidates.get(i);
            RuleApplicationSpec spec = new RuleAppliesToDiagramAndDiagram(d, other);
            if (applyRule(spec) != null) {
                result.add(spec);
            }
        }
        return result;
    }

    /**
     * Returns a new diagram in which expanded is replaced by a clone of
     * folded: that clone if part equals expanded; otherwise, for an And or
     * an Or, part with the children that equal the pieces of expanded (its
     * children if it has part's connective, else expanded itself) replaced,
     * at the place of the first of them. A compound left with one child
     * gives way to it. Returns null if the pieces are not all found.
     *
     * @param part the part the rule applies to
     * @param expanded the diagram to fold
     * @param folded the diagram that takes its place
     * @return the new diagram, or null
     */
    static Diagram fold(Diagram part, Diagram expanded, Diagram folded) {
        if (part.equals(expanded)) {
            return folded.getClone();
        }
        if (!(part instanceof CompoundDiagram) || part instanceof NotCompoundDiagram) {
            return null;
        }
        Vector pieces = pieces(expanded, part.getClass());
        Vector children = ((CompoundDiagram) part).getChildren();
        boolean[] used = new boolean[children.size()];
        int first = children.size();
        for (int i = 0; i < pieces.size(); i++) {
            int j = 0;
            while (j < children.size()
                    && (used[j] || !((Diagram) pieces.get(i)).equals((Diagram) children.get(j)))) {
                j++;
            }
            if (j == children.size()) {
                return null;
            }
            used[j] = true;
            first = Math.min(first, j);
        }
        Vector newChildren = new Vector();
        for (int j = 0; j < children.size(); j++) {
            if (j == first) {
                newChildren.add(folded.getClone());
            }
            if (!used[j]) {
                newChildren.add(((Diagram) children.get(j)).getClone());
            }
        }
        return ConnectiveRule.join(ConnectiveRule.like((CompoundDiagram) part), newChildren);
    }

    /**
     * Returns the children of d if it is of the given kind, else d alone.
     */
    static Vector pieces(Diagram d, Class kind) {
        Vector result = new Vector();
        if (kind.isInstance(d)) {
            result.addAll(((CompoundDiagram) d).getChildren());
        } else {
            result.add(d);
        }
        return result;
    }
}
