package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: (P and Q1) or (P and Q2) is P and (Q1 or Q2). The
 * choice is a conjunct P: the and children that hold it are merged, and all
 * the conjuncts common to them are taken out. It undoes
 * RuleDistributeAndOverOr.
 */
public class RuleDistributeMergeAnds extends ConnectiveRule {

    private RuleDistributeMergeAnds() {
        super("sd: (P and Q) or (P and R) is P and (Q or R)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDistributeMergeAnds();
        }
        return example;
    }

    /**
     * One part for each group of children that could be merged.
     */
    protected Vector candidates(CompoundDiagram d) {
        return mergeCandidates(d);
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof OrCompoundDiagram && merges(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return merge(d, choice);
    }
}
