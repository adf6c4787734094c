/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the negation that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * A negation; its operand is the left one and it has no right one.
 */
public class NotExpASImpl implements NotExpAS
{
	protected OclExpressionAS operand;

	public NotExpASImpl(OclExpressionAS operand)
	{
		this.operand = operand;
	}

	public OclExpressionAS getLeftOperand()
	{
		return operand;
	}

	public OclExpressionAS getRightOperand()
	{
		return null;
	}
}
