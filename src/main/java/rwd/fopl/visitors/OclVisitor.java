package rwd.fopl.visitors;

import java.util.List;
import java.util.Vector;

import rwd.fopl.FoplVisitor;
import rwd.fopl.ast.BinaryExpression;
import rwd.fopl.ast.Constant;
import rwd.fopl.ast.Cuantifier;
import rwd.fopl.ast.Expression;
import rwd.fopl.ast.Type;
import rwd.fopl.ast.UnaryExpression;
import rwd.ocl.constraintdiagram.ReadingTree;

/**
 * Prints an expression as OCL 2.0. A given contour T is the set T.allInstances(), a spider is a
 * variable, and an arc is a navigation. Zones become intersections and differences of sets, a
 * quantifier an iterator over its domain: ∀x ∈ dom • c gives dom->forAll(x | c), ∃ gives
 * dom->exists(x | c), and the Schrödinger ⊘ gives (dom->isEmpty() or dom->exists(x | c)).
 * <p>
 * data is SET where the expression must be printed as a collection.
 */
public class OclVisitor implements FoplVisitor
{
	protected static final Object SET = "set";

	public static final String UNIV = "OclAny.allInstances()";

	public Object visit(BinaryExpression e, Object data)
	{
		String op = e.getOperator();
		Expression left = e.getLeft();
		Expression right = e.getRight();
		if (ReadingTree.DOT.equals(op))
		{
			String res = text(left, null) + "." + text(right, null);
			return (data == SET) ? res + "->asSet()" : res;
		}
		if (ReadingTree.INTERSECTION.equals(op))
		{
			return intersection(e);
		}
		if (ReadingTree.UNION.equals(op))
		{
			return text(left, SET) + "->union(" + text(right, SET) + ")";
		}
		if (ReadingTree.EQ.equals(op))
		{
			if (isEmptySet(right))
			{
				return text(left, SET) + "->isEmpty()";
			}
			Object context = (isSet(left) || isSet(right)) ? SET : null;
			return text(left, context) + " = " + text(right, context);
		}
		if (ReadingTree.NE.equals(op))
		{
			Object context = (isSet(left) || isSet(right)) ? SET : null;
			return text(left, context) + " <> " + text(right, context);
		}
		if (ReadingTree.BELONGS.equals(op))
		{
			return text(right, SET) + "->includes(" + text(left, null) + ")";
		}
		if (ReadingTree.INCLUDED_OR_EQUAL.equals(op))
		{
			return text(right, SET) + "->includesAll(" + text(left, SET) + ")";
		}
		if (ReadingTree.MINUS.equals(op))
		{
			if (isSet(right))
			{
				return "(" + text(left, SET) + " - " + text(right, SET) + ")";
			}
			return text(left, SET) + "->excluding(" + text(right, null) + ")";
		}
		// AND, the only other operator that ReadingTree builds
		return text(left, null) + " and " + text(right, null);
	}

	/**
	 * A lone complement !Y is the difference (OclAny.allInstances() - Y).
	 */
	public Object visit(UnaryExpression e, Object data)
	{
		return intersection(e);
	}

	/**
	 * ∅ and _UNIV_ are sets; an unnamed derived contour is OclUndefined. A spider in a set
	 * position is the set of it alone.
	 */
	public Object visit(Constant e, Object data)
	{
		String value = e.getValue();
		if (ReadingTree.EMPTY.equals(value))
		{
			return "Set{}";
		}
		if (ReadingTree.UNIV.equals(value))
		{
			return UNIV;
		}
		if (value == null || value.length() == 0)
		{
			return "OclUndefined";
		}
		return (data == SET) ? "Set{" + value + "}" : value;
	}

	public Object visit(Cuantifier e, Object data)
	{
		String dom = text(e.getDom(), SET);
		String body = "(" + e.getVar() + " | " + text(e.getCond(), null) + ")";
		if (ReadingTree.EVERY.equals(e.getKind()))
		{
			return dom + "->forAll" + body;
		}
		if (ReadingTree.EXISTS.equals(e.getKind()))
		{
			return dom + "->exists" + body;
		}
		return "(" + dom + "->isEmpty() or " + dom + "->exists" + body + ")";
	}

	public Object visit(Type e, Object data)
	{
		return e.getValue() + ".allInstances()";
	}

	protected String text(Expression e, Object context)
	{
		return (String) e.accept(this, context);
	}

	/**
	 * Nested intersections are flattened: the plain parts are intersected, then each complemented
	 * part is taken away, so ((A ⋂ B) ⋂ (!C ⋂ !D)) gives
	 * ((A->intersection(B) - C) - D), with every set written out.
	 */
	protected String intersection(Expression e)
	{
		List in = new Vector();
		List out = new Vector();
		split(e, in, out);
		String res = null;
		for (int i = 0; i < in.size(); i++)
		{
			String text = text((Expression) in.get(i), SET);
			res = (res == null) ? text : res + "->intersection(" + text + ")";
		}
		if (res == null)
		{
			res = UNIV;
		}
		for (int i = 0; i < out.size(); i++)
		{
			res = "(" + res + " - " + text((Expression) out.get(i), SET) + ")";
		}
		return res;
	}

	protected void split(Expression e, List in, List out)
	{
		if (e instanceof BinaryExpression && ReadingTree.INTERSECTION.equals(((BinaryExpression) e).getOperator()))
		{
			split(((BinaryExpression) e).getLeft(), in, out);
			split(((BinaryExpression) e).getRight(), in, out);
		}
		else if (e instanceof UnaryExpression && ReadingTree.NOT.equals(((UnaryExpression) e).getOperator()))
		{
			out.add(((UnaryExpression) e).getLeft());
		}
		else
		{
			in.add(e);
		}
	}

	/**
	 * Whether the expression stands for a set: a type, ∅, _UNIV_, a set operation, or a navigation
	 * from a set.
	 */
	protected boolean isSet(Expression e)
	{
		if (e instanceof Type || e instanceof UnaryExpression)
		{
			return true;
		}
		if (e instanceof Constant)
		{
			String value = ((Constant) e).getValue();
			return ReadingTree.EMPTY.equals(value) || ReadingTree.UNIV.equals(value);
		}
		if (e instanceof BinaryExpression)
		{
			String op = ((BinaryExpression) e).getOperator();
			if (ReadingTree.DOT.equals(op))
			{
				return isSet(((BinaryExpression) e).getLeft());
			}
			return ReadingTree.INTERSECTION.equals(op) || ReadingTree.UNION.equals(op) || ReadingTree.MINUS.equals(op);
		}
		return false;
	}

	protected boolean isEmptySet(Expression e)
	{
		return e instanceof Constant && ReadingTree.EMPTY.equals(((Constant) e).getValue());
	}
}
