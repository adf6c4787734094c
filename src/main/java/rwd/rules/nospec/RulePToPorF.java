package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

// this rule states that P is equivalent to (P or F)
public class RulePToPorF extends RuleNoSpec {
    private RulePToPorF() {super("sd: P is (P or F)");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RulePToPorF();
        return example;
    }
    /**
     * Invertible because (P or F) is equivalent to P.
     */
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) {return true;}
    /**
     * Returns Or[P, F], with a clone of P.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Vector diagrams = new Vector();
        diagrams.add(r.d.getClone());
        diagrams.add(new FalseDiagram("f"));
        return new OrCompoundDiagram(diagrams, "outcome");
    }
}
