package rwd.rules.nospec;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToJustADiagram;

/**
 * A rule that needs nothing but the diagram it applies to.
 */
public abstract class RuleNoSpec extends Rule
{
    protected RuleNoSpec(String name) {
        super(name);
    }

    /**
     * Returns a spec of just the part, if the rule applies to it, and null
     * otherwise.
     */
    public RuleApplicationSpec findApplicableSpec(Diagram part) {
        if (canApplyTo(part)) {
            return new RuleAppliesToJustADiagram(part);
        }
        return null;
    }
}
