/*
 * Exercises three rules fetched with getRule and cast to RuleWithChoice. For each rule the test
 * lists its possible specs for a diagram and applies one, either alone with applyRule or inside a
 * larger diagram with applyRuleToPart. It then checks the diagrams the rule must refuse. After
 * each application the input diagram is checked again, so a rule that edited its argument in place
 * would fail here.
 */
package rwd.rules.choicespec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;

import java.util.Vector;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToSpiderAndZone;
import rwd.rules.application.RuleAppliesToZone;

/**
 * The three choice rules that the constraint-diagram rules use: unshade a zone, add a spider
 * foot, delete a spider. Each leaves its input as it was.
 */
public class WeakeningRulesTest
{
	private UnitaryDiagram b = ud("b", "A", null, "", "A");
	private FalseDiagram f = new FalseDiagram("f");

	@Test
	public void unshadeZoneErasesTheChosenShading()
	{
		// The cast gives access to getApplicationPossibilities, which only RuleWithChoice offers
		// here.
		RuleWithChoice rule = (RuleWithChoice)RuleUnshadeZone.getRule();
		UnitaryDiagram u = ud("u", "AB", null, "A B", "A");
		Vector choices = rule.getApplicationPossibilities(u);
		assertEquals(2, choices.size());
		RuleAppliesToZone spec = new RuleAppliesToZone(u, z("A", "AB"));
		// applyRuleToPart locates u inside the And through the spec's diagram and replaces that
		// conjunct alone, so b comes through as it was.
		Diagram r = rule.applyRuleToPart(and(u, b), spec);
		assertTrue(r.equals((Diagram)and(ud("x", "AB", null, "B", "A"), b)));
		// u still holds the shading after the call, so the result is a new diagram rather than u
		// changed.
		assertTrue(u.containsShaded(z("A", "AB")));
		// Inside a Not the rule must throw IllegalArgumentException rather than hand back a
		// result.
		try { rule.applyRuleToPart(and(not(u), b), spec); fail("applied under a negation"); }
		catch (IllegalArgumentException e) {}
		// A zone spec that the rule cannot take gives null from applyRule, not an exception.
		assertNull(rule.applyRule(new RuleAppliesToZone(u, z("AB", "AB"))));
		assertFalse(rule.canApplyTo(b));
		assertFalse(rule.canApplyTo(f));
		assertFalse(rule.isInvertible());
	}

	@Test
	public void addSpiderFootWidensTheHabitatAndKeepsTheLabel()
	{
		RuleWithChoice rule = (RuleWithChoice)RuleAddSpiderFoot.getRule();
		Vector choices = rule.getApplicationPossibilities(b);
		assertEquals(1, choices.size());
		// Only the zone of the single possibility is reused below; the spider is passed as a
		// Spider built afresh rather than spec.s.
		RuleAppliesToSpiderAndZone spec = (RuleAppliesToSpiderAndZone)choices.get(0);
		assertEquals(z(".", "A"), spec.z);
		UnitaryDiagram r = (UnitaryDiagram)rule.applyRule(new RuleAppliesToSpiderAndZone(b,
			new Spider("s0", zones("A", "A")), spec.z));
		assertTrue(r.equals((Diagram)ud("x", "A", null, "", "A+.")));
		// The widened spider keeps its label "s0".
		assertEquals("s0", ((Spider)r.getSpiders().get(0)).getLabel());
		// b's spider still has a one-zone habitat, so b was not altered.
		assertEquals(1, ((Spider)b.getSpiders().get(0)).getHabitat().size());
		// A zone already in the spider's habitat gives null.
		assertNull(rule.applyRule(new RuleAppliesToSpiderAndZone(b, spec.s, z("A", "A"))));
		assertFalse(rule.canApplyTo(ud("u", "A", null, "", "A+.")));
		assertFalse(rule.canApplyTo(f));
	}

	@Test
	public void deleteSpiderTakesOnlyASpiderClearOfShading()
	{
		RuleWithChoice rule = (RuleWithChoice)RuleDeleteSpider.getRule();
		UnitaryDiagram u = ud("u", "A", null, "A", "A+. .");
		RuleApplicationSpec spec = rule.findApplicableSpec(u);
		assertEquals(1, rule.getApplicationPossibilities(u).size());
		// Here u is the second disjunct of an Or, so the part is found in either position.
		Diagram r = rule.applyRuleToPart(or(b, u), spec);
		assertTrue(r.equals((Diagram)or(b, ud("x", "A", null, "A", "A+."))));
		// u still has both spiders after the deletion.
		assertEquals(2, u.getSpiders().size());
		assertFalse(rule.canApplyTo(ud("u", "A", null, "A", "A")));
		assertFalse(rule.canApplyTo(f));
		// A FalseDiagram yields an empty Vector, not null.
		assertTrue(rule.getApplicationPossibilities(f).isEmpty());
	}
}
