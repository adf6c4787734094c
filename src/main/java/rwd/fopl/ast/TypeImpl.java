package rwd.fopl.ast;

import java.util.Objects;

import rwd.fopl.FoplVisitor;

/**
 * The Type of the syntax tree: the label of a given contour.
 */
public class TypeImpl implements Type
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

	public boolean equals(Object obj)
	{
		return obj instanceof Type && Objects.equals(value, ((Type) obj).getValue());
	}

	public int hashCode()
	{
		return Objects.hashCode(value);
	}
}
