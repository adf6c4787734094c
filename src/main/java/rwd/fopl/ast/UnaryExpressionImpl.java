package rwd.fopl.ast;

import rwd.fopl.FoplVisitor;

/**
 * The UnaryExpression of the syntax tree.
 */
public class UnaryExpressionImpl implements UnaryExpression
{
	public Object accept(FoplVisitor v, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public String getOperator() { throw new UnsupportedOperationException("Step 4"); }

	public void setOperator(String operator) { throw new UnsupportedOperationException("Step 4"); }

	public Expression getLeft() { throw new UnsupportedOperationException("Step 4"); }

	public void setLeft(Expression left) { throw new UnsupportedOperationException("Step 4"); }
}
