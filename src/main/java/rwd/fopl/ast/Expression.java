package rwd.fopl.ast;

import rwd.fopl.FoplVisitor;

/**
 * An expression of first-order logic.
 */
public interface Expression
{
	public Object accept(FoplVisitor v, Object data);
}
