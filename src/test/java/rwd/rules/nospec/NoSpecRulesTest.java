/*
 * Exercises each rule that needs no input beyond the diagram. The apply helper asserts that the
 * rule applies to the part, asks it for its spec, and applies it with applyRuleToPart inside a
 * compound whole. Results are checked as strings or with equals, and each test then offers the
 * rule a diagram that it must refuse.
 */
package rwd.rules.nospec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Each nospec rule, applied through applyRuleToPart to a part of a compound diagram, and on a
 * diagram it must refuse.
 */
public class NoSpecRulesTest
{
	private UnitaryDiagram a = ud("a", "A", null, "A", "."), b = ud("b", "A", null, "", "A"),
		c = ud("c", "AB", null, "", "A+B"), f = new FalseDiagram("f"), t = ud("t", "", null, "", "");

	/** Applies the rule to the part of whole, after checking that it applies there. */
	private static Diagram apply(Rule rule, Diagram whole, Diagram part)
	{
		// Checking canApplyTo first turns a refusal into an assertion failure here, rather than a
		// null spec reaching applyRuleToPart.
		assertTrue(rule.canApplyTo(part));
		return rule.applyRuleToPart(whole, rule.findApplicableSpec(part));
	}

	@Test
	public void idempotencyAndNotNotRulesRepeatOrWrapThePart()
	{
		// The copy of b is renamed b1.
		assertEquals("or(a, and(b, b1))", apply(AndIdempotentRule.getRule(), or(a, b), b).toString());
		assertEquals("and(or(a, a1), b)", apply(OrIdempotentRule.getRule(), and(a, b), a).toString());
		assertEquals("and(a, not(not(b)))", apply(InsertNotNotRule.getRule(), and(a, b), b).toString());
		assertEquals("and(or(a, f), b)", apply(RulePToPorF.getRule(), and(a, b), a).toString());
		CompoundDiagram nn = not(not(c));
		// Both Nots go, and c takes the place of nn as the second conjunct.
		assertEquals("and(b, c)", apply(RemoveNotNotRule.getRule(), and(b, nn), nn).toString());
		// A single Not is refused.
		assertFalse(RemoveNotNotRule.getRule().canApplyTo(not(c)));
	}

	@Test
	public void notOfFalseIsTrueAndNotOfTrueIsFalse()
	{
		CompoundDiagram nf = not(f), nt = not(t);
		Diagram r = apply(NotFalseIsTrueRule.getRule(), or(a, nf), nf);
		// The second disjunct, in place of not(f), equals t.
		assertTrue(((Diagram)((CompoundDiagram)r).getChildren().get(1)).equals((Diagram)t));
		r = apply(NotTrueIsFalseRule.getRule(), or(a, nt), nt);
		assertTrue(((CompoundDiagram)r).getChildren().get(1) instanceof FalseDiagram);
		assertFalse(NotFalseIsTrueRule.getRule().canApplyTo(not(a)));
		assertFalse(NotTrueIsFalseRule.getRule().canApplyTo(not(a)));
	}

	@Test
	public void removeNotGivesTheWaysTheVennDiagramFails()
	{
		UnitaryDiagram u = ud("u", "A", null, "A", ". .");
		CompoundDiagram nu = not(u);
		Diagram r = apply(RemoveNotRule.getRule(), and(b, nu), nu);
		// The negated diagram becomes an Or of three diagrams, spliced into the And next to b.
		assertTrue(r.equals((Diagram)and(b, or(ud("x", "A", null, ".", ""), ud("x", "A", null, ".", "."),
			ud("x", "A", null, "", "A")))));
		assertFalse(RemoveNotRule.getRule().canApplyTo(not(c)));
	}

	@Test
	public void removeNotComplexAlsoTakesMissingAndManyShadedZones()
	{
		UnitaryDiagram u = ud("u", "AB", ". A B", "A B", "A");
		CompoundDiagram nu = not(u);
		Rule rule = RemoveNotRuleComplex.getRule();
		// The simple rule refuses this negation, so only the complex one handles it.
		assertFalse(RemoveNotRule.getRule().canApplyTo(nu));
		Diagram r = apply(rule, or(b, nu), nu);
		assertTrue(r.equals((Diagram)or(b, ud("x", "AB", null, "A", ""), ud("x", "AB", null, "", "A A"),
			ud("x", "AB", null, "", "B"), ud("x", "AB", null, "", "AB"))));
		// On not(t) the result is a FalseDiagram.
		assertTrue(rule.applyRule(rule.findApplicableSpec(not(t))) instanceof FalseDiagram);
		assertFalse(rule.canApplyTo(not(c)));
		assertFalse(rule.canApplyTo(not(f)));
	}

	@Test
	public void pushNotsLeavesNotsOnUnitaryPartsOnly()
	{
		CompoundDiagram n = not(and(b, not(or(c, not(a)))));
		Rule rule = RulePushNotsToLeaves.getRule();
		// The pushed-down Nots are spliced into the enclosing Or, and the second a becomes a1.
		assertEquals("or(a, not(b), c, not(a1))", apply(rule, or(a, n), n).toString());
		// n keeps its form after the rule has run, so the rule built new diagrams rather than
		// changing n.
		assertEquals("not(and(b, not(or(c, not(a)))))", n.toString());
		// Where the Nots already sit on unitary diagrams the rule does not apply.
		assertFalse(rule.canApplyTo(and(a, not(b))));
	}

	@Test
	public void toDNFDistributesAndOverOr()
	{
		CompoundDiagram x = and(or(a, b), not(and(c, a)));
		Rule rule = ToDNFRule.getRule();
		Diagram r = apply(rule, not(x), x);
		// The two disjuncts of the first conjunct times the two negated diagrams give four And
		// terms.
		assertTrue(r.equals((Diagram)not(or(and(a, not(c)), and(a, not(a)), and(b, not(c)), and(b, not(a))))));
		// A diagram already in that form is refused, and so is a Not of a unitary diagram.
		assertFalse(rule.canApplyTo(or(and(a, not(b)), c)));
		assertFalse(rule.canApplyTo(not(a)));
	}

	@Test
	public void shatterSpidersGivesEveryChoiceOfZones()
	{
		UnitaryDiagram u = ud("u", "A", null, "A", "A+. .");
		Diagram r = apply(ShatterSpidersRule.getRule(), and(u, b), u);
		// Shattering gives an Or of two unitary diagrams, which stays nested inside the And.
		assertTrue(r.equals((Diagram)and(or(ud("x", "A", null, "A", "A ."), ud("x", "A", null, "A", ". .")), b)));
		assertFalse(ShatterSpidersRule.getRule().canApplyTo(b));
		assertFalse(ShatterSpidersRule.getRule().canApplyTo(f));
	}

	@Test
	public void simpleCombiningJoinsConjunctsOrFindsTheContradiction()
	{
		Rule rule = SimpleCombiningRule.getRule();
		CompoundDiagram x = and(ud("x", "A", null, "A", "A A"), ud("y", "A", null, "", "A ."));
		assertTrue(apply(rule, or(b, x), x).equals((Diagram)or(b, ud("z", "A", null, "A", "A A ."))));
		x = and(ud("x", "A", null, "A", "A"), ud("y", "A", null, "", "A A"));
		// Conjuncts that contradict combine to a FalseDiagram.
		assertTrue(rule.applyRule(rule.findApplicableSpec(x)) instanceof FalseDiagram);
		assertFalse(rule.canApplyTo(and(a, ud("y", "A", "A", "", ""))));
		assertFalse(rule.canApplyTo(and(b, ud("y", "A", null, "", "A+."))));
	}
}
