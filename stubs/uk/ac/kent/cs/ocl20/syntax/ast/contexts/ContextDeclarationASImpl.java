/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the context declaration that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.contexts;

import java.util.List;

/**
 * A context declaration with its constraints.
 */
public class ContextDeclarationASImpl implements ContextDeclarationAS
{
	protected List constraints;

	public ContextDeclarationASImpl(List constraints)
	{
		this.constraints = constraints;
	}

	public List getConstraints()
	{
		return constraints;
	}
}
