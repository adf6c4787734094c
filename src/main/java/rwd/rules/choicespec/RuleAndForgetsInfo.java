package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: a conjunct may be dropped. The choice is the child
 * dropped from an and with two or more children. The result says less than
 * the diagram, so the rule is not invertible.
 */
public class RuleAndForgetsInfo extends ConnectiveRule {

    private RuleAndForgetsInfo() {
        super("sd: (P and Q)->P");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleAndForgetsInfo();
        }
        return example;
    }

    /**
     * Not invertible: the dropped conjunct is lost.
     */
    public boolean isInvertible() {
        return false;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof AndCompoundDiagram && d.getChildren().size() > 1
                && d.getChildren().contains(choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return without(d, choice);
    }
}
