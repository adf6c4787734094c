/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the selection with an arrow that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * A selection on a source with an arrow.
 */
public class ArrowSelectionExpASImpl implements ArrowSelectionExpAS
{
	protected OclExpressionAS source;

	public ArrowSelectionExpASImpl(OclExpressionAS source)
	{
		this.source = source;
	}

	public OclExpressionAS getSource()
	{
		return source;
	}
}
