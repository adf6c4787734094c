package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: (P and P) is P. The choice is the child dropped,
 * which must equal another child. It undoes nospec.AndIdempotentRule.
 */
public class RuleReverseAndIdempotent extends ConnectiveRule {

    private RuleReverseAndIdempotent() {
        super("sd: (P and P) is P");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleReverseAndIdempotent();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof AndCompoundDiagram && hasTwin(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return without(d, choice);
    }
}
