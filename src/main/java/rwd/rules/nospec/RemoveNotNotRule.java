/*
 * Rule that strips a double negation, returning a clone of the diagram under two Not nodes.
 * canApplyTo checks the shape, and applyRule relies on that check, casting both levels without
 * testing them again.
 */
package rwd.rules.nospec;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToJustADiagram;

// Not Not P is equivalent to P
public class RemoveNotNotRule extends RuleNoSpec {
    private RemoveNotNotRule() {super("sd: Not(Not(P)) is P");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RemoveNotNotRule();
        return example;
    }
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof NotCompoundDiagram)) return false;
        Diagram child = (Diagram)((NotCompoundDiagram)d).getChildren().get(0);
        if (!(child instanceof NotCompoundDiagram)) return false;
        return true;
    }
    
    public Diagram applyRule(RuleApplicationSpec r) {
        RuleAppliesToJustADiagram rajd = (RuleAppliesToJustADiagram)r;
        Diagram d = rajd.d;
        // With a spec whose diagram fails canApplyTo, these casts throw ClassCastException.
        Diagram child = (Diagram)((NotCompoundDiagram)d).getChildren().get(0);
        Diagram grandchild = (Diagram)((NotCompoundDiagram)child).getChildren().get(0);
        // The result is getClone's output rather than the grandchild object itself.
        return grandchild.getClone();
    }
}
