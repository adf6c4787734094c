package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: De Morgan, Not(P) or Not(Q) is Not(P and Q), for all
 * the disjuncts that are negations, two or more. There is no choice. It
 * undoes RuleDMPushNotThroughAnd.
 */
public class RuleDMPullNotThroughAnd extends ConnectiveRule {

    private RuleDMPullNotThroughAnd() {
        super("sd: Not(P) or Not(Q) is Not(P and Q)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDMPullNotThroughAnd();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return choice == null && d instanceof OrCompoundDiagram && negations(d) > 1;
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return pull(d);
    }
}
