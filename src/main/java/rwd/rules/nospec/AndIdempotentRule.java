/*
 * Rule that rewrites any diagram P as P and P; it needs no input beyond the diagram itself and is
 * marked invertible.
 */
package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToJustADiagram;

// this rule states that (P and P) is equivalent to P
public class AndIdempotentRule extends RuleNoSpec {
    private AndIdempotentRule() {super("sd: idempotency of AND");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) {
            example = new AndIdempotentRule();
        }
        return example;
    }
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) {
        return true;
    }
    public Diagram applyRule(RuleApplicationSpec r) {
        // A spec of any other type makes this cast throw ClassCastException.
        RuleAppliesToJustADiagram rajd = (RuleAppliesToJustADiagram)r;
        Diagram d = rajd.d;
        Vector diagrams = new Vector();
        // The same object fills both children, with no clone taken.
        diagrams.add(d);
        diagrams.add(d);
        Diagram dnew = new AndCompoundDiagram(diagrams, "outcome");
        return dnew;
    }
}
