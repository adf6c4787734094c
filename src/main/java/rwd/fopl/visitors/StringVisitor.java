package rwd.fopl.visitors;

import rwd.fopl.FoplVisitor;
import rwd.fopl.ast.BinaryExpression;
import rwd.fopl.ast.Constant;
import rwd.fopl.ast.Cuantifier;
import rwd.fopl.ast.Type;
import rwd.fopl.ast.UnaryExpression;
import rwd.ocl.constraintdiagram.ReadingTree;

/**
 * Prints an expression as first-order logic, with the symbols of ReadingTree. A binary expression
 * is bracketed, as in ((A ⋂ B) = ∅), except navigation, which gives x.f. A quantifier gives
 * (∀x ∈ dom • cond).
 */
public class StringVisitor implements FoplVisitor
{
	public Object visit(BinaryExpression e, Object data)
	{
		String left = (String) e.getLeft().accept(this, data);
		String right = (String) e.getRight().accept(this, data);
		if (ReadingTree.DOT.equals(e.getOperator()))
		{
			return left + ReadingTree.DOT + right;
		}
		return "(" + left + " " + e.getOperator() + " " + right + ")";
	}

	public Object visit(UnaryExpression e, Object data)
	{
		return e.getOperator() + e.getLeft().accept(this, data);
	}

	public Object visit(Constant e, Object data)
	{
		return e.getValue();
	}

	public Object visit(Cuantifier e, Object data)
	{
		return "(" + e.getKind() + e.getVar() + " " + ReadingTree.BELONGS + " " + e.getDom().accept(this, data)
			+ " \u2022 " + e.getCond().accept(this, data) + ")";
	}

	public Object visit(Type e, Object data)
	{
		return e.getValue();
	}
}
