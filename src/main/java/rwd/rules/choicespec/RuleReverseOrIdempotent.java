package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule: (P or P) is P. The choice is the child dropped, which
 * must equal another child. It undoes nospec.OrIdempotentRule.
 */
public class RuleReverseOrIdempotent extends ConnectiveRule {

    private RuleReverseOrIdempotent() {
        super("sd: (P or P) is P");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleReverseOrIdempotent();
        }
        return example;
    }

    protected boolean allows(CompoundDiagram d, Diagram choice) {
        return d instanceof OrCompoundDiagram && hasTwin(d, choice);
    }

    protected Diagram apply(CompoundDiagram d, Diagram choice) {
        return without(d, choice);
    }
}
