package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.nospec.SimpleCombiningRule;

/**
 * Spider-diagram rule that merges two conjuncts of an And into one unitary
 * diagram, as SimpleCombiningRule does for a whole And: both must have the
 * same zones and only spiders of one zone, and must not contradict each
 * other (MergeContradictionRule takes the pairs that do). The other
 * conjuncts stay. The rule is an equivalence.
 */
public class MergeConjunctionRule extends RuleOnTwoChildren {

    private MergeConjunctionRule() {
        super("sd: merge two conjuncts", AndCompoundDiagram.class);
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new MergeConjunctionRule();
        }
        return example;
    }

    protected Diagram combine(UnitaryDiagram x, UnitaryDiagram y) {
        Diagram result = combined(x, y);
        return result instanceof FalseDiagram ? null : result;
    }

    /**
     * Returns what SimpleCombiningRule makes of the And of the two diagrams,
     * F if they contradict each other, or null if it does not apply to them.
     *
     * @param x the first conjunct
     * @param y the second conjunct
     * @return the combined diagram, F or null
     */
    static Diagram combined(UnitaryDiagram x, UnitaryDiagram y) {
        Vector pair = new Vector();
        pair.add(x);
        pair.add(y);
        Diagram and = new AndCompoundDiagram(pair, "and");
        Rule combining = SimpleCombiningRule.getRule();
        if (!combining.canApplyTo(and)) {
            return null;
        }
        return combining.applyRule(new RuleAppliesToJustADiagram(and));
    }
}
