package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: P or (P and Q) is P. The choice is the and child that
 * is dropped; another disjunct must equal one of its conjuncts. It undoes
 * inputspec.RuleReverseOrAbsorbtion.
 */
public class RuleOrAbsorbtion extends ConnectiveRule {

    private RuleOrAbsorbtion() {
        super("sd: P or (P and Q) is P");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleOrAbsorbtion();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof OrCompoundDiagram && absorbs(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return without(d, choice);
    }
}
