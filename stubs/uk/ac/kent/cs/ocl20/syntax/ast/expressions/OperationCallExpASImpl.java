/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the operation call that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

import java.util.List;

/**
 * An operation call: its source is the selection that names the operation, as in a.f(x) or
 * a->f(x), and an infix a op b is the call of op selected with a dot on a, with b as argument.
 */
public class OperationCallExpASImpl implements OperationCallExpAS
{
	protected OclExpressionAS source;

	protected List arguments;

	public OperationCallExpASImpl(OclExpressionAS source, List arguments)
	{
		this.source = source;
		this.arguments = arguments;
	}

	public OclExpressionAS getSource()
	{
		return source;
	}

	public List getArguments()
	{
		return arguments;
	}
}
