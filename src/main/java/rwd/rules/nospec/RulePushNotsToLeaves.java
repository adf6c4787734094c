package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

// De Morgan's laws and Not(Not(P)) is P, used until every Not is on a unitary diagram
public class RulePushNotsToLeaves extends RuleNoSpec {
    private RulePushNotsToLeaves() {super("sd: push nots to the unitary parts");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RulePushNotsToLeaves();
        return example;
    }
    public boolean isInvertible() {return true;}
    /**
     * True if some Not in the diagram has a compound child.
     */
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof CompoundDiagram)) return false;
        Vector children = ((CompoundDiagram)d).getChildren();
        for (int i=0;i<children.size();++i) {
            Diagram child = (Diagram)children.get(i);
            if (d instanceof NotCompoundDiagram && child instanceof CompoundDiagram) return true;
            if (canApplyTo(child)) return true;
        }
        return false;
    }
    /**
     * Returns a new diagram in which only unitary diagrams are negated:
     * Not(And(P, Q)) gives Or(Not P, Not Q), Not(Or(P, Q)) gives
     * And(Not P, Not Q) and Not(Not(P)) gives P. The result is flattened.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Diagram result = pushNots(r.d, false);
        result.flatten();
        return result;
    }
    /**
     * Returns a new diagram equivalent to d, or to Not(d) if negated, whose
     * Nots are all on unitary diagrams. The unitary parts are cloned.
     */
    static Diagram pushNots(Diagram d, boolean negated) {
        if (!(d instanceof CompoundDiagram)) {
            if (!negated) return d.getClone();
            Vector justD = new Vector();
            justD.add(d.getClone());
            return new NotCompoundDiagram(justD, "not "+d.getName());
        }
        Vector children = ((CompoundDiagram)d).getChildren();
        if (d instanceof NotCompoundDiagram) {
            return pushNots((Diagram)children.get(0), !negated);
        }
        Vector newChildren = new Vector();
        for (int i=0;i<children.size();++i) {
            newChildren.add(pushNots((Diagram)children.get(i), negated));
        }
        // A negated And becomes an Or of the negations, and a negated Or an And.
        if ((d instanceof AndCompoundDiagram) != negated) {
            return new AndCompoundDiagram(newChildren, d.getName());
        }
        return new OrCompoundDiagram(newChildren, d.getName());
    }
}
