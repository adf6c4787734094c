/*
 * Builds compound diagrams from the fixed diagrams a, b, c, t and f with the TestDiagrams
 * connectives. Each connective rule is applied to one part through apply, and the inverse rule
 * must then give back a diagram equal to the start. apply first requires the rule, as a
 * RuleWithChoice, to offer the wanted choice for the part. It then applies the rule through
 * applyRuleToPart and checks that the input whole prints as before. Negative cases call canApplyTo
 * or applyRule directly and expect false or null.
 */
package rwd.rules.choicespec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;

import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.inputspec.RuleReverseAndAbsorbtion;
import rwd.rules.inputspec.RuleReverseOrAbsorbtion;
import rwd.rules.nospec.AndIdempotentRule;
import rwd.rules.nospec.OrIdempotentRule;
import rwd.rules.nospec.RulePToPorF;

/**
 * The connective rules, each applied through applyRuleToPart to a part of a compound diagram,
 * where it must refuse, and followed by its inverse rule, which must give back an equal diagram.
 */
public class ConnectiveRulesTest
{
	/**
	 * t has no contours, no shaded zones and no spiders.
	 */
	private UnitaryDiagram a = ud("a", "A", null, "A", "."), b = ud("b", "A", null, "", "A"),
		c = ud("c", "AB", null, "", "A+B"), t = ud("t", "", null, "", "");
	private FalseDiagram f = new FalseDiagram("f");

	/**
	 * Applies the rule to the part of whole with the given choice (null: the only spec), after
	 * checking that the rule offers that choice, and checks that whole is left as it was.
	 */
	private static Diagram apply(Rule rule, Diagram whole, Diagram part, Diagram choice)
	{
		Vector choices = ((RuleWithChoice)rule).getApplicationPossibilities(part);
		boolean offered = false;
		for (int i=0; i<choices.size(); i++) {
			Object spec = choices.get(i);
			// A null choice must match a spec that names only the part. Otherwise some spec's
			// other must be the very same object as choice (== not equals), so callers pass a
			// child taken from the diagram itself, such as child(child(r, 0), 1).
			offered |= choice==null ? spec instanceof RuleAppliesToJustADiagram
				: ((RuleAppliesToDiagramAndDiagram)spec).other==choice;
		}
		assertTrue(rule.canApplyTo(part) && offered);
		// Captured so the comparison after applying can catch a rule that changed the input whole
		// in place.
		String before = whole.toString();
		Diagram result = rule.applyRuleToPart(whole, choice==null ? new RuleAppliesToJustADiagram(part)
			: new RuleAppliesToDiagramAndDiagram(part, choice));
		assertEquals(before, whole.toString());
		return result;
	}

	private static void assertEq(Diagram expected, Diagram actual)
	{
		assertTrue(actual.toString(), expected.equals(actual));
	}

	private static Diagram child(Diagram d, int i)
	{
		return (Diagram)((CompoundDiagram)d).getChildren().get(i);
	}

	@Test
	public void everySpiderDiagramRuleLoadsWithANameOfItsOwn()
	{
		Vector rules = Rule.getAllSDRules();
		// 49 rules with 49 distinct names in the set means no two rules share a name.
		assertEquals(49, rules.size());
		HashSet names = new HashSet();
		for (int i=0; i<rules.size(); i++) {
			assertTrue(rules.get(i).toString().startsWith("sd: "));
			names.add(rules.get(i).toString());
		}
		assertEquals(49, names.size());
		Rule[] mine = {FalseWithAndRule.getRule(), FalseWithOrRule.getRule(), RuleAndAbsorbtion.getRule(),
			RuleAndForgetsInfo.getRule(), RuleDistributeAndOverOr.getRule(), RuleDistributeMergeAnds.getRule(),
			RuleDistributeMergeOrs.getRule(), RuleDistributeOrOverAnd.getRule(), RuleDMPullNotThroughAnd.getRule(),
			RuleDMPullNotThroughOr.getRule(), RuleDMPushNotThroughAnd.getRule(), RuleDMPushNotThroughOr.getRule(),
			RuleOrAbsorbtion.getRule(), RuleReverseAndIdempotent.getRule(), RuleReverseOrIdempotent.getRule()};
		for (int i=0; i<mine.length; i++) {
			assertTrue(rules.contains(mine[i]));
			// Each listed rule except RuleAndForgetsInfo reports itself invertible.
			assertEquals(mine[i]!=RuleAndForgetsInfo.getRule(), mine[i].isInvertible());
		}
	}

