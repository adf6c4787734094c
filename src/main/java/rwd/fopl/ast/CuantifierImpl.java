package rwd.fopl.ast;

import rwd.fopl.FoplVisitor;

/**
 * The Cuantifier of the syntax tree.
 */
public class CuantifierImpl implements Cuantifier
{
	public Object accept(FoplVisitor v, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public String getKind() { throw new UnsupportedOperationException("Step 4"); }

	public void setKind(String kind) { throw new UnsupportedOperationException("Step 4"); }

	public String getVar() { throw new UnsupportedOperationException("Step 4"); }

	public void setVar(String var) { throw new UnsupportedOperationException("Step 4"); }

	public Expression getDom() { throw new UnsupportedOperationException("Step 4"); }

	public void setDom(Expression dom) { throw new UnsupportedOperationException("Step 4"); }

	public Expression getCond() { throw new UnsupportedOperationException("Step 4"); }

	public void setCond(Expression cond) { throw new UnsupportedOperationException("Step 4"); }
}
