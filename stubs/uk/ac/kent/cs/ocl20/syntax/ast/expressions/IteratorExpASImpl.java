/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the iterator call that the OCL parser builds, of which only the body is kept.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * An iterator call such as select(e | body).
 */
public class IteratorExpASImpl implements IteratorExpAS
{
	protected OclExpressionAS body;

	public IteratorExpASImpl(OclExpressionAS body)
	{
		this.body = body;
	}

	public OclExpressionAS getBody()
	{
		return body;
	}
}