	@Test
	public void falseRulesMakeAnAndFalseAndDropAFalseDisjunct()
	{
		CompoundDiagram x = and(b, f);
		assertEquals("or(a, f)", apply(FalseWithAndRule.getRule(), or(a, x), x, f).toString());
		assertFalse(FalseWithAndRule.getRule().canApplyTo(and(a, b)));
		assertFalse(FalseWithAndRule.getRule().canApplyTo(or(a, f)));
		// P is (P or F), then the false disjunct is dropped again
		Diagram whole = and(a, b);
		// Turns a into or(a, f); FalseWithOrRule then drops f, which is child 1 of child 0, and
		// gives back and(a, b).
		Diagram r = RulePToPorF.getRule().applyRuleToPart(whole, new RuleAppliesToJustADiagram(a));
		assertEquals("and(or(a, f), b)", r.toString());
		assertEq(whole, apply(FalseWithOrRule.getRule(), r, child(r, 0), child(child(r, 0), 1)));
		assertFalse(FalseWithOrRule.getRule().canApplyTo(or(a, b)));
		assertFalse(FalseWithOrRule.getRule().canApplyTo(and(a, f)));
		// a spec for a disjunct that is not false gives no result
		assertNull(FalseWithOrRule.getRule().applyRule(new RuleAppliesToDiagramAndDiagram(or(a, f), a)));
	}

	@Test
	public void absorbtionUndoesReverseAbsorbtion()
	{
		Diagram whole = or(a, b);
		Diagram r = RuleReverseAndAbsorbtion.getRule().applyRuleToPart(whole,
			new RuleAppliesToDiagramAndDiagram(a, c));
		// The copy of a inside the new or is renamed a1; RuleAndAbsorbtion then offers a single
		// choice and removes or(a1, c).
		assertEquals("or(and(a, or(a1, c)), b)", r.toString());
		Rule rule = RuleAndAbsorbtion.getRule();
		assertEquals(1, ((RuleWithChoice)rule).getApplicationPossibilities(child(r, 0)).size());
		assertEq(whole, apply(rule, r, child(r, 0), child(child(r, 0), 1)));
		assertFalse(rule.canApplyTo(and(a, or(b, c))));
		whole = and(a, b);
		r = RuleReverseOrAbsorbtion.getRule().applyRuleToPart(whole, new RuleAppliesToDiagramAndDiagram(b, c));
		assertEquals("and(a, or(b, and(b1, c)))", r.toString());
		assertEq(whole, apply(RuleOrAbsorbtion.getRule(), r, child(r, 1), child(child(r, 1), 1)));
		assertFalse(RuleOrAbsorbtion.getRule().canApplyTo(or(a, and(b, c))));
	}

	@Test
	public void reverseIdempotencyDropsEitherOfTwoEqualParts()
	{
		Diagram whole = or(a, b);
		Diagram r = AndIdempotentRule.getRule().applyRuleToPart(whole, new RuleAppliesToJustADiagram(b));
		Rule rule = RuleReverseAndIdempotent.getRule();
		// and(b, b1) offers two possibilities, dropping either of the equal conjuncts.
		assertEquals(2, ((RuleWithChoice)rule).getApplicationPossibilities(child(r, 1)).size());
		assertEq(whole, apply(rule, r, child(r, 1), child(child(r, 1), 1)));
		assertFalse(rule.canApplyTo(and(a, b)));
		// In and(a, b, a) the spec names b, which has no equal partner, so no result is given.
		assertNull(rule.applyRule(new RuleAppliesToDiagramAndDiagram(and(a, b, a), b)));
		whole = and(a, b);
		r = OrIdempotentRule.getRule().applyRuleToPart(whole, new RuleAppliesToJustADiagram(a));
		assertEq(whole, apply(RuleReverseOrIdempotent.getRule(), r, child(r, 0), child(child(r, 0), 0)));
		assertFalse(RuleReverseOrIdempotent.getRule().canApplyTo(and(a, a)));
	}

