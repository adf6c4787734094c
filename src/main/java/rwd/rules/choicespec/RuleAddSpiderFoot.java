package rwd.rules.choicespec;

import java.util.Vector;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

/**
 * A spider-diagram rule.
 */
public class RuleAddSpiderFoot extends RuleWithChoice
{
	private RuleAddSpiderFoot() { super(null); throw new UnsupportedOperationException("Step 5"); }

	public static Rule getRule() { throw new UnsupportedOperationException("Step 5"); }

	public boolean isInvertible() { throw new UnsupportedOperationException("Step 5"); }

	public boolean canApplyTo(Diagram d) { throw new UnsupportedOperationException("Step 5"); }

	public Diagram applyRule(RuleApplicationSpec r) { throw new UnsupportedOperationException("Step 5"); }

	public Vector getApplicationPossibilities(Diagram d) { throw new UnsupportedOperationException("Step 5"); }
}
