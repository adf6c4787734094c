package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: P and (P or Q) is P. The choice is the or child that
 * is dropped; another conjunct must equal one of its disjuncts. It undoes
 * inputspec.RuleReverseAndAbsorbtion.
 */
public class RuleAndAbsorbtion extends ConnectiveRule {

    private RuleAndAbsorbtion() {
        super("sd: P and (P or Q) is P");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleAndAbsorbtion();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof AndCompoundDiagram && absorbs(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return without(d, choice);
    }
}
