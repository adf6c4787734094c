/*
 * Splits a spider with three feet into a disjunction of two diagrams and joins them back. It also
 * shatters spiders into six disjuncts and rebuilds the diagram with the inverse of shattering.
 * Each round trip is compared with the starting diagram through equals. apply comes from
 * ZoneRulesTest.
 */
package rwd.rules.choicespec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;
import static rwd.rules.choicespec.ZoneRulesTest.apply;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.application.RuleAppliesToSpiderAndZone;
import rwd.rules.nospec.ShatterSpidersRule;

/**
 * The rules that split and join spiders, and the inverse of shattering, with their round trips.
 */
public class SpiderRulesTest
{
	private UnitaryDiagram a = ud("a", "A", null, "A", "."), b = ud("b", "A", null, "", "A");

	@Test
	public void splitSpiderAndJoinSpidersUndoEachOther()
	{
		Rule split = RuleSplitSpider.getRule(), join = RuleJoinSpiders.getRule();
		UnitaryDiagram u = ud("u", "AB", null, "B", "A+B+AB .");
		Spider s = (Spider)u.getSpiders().get(0);
		assertEquals(3, ((RuleWithChoice)split).getApplicationPossibilities(u).size());
		// Splitting off zone A leaves one disjunct with the spider in A alone and another with it
		// in B and AB; the outside spider stays in both.
		Diagram r = split.applyRuleToPart(or(u, b), new RuleAppliesToSpiderAndZone(u, s, z("A", "AB")));
		assertTrue(r.equals((Diagram)or(ud("x", "AB", null, "B", "A ."), ud("y", "AB", null, "B", "B+AB ."), b)));
		UnitaryDiagram first = (UnitaryDiagram)((CompoundDiagram)r).getChildren().get(0);
		assertEquals("s0", ((Spider)first.getSpiders().get(0)).getLabel());
		// The input spider keeps all three feet, so the split worked on copies.
		assertEquals(3, s.getHabitat().size());
		assertTrue(apply(join, r, r, null).equals((Diagram)or(u, b)));
		assertFalse(split.canApplyTo(a));
		// The outside zone is not in the spider's habitat, so no result is given.
		assertNull(split.applyRule(new RuleAppliesToSpiderAndZone(u, s, z(".", "AB"))));
		assertFalse(join.canApplyTo(or(ud("x", "AB", null, "", "A+B"), ud("y", "AB", null, "", "B+AB"))));
		assertFalse(join.canApplyTo(or(ud("x", "AB", null, "", "A ."), ud("y", "AB", null, "", "B AB"))));
	}

	@Test
	public void invertShatterFactorsTheDisjunctsIntoHabitats()
	{
		Rule rule = InvertShatterSpidersRule.getRule();
		// 6 disjuncts, one of them twice: the habitats share zones
		UnitaryDiagram u = ud("u", "AB", null, ".", "A+B A+B+AB");
		Diagram r = ShatterSpidersRule.getRule().applyRuleToPart(and(u, b), new RuleAppliesToJustADiagram(u));
		Diagram part = (Diagram)((CompoundDiagram)r).getChildren().get(0);
		assertEquals(6, ((CompoundDiagram)part).getChildren().size());
		assertTrue(apply(rule, r, part, null).equals((Diagram)and(u, b)));
		// one spider in A or outside would shatter to disjuncts shaded alike
		assertFalse(rule.canApplyTo(or(a, b)));
		assertFalse(rule.canApplyTo(or(b, ud("x", "A", null, "", "A A"))));
	}
}
