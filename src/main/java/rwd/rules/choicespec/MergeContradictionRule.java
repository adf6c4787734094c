package rwd.rules.choicespec;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule that replaces two conjuncts of an And that contradict
 * each other by F: both have the same zones and only spiders of one zone,
 * and a zone shaded in one holds fewer spiders there than in the other (see
 * MergeConjunctionRule). An And of just the two becomes F. The rule is an
 * equivalence.
 */
public class MergeContradictionRule extends RuleOnTwoChildren {

    private MergeContradictionRule() {
        super("sd: contradictory conjuncts", AndCompoundDiagram.class);
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new MergeContradictionRule();
        }
        return example;
    }

    protected Diagram combine(UnitaryDiagram x, UnitaryDiagram y) {
        Diagram result = MergeConjunctionRule.combined(x, y);
        return result instanceof FalseDiagram ? result : null;
    }
}
