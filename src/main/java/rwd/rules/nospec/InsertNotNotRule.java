/*
 * Rule that wraps any diagram in two negations: the first Not holds the diagram, and the second
 * holds the first. It needs no extra input and is marked invertible.
 */
package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToJustADiagram;

// this rule states that P is equivalent to Not(Not(P))
public class InsertNotNotRule extends RuleNoSpec {
    private InsertNotNotRule() {super("sd: P is Not(Not(P))");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) {example = new InsertNotNotRule();}
        return example;
    }
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) { return true;}
    public Diagram applyRule(RuleApplicationSpec r) {
        // A spec that isn't a single-diagram spec makes this cast throw ClassCastException.
        RuleAppliesToJustADiagram rajd = (RuleAppliesToJustADiagram)r;
        Diagram d = rajd.d;
        //try to construct two Not's
        Vector justD = new Vector();
        justD.add(d);
        // Names build up from the child's name: a diagram named "P" gives "not P", and then "not
        // not P" for the outer node.
        Diagram parent = new NotCompoundDiagram(justD, "not "+d.getName());
        Vector justParent = new Vector();
        justParent.add(parent);
        Diagram grandparent = new NotCompoundDiagram(justParent, "not "+parent.getName());
        return grandparent;
    }
}
