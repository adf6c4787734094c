package rwd.fopl.ast;

import java.util.Objects;

import rwd.fopl.FoplVisitor;

/**
 * The Constant of the syntax tree: a spider or arc label, or one of ReadingTree's constants.
 */
public class ConstantImpl implements Constant
{
	protected String value;

	public Object accept(FoplVisitor v, Object data)
	{
		return v.visit(this, data);
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * A constant never equals a type of the same name.
	 */
	public boolean equals(Object obj)
	{
		return obj instanceof Constant && Objects.equals(value, ((Constant) obj).getValue());
	}

	public int hashCode()
	{
		return Objects.hashCode(value);
	}
}
