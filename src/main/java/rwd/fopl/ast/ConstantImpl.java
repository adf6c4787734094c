package rwd.fopl.ast;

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
		return obj instanceof Constant && same(value, ((Constant) obj).getValue());
	}

	public int hashCode()
	{
		return hash(value);
	}

	static boolean same(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	static int hash(Object a)
	{
		return a == null ? 0 : a.hashCode();
	}
}
