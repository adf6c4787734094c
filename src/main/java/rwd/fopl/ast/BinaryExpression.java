/*
 * Two-operand node whose operator string the visitors compare with ReadingTree's symbols to choose
 * their output.
 */
package rwd.fopl.ast;

/**
 * An operator with two operands.
 */
public interface BinaryExpression extends Expression
{
	public String getOperator();

	public void setOperator(String operator);

	public Expression getLeft();

	public void setLeft(Expression left);

	public Expression getRight();

	public void setRight(Expression right);
}
