/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * A logical expression.
 */
public interface LogicalExpAS extends OclExpressionAS
{
	public OclExpressionAS getLeftOperand();

	public OclExpressionAS getRightOperand();
}
