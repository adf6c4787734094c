package rwd.rules.nospec;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

/**
 * A rule that needs nothing but the diagram it applies to.
 */
public abstract class RuleNoSpec extends Rule
{
	protected RuleNoSpec(String name) { super(name); throw new UnsupportedOperationException("Step 5"); }

	public RuleApplicationSpec findApplicableSpec(Diagram part) { throw new UnsupportedOperationException("Step 5"); }
}
