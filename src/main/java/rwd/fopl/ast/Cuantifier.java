package rwd.fopl.ast;

/**
 * A quantified variable with its domain and condition.
 */
public interface Cuantifier extends Expression
{
	public String getKind();

	public void setKind(String kind);

	public String getVar();

	public void setVar(String var);

	public Expression getDom();

	public void setDom(Expression dom);

	public Expression getCond();

	public void setCond(Expression cond);
}
