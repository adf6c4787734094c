package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: P or (Q1 and Q2) is (P or Q1) and (P or Q2), where P
 * stands for all the other disjuncts. The choice is the and child. It is
 * undone by RuleDistributeMergeOrs.
 */
public class RuleDistributeOrOverAnd extends ConnectiveRule {

    private RuleDistributeOrOverAnd() {
        super("sd: P or (Q and R) is (P or Q) and (P or R)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDistributeOrOverAnd();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof OrCompoundDiagram && distributes(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return distribute(d, choice);
    }
}
