/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the variable declaration that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.contexts;

import uk.ac.kent.cs.ocl20.syntax.ast.expressions.OclExpressionAS;

/**
 * A variable declaration with its initial value.
 */
public class VariableDeclarationASImpl implements VariableDeclarationAS
{
	protected String name;

	protected OclExpressionAS initExp;

	public VariableDeclarationASImpl(String name, OclExpressionAS initExp)
	{
		this.name = name;
		this.initExp = initExp;
	}

	public String getName()
	{
		return name;
	}

	public OclExpressionAS getInitExp()
	{
		return initExp;
	}
}
