/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the selection with a dot that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * The selection of a name on a source with a dot.
 */
public class DotSelectionExpASImpl implements DotSelectionExpAS
{
	protected OclExpressionAS source;

	protected String name;

	public DotSelectionExpASImpl(OclExpressionAS source, String name)
	{
		this.source = source;
		this.name = name;
	}

	public OclExpressionAS getSource()
	{
		return source;
	}

	public String getName()
	{
		return name;
	}
}
