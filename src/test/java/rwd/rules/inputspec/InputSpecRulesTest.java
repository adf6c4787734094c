/*
 * Exercises the rules that need an input beyond the diagram: a contour name as a string, or a
 * second diagram. Each result is checked either with equals or through toString, which also shows
 * how a repeated diagram is renamed, for example a1 for a second copy of a.
 */
package rwd.rules.inputspec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.application.RuleAppliesWithString;

/**
 * Each inputspec rule, applied through applyRuleToPart to a part of a compound diagram with its
 * input, and where it must refuse.
 */
public class InputSpecRulesTest
{
	private UnitaryDiagram a = ud("a", "A", null, "A", "."), b = ud("b", "A", null, "", "A"),
		c = ud("c", "AB", null, "", "A+B");

	private static Diagram withOther(Rule rule, Diagram whole, Diagram part, Diagram other)
	{
		// These rules take their second diagram from the caller, so canApplyTo holds on the part
		// while findApplicableSpec gives null, since no spec can be built from the part alone.
		assertTrue(rule.canApplyTo(part));
		assertNull(rule.findApplicableSpec(part));
		// The part and the caller's diagram go together into one RuleAppliesToDiagramAndDiagram.
		return rule.applyRuleToPart(whole, new RuleAppliesToDiagramAndDiagram(part, other));
	}

	@Test
	public void addContourSplitsEveryZoneAndHabitat()
	{
		Rule rule = RuleAddContour.getRule();
		Diagram r = rule.applyRuleToPart(or(a, b), new RuleAppliesWithString(b, "B"));
		assertTrue(r.equals((Diagram)or(a, ud("x", "AB", null, "", "A+AB"))));
		assertFalse(rule.canApplyTo(new FalseDiagram("f")));
		try {
			// applyRule must throw for the name "A", so the test fails if it returns.
			rule.applyRule(new RuleAppliesWithString(b, "A"));
			fail();
		}
		catch (IllegalArgumentException x) {}
	}

	@Test
	public void falseImpliesAnythingAndPToPOrQ()
	{
		FalseDiagram f = new FalseDiagram("f");
		// The FalseDiagram conjunct is replaced by the given b.
		assertEquals("and(a, b)", withOther(RuleFalseImpliesAnything.getRule(), and(a, f), f, b).toString());
		assertFalse(RuleFalseImpliesAnything.getRule().canApplyTo(a));
		Rule rule = RulePToPOrRubbish.getRule();
		assertEquals("and(or(a, c), b)", withOther(rule, and(a, b), a, c).toString());
		// Without a second diagram the rule gives null.
		assertNull(rule.applyRule(new RuleAppliesToJustADiagram(a)));
	}

	@Test
	public void reverseAbsorbtionsHaveTheirOwnNamesAndShapes()
	{
		Rule and = RuleReverseAndAbsorbtion.getRule(), or = RuleReverseOrAbsorbtion.getRule();
		// The toString of each rule gives its own name, so the two reverse absorptions are not
		// confused.
		assertEquals("sd: P->P or (P and Q)", or.toString());
		assertFalse(and.toString().equals(or.toString()));
		// The repeated a appears as a1 in the output, and c is joined to it inside.
		assertEquals("or(and(a, or(a1, c)), b)", withOther(and, or(a, b), a, c).toString());
		assertEquals("and(or(a, and(a1, c)), b)", withOther(or, and(a, b), a, c).toString());
	}
}
