/*
 * Exercises the rules on zones and shading, the merging of conjuncts, and the inverses of the
 * negation and normal form rules. Each rule's specs are read from a part, and one of them is
 * applied with applyRuleToPart to a whole that contains that part. Where rules come in pairs, the
 * second is applied to the part produced by the first, and the test expects the starting diagram
 * back. The apply helper chooses the spec, either as the sole one offered or as the one whose
 * other diagram equals the one the caller names.
 */
package rwd.rules.choicespec;

import static org.junit.Assert.*;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.*;

import java.util.Vector;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToDiagramAndDiagram;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.application.RuleAppliesToZone;
import rwd.rules.nospec.RemoveNotRule;
import rwd.rules.nospec.RemoveNotRuleComplex;
import rwd.rules.nospec.ToDNFRule;

/**
 * The rules on zones and shading, the merging of conjuncts, and the inverses of the negation and
 * normal form rules, each applied through applyRuleToPart, with the round trips.
 */
public class ZoneRulesTest
{
	private UnitaryDiagram a = ud("a", "A", null, "A", "."), b = ud("b", "A", null, "", "A"),
		c = ud("c", "AB", null, "", "A+B");

	/** Applies the only spec of the rule on the part, or the one whose other diagram equals other. */
	static Diagram apply(Rule rule, Diagram whole, Diagram part, Diagram other)
	{
		// Specs are read from the part alone; the whole is passed on to applyRuleToPart, which
		// puts the result in place.
		Vector specs = ((RuleWithChoice)rule).getApplicationPossibilities(part);
		for (int i=0; i<specs.size(); i++) {
			RuleApplicationSpec spec = (RuleApplicationSpec)specs.get(i);
			// With other null, a spec is taken only when it is the only one, so a rule offering
			// two falls through to fail. With other given, every spec is cast to
			// RuleAppliesToDiagramAndDiagram, so this helper suits only rules whose specs have
			// that type.
			if (other==null ? specs.size()==1 : other.equals(((RuleAppliesToDiagramAndDiagram)spec).other))
				return rule.applyRuleToPart(whole, spec);
		}
		// The failure message lists the specs that were on offer.
		fail(specs.toString());
		// fail throws, but the compiler still needs a return.
		return null;
	}

	@Test
	public void shadedZonesComeAndGo()
	{
		Rule in = RuleIntroduceShadedZone.getRule(), out = RuleDeleteShadedZone.getRule();
		UnitaryDiagram u = ud("u", "AB", "A B .", "", "A");
		Diagram r = apply(in, and(u, b), u, null);
		assertTrue(r.equals((Diagram)and(ud("x", "AB", null, "AB", "A"), b)));
		// u keeps its three zones after the introduction.
		assertEquals(3, u.getNumZones());
		// The changed conjunct is read back from r at index 0, because the deletion must act on
		// the diagram the first rule built.
		Diagram part = (Diagram)((CompoundDiagram)r).getChildren().get(0);
		// Deleting the introduced zone gives back exactly and(u, b).
		assertTrue(apply(out, r, part, null).equals((Diagram)and(u, b)));
		assertFalse(in.canApplyTo(b));
		assertFalse(in.canApplyTo(new FalseDiagram("f")));
		// A zone spec that does not fit u gives null.
		assertNull(in.applyRule(new RuleAppliesToZone(u, z("C", "C"))));
		assertFalse(out.canApplyTo(ud("x", "A", null, "A", "A")));
		assertFalse(out.canApplyTo(ud("x", "", null, ".", "")));
	}

	@Test
	public void excludedMiddleAndItsReverse()
	{
		Rule em = RuleExcludedMiddle.getRule(), back = RuleReverseExcludedMiddle.getRule();
		assertEquals(2, ((RuleWithChoice)em).getApplicationPossibilities(b).size());
		// The two cases the rule makes are spliced into the enclosing Or next to c, giving three
		// disjuncts rather than a nested Or.
		Diagram r = em.applyRuleToPart(or(b, c), new RuleAppliesToZone(b, z("A", "A")));
		assertTrue(r.equals((Diagram)or(ud("x", "A", null, "A", "A"), ud("x", "A", null, "", "A A"), c)));
		// The reverse rule runs on the whole Or with no other given, so it must offer exactly one
		// spec; it joins the two cases back into b.
		assertTrue(apply(back, r, r, null).equals((Diagram)or(b, c)));
		assertFalse(em.canApplyTo(ud("x", "A", null, "A .", "")));
		assertFalse(back.canApplyTo(or(ud("x", "A", null, "A", ""), ud("y", "A", null, "", "."))));
	}

