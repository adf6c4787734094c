package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

/**
 * Spider-diagram rule that erases a spider whose habitat holds no shaded
 * zone. The logic is that of rwd.rules.constraintdiagrams.RuleDeleteSpider,
 * which this rule uses; it adds only that a false diagram is never a
 * candidate. The result says less than the diagram, so the rule is not
 * invertible.
 */
public class RuleDeleteSpider extends RuleWithChoice {

    private RuleWithChoice logic;

    private RuleDeleteSpider() {
        super("sd: delete spider");
        logic = (RuleWithChoice) rwd.rules.constraintdiagrams.RuleDeleteSpider.getRule();
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDeleteSpider();
        }
        return example;
    }

    public boolean isInvertible() {
        return false;
    }

    /**
     * Returns a clone of the diagram without a spider of the spec's habitat,
     * or null if there is none.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        return logic.applyRule(r);
    }

    /**
     * One RuleAppliesToSpider for each spider whose habitat has no shaded
     * zone.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        if (d instanceof FalseDiagram) {
            return new Vector();
        }
        return logic.getApplicationPossibilities(d);
    }
}
