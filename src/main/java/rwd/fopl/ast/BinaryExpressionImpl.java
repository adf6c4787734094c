/*
 * Holds a binary node's operator and operands in plain fields and compares nodes by value, so two
 * trees built alike are equal and hash alike.
 */
package rwd.fopl.ast;

import java.util.Objects;

import rwd.fopl.FoplVisitor;

/**
 * The BinaryExpression of the syntax tree.
 */
public class BinaryExpressionImpl implements BinaryExpression
{
	protected String operator;

	protected Expression left;

	protected Expression right;

	/**
	 * Overload resolution picks visit(BinaryExpression, ...) here, since this is statically a
	 * BinaryExpressionImpl.
	 */
	public Object accept(FoplVisitor v, Object data)
	{
		return v.visit(this, data);
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public Expression getLeft()
	{
		return left;
	}

	public void setLeft(Expression left)
	{
		this.left = left;
	}

	public Expression getRight()
	{
		return right;
	}

	public void setRight(Expression right)
	{
		this.right = right;
	}

	/**
	 * Equal when operator and both operands are equal, so sets of expressions merge equal texts.
	 */
	public boolean equals(Object obj)
	{
		// Any BinaryExpression implementation can be equal, not only this class.
		if (!(obj instanceof BinaryExpression))
		{
			return false;
		}
		BinaryExpression e = (BinaryExpression) obj;
		return Objects.equals(operator, e.getOperator()) && Objects.equals(left, e.getLeft())
			&& Objects.equals(right, e.getRight());
	}

	/**
	 * Hashes the same three fields that equals compares, nulls allowed, so equal nodes hash alike.
	 */
	public int hashCode()
	{
		return Objects.hash(operator, left, right);
	}
}
