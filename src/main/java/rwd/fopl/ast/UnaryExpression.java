package rwd.fopl.ast;

/**
 * An operator with one operand.
 */
public interface UnaryExpression extends Expression
{
	public String getOperator();

	public void setOperator(String operator);

	public Expression getLeft();

	public void setLeft(Expression left);
}
