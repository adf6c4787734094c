package rwd.fopl.ast;

/**
 * A type: the set of a given contour.
 */
public interface Type extends Expression
{
	public String getValue();

	public void setValue(String value);
}
