/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the integer literal that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * An integer literal.
 */
public class IntegerLiteralExpASImpl implements IntegerLiteralExpAS
{
	protected Integer value;

	public IntegerLiteralExpASImpl(Integer value)
	{
		this.value = value;
	}

	public Integer getValue()
	{
		return value;
	}
}
