/*
 * Rule that expands P into P and (P or Q), with Q the diagram supplied as input. applyRule first
 * builds the inner disjunction, then conjoins it with a further clone of P. canApplyTo accepts any
 * diagram, and the rule is marked not invertible.
 */
package rwd.rules.inputspec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;

public class RuleReverseAndAbsorbtion extends RuleNeedsInput {
    private RuleReverseAndAbsorbtion() {super("sd: P->P and (P or Q)");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RuleReverseAndAbsorbtion();
        return example;
    }
    public boolean isInvertible() {return false;}
    public Class getInputType() { 
        try {
            return Class.forName("rwd.abstractsyntax.spiderdiagram.Diagram");
        }
        catch (ClassNotFoundException x) {
            System.out.println("Diagram class not found for RuleReverseAndAbsorbtion");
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
            // If the spec isn't a two-diagram spec, a message is printed and null is returned
            // instead of throwing.
            System.out.println("spec wasn't right in RulePToPOrRubbish");
            return null;
        }
        Vector diagrams = new Vector();
        // Each occurrence of P and Q is a separate getClone result, so the two copies of P in the
        // result are distinct objects.
        diagrams.add(r.d.getClone());
        diagrams.add(other.getClone());
        Diagram pOrQ = new OrCompoundDiagram(diagrams, "PorQ");
        Vector diagrams2 = new Vector();
        diagrams2.add(r.d.getClone());
        diagrams2.add(pOrQ);
        // The conjunction lists P first, then the disjunction, under the name "Pand(PorQ)".
        return new AndCompoundDiagram(diagrams2, "Pand(PorQ)");
    }
}
