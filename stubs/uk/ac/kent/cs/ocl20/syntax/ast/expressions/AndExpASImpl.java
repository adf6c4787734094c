/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the conjunction that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * A conjunction of two operands.
 */
public class AndExpASImpl implements LogicalExpAS
{
	protected OclExpressionAS left;

	protected OclExpressionAS right;

	public AndExpASImpl(OclExpressionAS left, OclExpressionAS right)
	{
		this.left = left;
		this.right = right;
	}

	public OclExpressionAS getLeftOperand()
	{
		return left;
	}

	public OclExpressionAS getRightOperand()
	{
		return right;
	}
}
