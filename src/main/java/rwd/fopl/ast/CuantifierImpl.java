/*
 * Holds a quantifier node's kind, bound variable, domain and condition; OclVisitor turns
 * ReadingTree's EVERY into forAll and EXISTS into exists, and StringVisitor prints the kind
 * directly before the variable.
 */
package rwd.fopl.ast;

import java.util.Objects;

import rwd.fopl.FoplVisitor;

/**
 * The Cuantifier of the syntax tree: kind var ∈ dom • cond.
 */
public class CuantifierImpl implements Cuantifier
{
	protected String kind;

	protected String var;

	protected Expression dom;

	protected Expression cond;

	public Object accept(FoplVisitor v, Object data)
	{
		return v.visit(this, data);
	}

	public String getKind()
	{
		return kind;
	}

	public void setKind(String kind)
	{
		this.kind = kind;
	}

	public String getVar()
	{
		return var;
	}

	public void setVar(String var)
	{
		this.var = var;
	}

	public Expression getDom()
	{
		return dom;
	}

	public void setDom(Expression dom)
	{
		this.dom = dom;
	}

	public Expression getCond()
	{
		return cond;
	}

	public void setCond(Expression cond)
	{
		this.cond = cond;
	}

	/**
	 * Equal to any Cuantifier with equal kind, variable, domain and condition, nulls matching
	 * nulls, so renaming only the bound variable makes two quantifiers unequal.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Cuantifier))
		{
			return false;
		}
		Cuantifier e = (Cuantifier) obj;
		return Objects.equals(kind, e.getKind()) && Objects.equals(var, e.getVar())
			&& Objects.equals(dom, e.getDom()) && Objects.equals(cond, e.getCond());
	}

	/**
	 * Uses the same four fields as equals, keeping equal quantifiers in the same hash bucket.
	 */
	public int hashCode()
	{
		return Objects.hash(kind, var, dom, cond);
	}
}
