/*
 * Each node's accept calls the overload for its own interface, passing data through unchanged, and
 * the visitor's result comes back as an Object.
 */
package rwd.fopl;

import rwd.fopl.ast.BinaryExpression;
import rwd.fopl.ast.Constant;
import rwd.fopl.ast.Cuantifier;
import rwd.fopl.ast.Type;
import rwd.fopl.ast.UnaryExpression;

/**
 * Visits the expressions of first-order logic.
 */
public interface FoplVisitor
{
	public Object visit(BinaryExpression e, Object data);

	public Object visit(UnaryExpression e, Object data);

	public Object visit(Constant e, Object data);

	public Object visit(Cuantifier e, Object data);

	public Object visit(Type e, Object data);
}
