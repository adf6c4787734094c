package rwd.fopl.ast;

import rwd.fopl.FoplVisitor;

/**
 * The Constant of the syntax tree.
 */
public class ConstantImpl implements Constant
{
	public Object accept(FoplVisitor v, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public String getValue() { throw new UnsupportedOperationException("Step 4"); }

	public void setValue(String value) { throw new UnsupportedOperationException("Step 4"); }
}
