package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: a conjunction with a false part is false. The choice
 * is the false child; the result is a clone of it.
 */
public class FalseWithAndRule extends ConnectiveRule {

    private FalseWithAndRule() {
        super("sd: (P and F) is F");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new FalseWithAndRule();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof AndCompoundDiagram && choice instanceof FalseDiagram
                && d.getChildren().contains(choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return choice.getClone();
    }
}
