package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: De Morgan, Not(P and Q) is Not(P) or Not(Q). There is
 * no choice. It is undone by RuleDMPullNotThroughAnd.
 */
public class RuleDMPushNotThroughAnd extends ConnectiveRule {

    private RuleDMPushNotThroughAnd() {
        super("sd: Not(P and Q) is Not(P) or Not(Q)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDMPushNotThroughAnd();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return choice == null && d instanceof NotCompoundDiagram
                && d.getChildren().get(0) instanceof AndCompoundDiagram;
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return push(d);
    }
}
