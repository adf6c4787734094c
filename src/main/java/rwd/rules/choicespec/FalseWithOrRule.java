package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: a false disjunct may be dropped. The choice is the
 * false child, of an or with two or more children. It undoes
 * nospec.RulePToPorF.
 */
public class FalseWithOrRule extends ConnectiveRule {

    private FalseWithOrRule() {
        super("sd: (P or F) is P");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new FalseWithOrRule();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof OrCompoundDiagram && choice instanceof FalseDiagram
                && d.getChildren().size() > 1 && d.getChildren().contains(choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return without(d, choice);
    }
}
