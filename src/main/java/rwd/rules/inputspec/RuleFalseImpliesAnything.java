/*
 * Rule that replaces a false diagram with whatever diagram is supplied as input. The input type is
 * Diagram, canApplyTo admits only a FalseDiagram, and the rule is marked not invertible.
 */
package rwd.rules.inputspec;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;

public class RuleFalseImpliesAnything extends RuleNeedsInput {
    private RuleFalseImpliesAnything() {super("sd: F->Anything");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RuleFalseImpliesAnything();
        return example;
    }
    public boolean isInvertible() {return false;}
    public Class getInputType() {
        try {
            return Class.forName("rwd.abstractsyntax.spiderdiagram.Diagram");
        }
        catch (ClassNotFoundException x) {
            return null;
        }
    }
    public boolean canApplyTo(Diagram d) {return (d instanceof FalseDiagram);}
    /**
     * The result is the other operand of the spec; a spec of any other type is ignored and null
     * comes back without any message.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        //return other operand
        Diagram other = null;
        try {
            other = ((RuleAppliesToDiagramAndDiagram)r).other;
        }
        catch (ClassCastException e) {}
        return other;
    }        
}
