/*
 * Applies rules to a nested part of or(a, and(b, not(not(c)))) through applyRuleToPart. It checks
 * the whole that comes back and that the whole passed in keeps its text.
 */
package rwd.rules;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.nospec.AndIdempotentRule;
import rwd.rules.nospec.RemoveNotNotRule;

/**
 * Applying a rule to a part of a compound diagram.
 */
public class RuleTest
{
	private UnitaryDiagram a = ud("a", "A", null, "A", "."), b = ud("b", "A", null, "", "A"),
		c = ud("c", "AB", null, "", "A+B");

	@Test
	public void aRuleOnANestedPartGivesANewWholeWithThatPartReplaced()
	{
		CompoundDiagram nn = not(not(c));
		Diagram whole = or(a, and(b, nn));
		Rule rule = RemoveNotNotRule.getRule();
		// findApplicablePart returns the nested not(not(c)) object itself.
		assertSame(nn, rule.findApplicablePart(whole));
		Diagram result = rule.applyRuleToPart(whole, rule.findApplicableSpecForPart(whole));
		assertEquals("or(a, and(b, c))", result.toString());
		assertTrue(((CompoundDiagram)result).getChildren().get(1) instanceof CompoundDiagram);
		// The input whole still prints its double negation, so the rule built a new whole.
		assertEquals("or(a, and(b, not(not(c))))", whole.toString());
		// a result that holds the part twice is spliced into the And, cloned and renamed
		// without renaming the input
		result = AndIdempotentRule.getRule().applyRuleToPart(whole, new RuleAppliesToJustADiagram(b));
		// The b, b1 pair is placed flat in the existing and, which gives three conjuncts instead
		// of a nested and.
		assertEquals("or(a, and(b, b1, not(not(c))))", result.toString());
		assertEquals("b", b.getName());
		assertTrue(((Diagram)result.getUnitaryParts().get(1)).equals((Diagram)b));
		// Equal to b but a separate object, which is the renamed clone.
		assertNotSame(b, result.getUnitaryParts().get(1));
	}
}
