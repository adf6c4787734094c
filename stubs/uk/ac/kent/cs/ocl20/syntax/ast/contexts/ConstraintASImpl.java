/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the constraint that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.contexts;

import uk.ac.kent.cs.ocl20.syntax.ast.expressions.OclExpressionAS;

/**
 * A constraint with its body.
 */
public class ConstraintASImpl implements ConstraintAS
{
	protected OclExpressionAS body;

	public ConstraintASImpl(OclExpressionAS body)
	{
		this.body = body;
	}

	public OclExpressionAS getBodyExpression()
	{
		return body;
	}
}
