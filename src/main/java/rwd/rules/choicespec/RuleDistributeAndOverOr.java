package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: P and (Q1 or Q2) is (P and Q1) or (P and Q2), where P
 * stands for all the other conjuncts. The choice is the or child. It is
 * undone by RuleDistributeMergeAnds.
 */
public class RuleDistributeAndOverOr extends ConnectiveRule {

    private RuleDistributeAndOverOr() {
        super("sd: P and (Q or R) is (P and Q) or (P and R)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDistributeAndOverOr();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof AndCompoundDiagram && distributes(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return distribute(d, choice);
    }
}
