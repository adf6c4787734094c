/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the let expression that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

import java.util.List;

/**
 * A let expression: its variable declarations and the expression that uses them.
 */
public class LetExpASImpl implements LetExpAS
{
	protected List variables;

	protected OclExpressionAS in;

	public LetExpASImpl(List variables, OclExpressionAS in)
	{
		this.variables = variables;
		this.in = in;
	}

	public List getVariables()
	{
		return variables;
	}

	public OclExpressionAS getIn()
	{
		return in;
	}
}
