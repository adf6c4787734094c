package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: De Morgan, Not(P) and Not(Q) is Not(P or Q), for all
 * the conjuncts that are negations, two or more. There is no choice. It
 * undoes RuleDMPushNotThroughOr.
 */
public class RuleDMPullNotThroughOr extends ConnectiveRule {

    private RuleDMPullNotThroughOr() {
        super("sd: Not(P) and Not(Q) is Not(P or Q)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDMPullNotThroughOr();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return choice == null && d instanceof AndCompoundDiagram && negations(d) > 1;
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return pull(d);
    }
}
