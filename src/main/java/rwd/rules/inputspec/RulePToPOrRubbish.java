/*
 * Rule for adding a disjunct: from a diagram P and a supplied diagram Q it builds P or Q. The
 * input type is Diagram, canApplyTo accepts anything, and applyRule reads Q from the spec's other
 * field.
 */
package rwd.rules.inputspec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;

public class RulePToPOrRubbish extends RuleNeedsInput {
    private RulePToPOrRubbish() {super("sd: P->(P or Q)");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RulePToPOrRubbish();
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
    /**
     * Any diagram may be weakened by an added disjunct.
     */
    public boolean canApplyTo(Diagram d) {return true;}
    public Diagram applyRule(RuleApplicationSpec r) {
        Diagram other = null;
        try {
            other = ((RuleAppliesToDiagramAndDiagram)r).other;
        }
        catch (ClassCastException e) {
            // A spec without a second diagram prints a message and yields null rather than
            // throwing.
            System.out.println("spec wasn't right in RulePToPOrRubbish");
            return null;
        }
        // r.d and other go in as they are, with no getClone calls, in the order P then Q.
        Vector diagrams = new Vector();
        diagrams.add(r.d);
        diagrams.add(other);
        Diagram result = new OrCompoundDiagram(diagrams, "outcome");
        return result;
    }
}