	@Test
	public void mergingConjunctsJoinsThemOrFindsTheContradiction()
	{
		Rule merge = MergeConjunctionRule.getRule(), contra = MergeContradictionRule.getRule();
		UnitaryDiagram x = ud("x", "A", null, "A", "A"), y = ud("y", "A", null, "", "A ."),
			v = ud("v", "A", null, "", "A A");
		CompoundDiagram xyb = and(x, y, b), xvb = and(x, v, b);
		// On xyb one spec is offered for each pair of the three conjuncts.
		assertEquals(3, ((RuleWithChoice)merge).getApplicationPossibilities(xyb).size());
		// Naming and(x, y) as the other diagram picks the spec that merges x with y; b stays as
		// the last conjunct.
		Diagram r = apply(merge, or(a, xyb), xyb, and(x, y));
		assertTrue(r.equals((Diagram)or(a, and(ud("m", "A", null, "A", "A ."), b))));
		// On xvb one spec fewer is offered than on xyb; the missing pair is the one the
		// contradiction rule takes below.
		assertEquals(2, ((RuleWithChoice)merge).getApplicationPossibilities(xvb).size());
		r = apply(contra, xvb, xvb, null);
		// The contradictory pair becomes a FalseDiagram at the first child, and b stays beside it.
		assertTrue(((CompoundDiagram)r).getChildren().get(0) instanceof FalseDiagram);
		// When the pair is the whole And, the result is the FalseDiagram itself, not an And
		// holding it.
		assertTrue(apply(contra, and(x, v), and(x, v), null) instanceof FalseDiagram);
		assertFalse(contra.canApplyTo(xyb));
		assertFalse(merge.canApplyTo(or(x, y)));
		assertFalse(merge.canApplyTo(and(b, c)));
	}

	@Test
	public void invertRemoveNotFindsEveryNegatedDiagram()
	{
		Rule rule = InvertRemoveNotRule.getRule();
		UnitaryDiagram u = ud("u", "A", null, "A", ". ."), w = ud("w", "AB", ". A B", "A B", "A");
		CompoundDiagram nu = not(u), nw = not(w);
		// RemoveNotRule first builds the Or that the inverse must recognise, as the second
		// conjunct at index 1.
		Diagram r = RemoveNotRule.getRule().applyRuleToPart(and(b, nu), new RuleAppliesToJustADiagram(nu));
		Diagram part = (Diagram)((CompoundDiagram)r).getChildren().get(1);
		// A shaded and empty, or missing
		assertEquals(2, ((RuleWithChoice)rule).getApplicationPossibilities(part).size());
		// Naming u as the other diagram picks, out of the specs, the one that restores not(u).
		assertTrue(apply(rule, r, part, u).equals((Diagram)and(b, not(u))));
		r = RemoveNotRuleComplex.getRule().applyRuleToPart(and(b, nw), new RuleAppliesToJustADiagram(nw));
		part = (Diagram)((CompoundDiagram)r).getChildren().get(1);
		// The form made by the complex rule offers four specs.
		assertEquals(4, ((RuleWithChoice)rule).getApplicationPossibilities(part).size());
		assertTrue(apply(rule, r, part, w).equals((Diagram)and(b, not(w))));
		assertFalse(rule.canApplyTo(or(a, b)));
	}

	@Test
	public void invertToDNFGivesBackAFormThatNormalisesToThePart()
	{
		Rule rule = InvertToDNFRule.getRule(), toDNF = ToDNFRule.getRule();
		CompoundDiagram x = and(a, or(b, c)), nx = not(x);
		// The normal form is computed for x inside not(x), and the result is read back as the
		// Not's only child.
		Diagram r = toDNF.applyRuleToPart(nx, new RuleAppliesToJustADiagram(x));
		Diagram part = (Diagram)((CompoundDiagram)r).getChildren().get(0);
		assertEquals(2, ((RuleWithChoice)rule).getApplicationPossibilities(part).size());
		assertTrue(apply(rule, r, part, x).equals((Diagram)nx));
		// a pre-image given by the caller, whose normal form was spliced into an Or
		x = and(or(a, b), not(and(c, a)));
		r = toDNF.applyRuleToPart(or(c, x), new RuleAppliesToJustADiagram(x));
		// The spec is built directly with the whole Or as its part and x as the pre-image; the
		// rule must accept it and give back or(c, x).
		assertTrue(rule.applyRuleToPart(r, new RuleAppliesToDiagramAndDiagram(r, x)).equals((Diagram)or(c, x)));
		assertFalse(rule.canApplyTo(not(and(a, b))));
	}
}
