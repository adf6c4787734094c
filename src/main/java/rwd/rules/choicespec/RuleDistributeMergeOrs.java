package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: (P or Q1) and (P or Q2) is P or (Q1 and Q2). The
 * choice is a disjunct P: the or children that hold it are merged, and all
 * the disjuncts common to them are taken out. It undoes
 * RuleDistributeOrOverAnd.
 */
public class RuleDistributeMergeOrs extends ConnectiveRule {

    private RuleDistributeMergeOrs() {
        super("sd: (P or Q) and (P or R) is P or (Q and R)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDistributeMergeOrs();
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
        return d instanceof AndCompoundDiagram && merges(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return merge(d, choice);
    }
}
