/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * A selection of a property of a source.
 */
public interface SelectionExpAS extends OclExpressionAS
{
	public OclExpressionAS getSource();
}
