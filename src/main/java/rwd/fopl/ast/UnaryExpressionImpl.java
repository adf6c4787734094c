/*
 * Holds a one-operand node, its operator and operand, compared by value; OclVisitor subtracts a
 * NOT node found inside an intersection.
 */
package rwd.fopl.ast;

import java.util.Objects;

import rwd.fopl.FoplVisitor;

/**
 * The UnaryExpression of the syntax tree. Its one operand is called left.
 */
public class UnaryExpressionImpl implements UnaryExpression
{
	protected String operator;

	protected Expression left;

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

	/**
	 * Equal to any UnaryExpression with the same operator and operand, nulls matching nulls;
	 * hashCode combines the same two fields.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof UnaryExpression))
		{
			return false;
		}
		UnaryExpression e = (UnaryExpression) obj;
		return Objects.equals(operator, e.getOperator()) && Objects.equals(left, e.getLeft());
	}

	public int hashCode()
	{
		return Objects.hash(operator, left);
	}
}