	@Test
	public void andForgetsInfoDropsAConjunctOneWayOnly()
	{
		CompoundDiagram x = and(a, b, c);
		Rule rule = RuleAndForgetsInfo.getRule();
		// One possibility for each of the three conjuncts; choosing b drops b and keeps and(a, c).
		assertEquals(3, ((RuleWithChoice)rule).getApplicationPossibilities(x).size());
		assertEquals("or(and(a, c), t)", apply(rule, or(x, t), x, b).toString());
		assertFalse(rule.canApplyTo(or(a, b)));
	}

	@Test
	public void distributionAndMergingUndoEachOther()
	{
		// the other conjuncts go into every disjunct, an and in an and is opened, and merging
		// takes all the common conjuncts out
		Diagram whole = and(a, or(c, and(b, t)));
		// a goes into each disjunct of or(c, and(b, t)), giving and(a, c) and a flattened and(a,
		// b, t).
		Diagram r = apply(RuleDistributeAndOverOr.getRule(), whole, whole, child(whole, 1));
		assertEq(or(and(a, c), and(a, b, t)), r);
		Rule merge = RuleDistributeMergeAnds.getRule();
		assertEquals(1, ((RuleWithChoice)merge).getApplicationPossibilities(r).size());
		// The merge choice is the a inside the first disjunct, which it takes out of both
		// disjuncts.
		assertEq(whole, apply(merge, r, r, child(child(r, 0), 0)));
		assertFalse(RuleDistributeAndOverOr.getRule().canApplyTo(and(a, b)));
		// No conjunct is common to the two disjuncts here.
		assertFalse(merge.canApplyTo(or(and(a, b), and(c, t))));
		assertFalse(merge.canApplyTo(or(and(a, b), and(a, b, c))));
		// the same with and and or swapped, merging first
		whole = and(a, or(b, c), or(b, t));
		// b is common to or(b, c) and or(b, t), so merging gives or(b, and(c, t)) beside a.
		r = apply(RuleDistributeMergeOrs.getRule(), whole, whole, b);
		assertEq(and(a, or(b, and(c, t))), r);
		Diagram part = child(r, 1);
		assertEq(whole, apply(RuleDistributeOrOverAnd.getRule(), r, part, child(part, 1)));
		assertFalse(RuleDistributeOrOverAnd.getRule().canApplyTo(or(a, b)));
	}

	@Test
	public void deMorganPushAndPullUndoEachOther()
	{
		CompoundDiagram x = not(and(a, b));
		Diagram whole = or(c, x);
		// Pushing not through and(a, b) gives not(a) and not(b), placed directly in the outer or
		// beside c.
		Diagram r = apply(RuleDMPushNotThroughAnd.getRule(), whole, x, null);
		assertEq(or(c, not(a), not(b)), r);
		assertEq(whole, apply(RuleDMPullNotThroughAnd.getRule(), r, r, null));
		assertFalse(RuleDMPushNotThroughAnd.getRule().canApplyTo(not(or(a, b))));
		assertFalse(RuleDMPullNotThroughAnd.getRule().canApplyTo(or(not(a), b)));
		// pulling first, with only negations
		whole = or(t, and(not(a), not(b), not(c)));
		// The three negated conjuncts become not(or(a, b, c)).
		r = apply(RuleDMPullNotThroughOr.getRule(), whole, child(whole, 1), null);
		assertEq(or(t, not(or(a, b, c))), r);
		assertEq(whole, apply(RuleDMPushNotThroughOr.getRule(), r, child(r, 1), null));
		// A negation of a unitary diagram has no and or or to push through.
		assertFalse(RuleDMPushNotThroughOr.getRule().canApplyTo(not(a)));
		assertFalse(RuleDMPullNotThroughOr.getRule().canApplyTo(or(not(a), not(b))));
	}
}
