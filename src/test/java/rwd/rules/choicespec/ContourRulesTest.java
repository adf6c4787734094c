/*
 * Deletes contour B from a two-contour diagram inside an and and compares the result with the
 * expected one-contour diagram. It then adds contour B to a one-contour diagram and removes it
 * with the simple delete rule, which refuses the case where deletion loses shading. apply comes
 * from ZoneRulesTest.
 */
package rwd.rules.choicespec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;
import static rwd.rules.choicespec.ZoneRulesTest.apply;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesWithString;
import rwd.rules.inputspec.RuleAddContour;

/**
 * Deleting a contour, with loss and without, and the round trip with adding a contour.
 */
public class ContourRulesTest
{
	private UnitaryDiagram b = ud("b", "A", null, "", "A");

	@Test
	public void deleteContourMergesZonesShadingAndHabitats()
	{
		Rule rule = RuleDeleteContour.getRule();
		UnitaryDiagram u = ud("u", "AB", null, "A AB", "A+AB B");
		// One possibility for each of u's two contours.
		assertEquals(2, ((RuleWithChoice)rule).getApplicationPossibilities(u).size());
		Diagram r = rule.applyRuleToPart(and(u, b), new RuleAppliesWithString(u, "B"));
		// Without B, zones A and AB merge into a shaded A. The spider in A+AB lives in A, and the
		// spider in B moves to the outside zone.
		assertTrue(r.equals((Diagram)and(ud("x", "A", null, "A", "A ."), b)));
		UnitaryDiagram result = (UnitaryDiagram)((CompoundDiagram)r).getChildren().get(0);
		assertEquals("s1", ((Spider)result.getSpiders().get(1)).getLabel());
		// C is not a contour of u, so no result is given.
		assertNull(rule.applyRule(new RuleAppliesWithString(u, "C")));
		assertFalse(rule.canApplyTo(ud("t", "", null, "", "")));
		assertFalse(rule.canApplyTo(new FalseDiagram("f")));
		assertFalse(RuleDeleteContourSimple.getRule().canApplyTo(u));
	}

	@Test
	public void deleteContourSimpleUndoesAddContour()
	{
		Rule rule = RuleDeleteContourSimple.getRule();
		UnitaryDiagram v = ud("v", "A", null, "A", "A+.");
		Diagram r = RuleAddContour.getRule().applyRuleToPart(and(v, b), new RuleAppliesWithString(v, "B"));
		Diagram part = (Diagram)((CompoundDiagram)r).getChildren().get(0);
		assertTrue(apply(rule, r, part, null).equals((Diagram)and(v, b)));
		// Deleting A, the contour present before B was added, gives no result.
		assertNull(rule.applyRule(new RuleAppliesWithString(part, "A")));
	}
}
