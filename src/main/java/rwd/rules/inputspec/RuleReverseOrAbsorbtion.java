/*
 * Rule that expands P into P or (P and Q), where Q is the diagram supplied as input; it mirrors
 * the and-absorption rule with the connectives swapped. applyRule builds the inner conjunction
 * first, then places it beside a second clone of P in a disjunction. Any diagram is accepted, and
 * the rule is marked not invertible.
 */
package rwd.rules.inputspec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;

//P-> P or (P and Q)
public class RuleReverseOrAbsorbtion extends RuleNeedsInput {
    private RuleReverseOrAbsorbtion() {super("sd: P->P or (P and Q)");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RuleReverseOrAbsorbtion();
        return example;
    }
    public boolean isInvertible() {return false;}
    public Class getInputType() { 
        try {
            return Class.forName("rwd.abstractsyntax.spiderdiagram.Diagram");
        }
        catch (ClassNotFoundException x) {
            System.out.println("Diagram class not found for RulePToPOrRubbish");
            return null;
        }
    }
    public boolean canApplyTo(Diagram d) {return true;}
    public Diagram applyRule(RuleApplicationSpec r) {
        Diagram other = null;
        try {
            other = ((RuleAppliesToDiagramAndDiagram)r).other;
        }
        catch (ClassCastException e) {
            // A spec that carries no second diagram prints a message and yields null.
            System.out.println("spec wasn't right in RulePToPOrRubbish");
            return null;
        }
        Vector diagrams = new Vector();
        // Each operand is a separate getClone result, so the two occurrences of P never share one
        // object.
        diagrams.add(r.d.getClone());
        diagrams.add(other.getClone());
        Diagram pAndQ = new AndCompoundDiagram(diagrams, "PandQ");
        Vector diagrams2 = new Vector();
        diagrams2.add(r.d.getClone());
        diagrams2.add(pAndQ);
        // The outer disjunction lists P first, then the conjunction.
        return new OrCompoundDiagram(diagrams2, "Por(PandQ)");
    }
}
