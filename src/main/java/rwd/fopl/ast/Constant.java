/*
 * Leaf holding one string; ConstantImpl compares constants by that string.
 */
package rwd.fopl.ast;

/**
 * A constant.
 */
public interface Constant extends Expression
{
	public String getValue();

	public void setValue(String value);
}
