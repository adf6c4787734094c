package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: De Morgan, Not(P or Q) is Not(P) and Not(Q). There is
 * no choice. It is undone by RuleDMPullNotThroughOr.
 */
public class RuleDMPushNotThroughOr extends ConnectiveRule {

    private RuleDMPushNotThroughOr() {
        super("sd: Not(P or Q) is Not(P) and Not(Q)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDMPushNotThroughOr();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return choice == null && d instanceof NotCompoundDiagram
                && d.getChildren().get(0) instanceof OrCompoundDiagram;
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return push(d);
    }
}
