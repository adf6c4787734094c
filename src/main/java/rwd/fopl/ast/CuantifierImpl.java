package rwd.fopl.ast;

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

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Cuantifier))
		{
			return false;
		}
		Cuantifier e = (Cuantifier) obj;
		return ConstantImpl.same(kind, e.getKind()) && ConstantImpl.same(var, e.getVar())
			&& ConstantImpl.same(dom, e.getDom()) && ConstantImpl.same(cond, e.getCond());
	}

	public int hashCode()
	{
		return ConstantImpl.hash(var) * 31 + ConstantImpl.hash(dom);
	}
}
