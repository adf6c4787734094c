package rwd.fopl.visitors;

import rwd.fopl.FoplVisitor;
import rwd.fopl.ast.BinaryExpression;
import rwd.fopl.ast.Constant;
import rwd.fopl.ast.Cuantifier;
import rwd.fopl.ast.Type;
import rwd.fopl.ast.UnaryExpression;

/**
 * Prints an expression as OCL.
 */
public class OclVisitor implements FoplVisitor
{
	public Object visit(BinaryExpression e, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public Object visit(UnaryExpression e, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public Object visit(Constant e, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public Object visit(Cuantifier e, Object data) { throw new UnsupportedOperationException("Step 4"); }

	public Object visit(Type e, Object data) { throw new UnsupportedOperationException("Step 4"); }
}
