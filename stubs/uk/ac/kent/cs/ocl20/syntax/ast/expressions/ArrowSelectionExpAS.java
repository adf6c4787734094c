/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

/**
 * A selection with an arrow.
 */
public interface ArrowSelectionExpAS extends SelectionExpAS
{

}
