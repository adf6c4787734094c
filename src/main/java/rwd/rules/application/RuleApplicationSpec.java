package rwd.rules.application;

import java.io.Serializable;
import rwd.abstractsyntax.spiderdiagram.Diagram;

/**
 * Where a rule is applied: the part of a diagram.
 */
public class RuleApplicationSpec implements Serializable
{
	public Diagram d;

	public RuleApplicationSpec(Diagram d) { throw new UnsupportedOperationException("Step 5"); }
}
