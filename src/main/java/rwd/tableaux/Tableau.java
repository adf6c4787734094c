package rwd.tableaux;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToZone;
import rwd.rules.application.RuleAppliesWithString;
import rwd.rules.choicespec.FalseWithAndRule;
import rwd.rules.choicespec.MergeConjunctionRule;
import rwd.rules.choicespec.MergeContradictionRule;
import rwd.rules.choicespec.RuleDMPushNotThroughAnd;
import rwd.rules.choicespec.RuleDMPushNotThroughOr;
import rwd.rules.choicespec.RuleDistributeAndOverOr;
import rwd.rules.choicespec.RuleIntroduceShadedZone;
import rwd.rules.choicespec.RuleWithChoice;
import rwd.rules.inputspec.RuleAddContour;
import rwd.rules.nospec.RemoveNotNotRule;
import rwd.rules.nospec.RemoveNotRule;
import rwd.rules.nospec.RemoveNotRuleComplex;
import rwd.rules.nospec.ShatterSpidersRule;

/**
 * A node of a tableau of spider diagrams, with the tableau below it. The
 * node holds the diagram of its branch at that point and the rule that made
 * it from its parent's. Every rule used is an equivalence, so a branch means
 * what its first diagram means. A branch is expanded in this order: an And
 * with F is F; all unitary parts are given the same contours; negations are
 * pushed to unitary diagrams, spiders shattered to one zone each and negated
 * unitary diagrams turned into an Or; the unitary conjuncts of an And are
 * given the same zones and combined two by two, into F if they contradict
 * each other; an And is distributed over an Or. An Or splits the branch, one
 * child for each disjunct. A branch closes when it reaches F and stays open
 * when it ends in another unitary diagram, which is always consistent.
 */
public class Tableau
{
	/**
	 * The rules that take negations to unitary diagrams, tried in this order.
	 */
	protected static final Rule[] EXPANDING = {RemoveNotNotRule.getRule(),
		RuleDMPushNotThroughOr.getRule(), RuleDMPushNotThroughAnd.getRule(),
		ShatterSpidersRule.getRule(), RemoveNotRule.getRule(), RemoveNotRuleComplex.getRule()};

	/**
	 * The rules that combine the conjuncts of an And, tried in this order once they have the same
	 * zones: two that contradict each other give F, two others one diagram, and an Or is
	 * distributed last.
	 */
	protected static final Rule[] COMBINING = {MergeContradictionRule.getRule(),
		MergeConjunctionRule.getRule(), RuleDistributeAndOverOr.getRule()};

	protected Diagram diagram;

	/**
	 * The rule that made the diagram from the parent's, or null for the root and for a disjunct
	 * of a split.
	 */
	protected Rule rule;

	protected Vector children = new Vector();

	public Tableau(Diagram diagram, Rule rule)
	{
		this.diagram = diagram;
		this.rule = rule;
	}

	/**
	 * Builds and expands the tableau of And(premise, Not(conclusion)): the premise entails the
	 * conclusion if and only if every branch closes.
	 */
	public static Tableau entailment(UnitaryDiagram premise, UnitaryDiagram conclusion)
	{
		Vector negated = new Vector();
		negated.add(conclusion.getClone());
		Vector both = new Vector();
		both.add(premise.getClone());
		both.add(new NotCompoundDiagram(negated, "not"));
		Diagram d = new AndCompoundDiagram(both, "and");
		d.renameOutside(new Vector());
		Tableau t = new Tableau(d, null);
		t.expand();
		return t;
	}

	public Diagram getDiagram()
	{
		return diagram;
	}

	public Vector getChildren()
	{
		return children;
	}

	/**
	 * States whether every branch below this node ends in F.
	 */
	public boolean isClosed()
	{
		if (children.isEmpty()) return diagram instanceof FalseDiagram;
		for (int i=0; i<children.size(); i++)
			if (!((Tableau)children.get(i)).isClosed()) return false;
		return true;
	}

	/**
	 * The rule, the diagram as a formula and, at the end of a branch, whether it is closed.
	 */
	public String toString()
	{
		String s = (rule==null ? "" : rule+": ")+(diagram instanceof FalseDiagram ? "F" : diagram.toString());
		if (!children.isEmpty()) return s;
		return s+(isClosed() ? "  [closed]" : "  [open]");
	}

	/**
	 * Expands the branches below this node until each ends.
	 */
	public void expand()
	{
		if (diagram instanceof UnitaryDiagram) return;
		if (diagram instanceof OrCompoundDiagram)
		{
			Vector disjuncts = ((OrCompoundDiagram)diagram).getChildren();
			for (int i=0; i<disjuncts.size(); i++)
				children.add(new Tableau(((Diagram)disjuncts.get(i)).getClone(), null));
		}
		else step();
		for (int i=0; i<children.size(); i++) ((Tableau)children.get(i)).expand();
	}

	/**
	 * Adds the child that the next rule of the branch makes, if any rule applies.
	 */
	protected boolean step()
	{
		if (grow(FalseWithAndRule.getRule(), FalseWithAndRule.getRule().findApplicableSpec(diagram)))
			return true;
		Vector parts = diagram.getUnitaryParts();
		Vector contours = new Vector();
		for (int i=0; i<parts.size(); i++)
		{
			Vector cs = ((UnitaryDiagram)parts.get(i)).getCloneOfContourSet();
			cs.removeAll(contours);
			contours.addAll(cs);
		}
		for (int i=0; i<parts.size(); i++)
		{
			UnitaryDiagram u = (UnitaryDiagram)parts.get(i);
			Vector missing = new Vector(contours);
			missing.removeAll(u.getCloneOfContourSet());
			if (!(u instanceof FalseDiagram) && !missing.isEmpty())
				return grow(RuleAddContour.getRule(), new RuleAppliesWithString(u, ((Contour)missing.get(0)).getLabel()));
		}
		for (int r=0; r<EXPANDING.length; r++)
		{
			Vector all = diagram.getParts();
			for (int i=0; i<all.size(); i++)
				if (grow(EXPANDING[r], EXPANDING[r].findApplicableSpec((Diagram)all.get(i)))) return true;
		}
		if (!(diagram instanceof AndCompoundDiagram)) return false;
		// Now the conjuncts are Ors and unitary diagrams whose spiders have one zone each. The
		// unitary ones are given the same zones and combined before an Or is distributed, so that
		// a branch closes as soon as it can.
		Vector conjuncts = ((AndCompoundDiagram)diagram).getChildren();
		Vector zones = new Vector();
		for (int i=0; i<conjuncts.size(); i++)
		{
			if (!(conjuncts.get(i) instanceof UnitaryDiagram)) continue;
			Vector zs = ((UnitaryDiagram)conjuncts.get(i)).getCloneOfZoneSet();
			zs.removeAll(zones);
			zones.addAll(zs);
		}
		Rule introduce = RuleIntroduceShadedZone.getRule();
		for (int i=0; i<conjuncts.size(); i++)
		{
			Vector specs = ((RuleWithChoice)introduce).getApplicationPossibilities((Diagram)conjuncts.get(i));
			for (int j=0; j<specs.size(); j++)
				if (zones.contains(((RuleAppliesToZone)specs.get(j)).z))
					return grow(introduce, (RuleApplicationSpec)specs.get(j));
		}
		for (int r=0; r<COMBINING.length; r++)
			if (grow(COMBINING[r], COMBINING[r].findApplicableSpec(diagram))) return true;
		return false;
	}

	/**
	 * Applies the rule to the part of this node's diagram that the spec names and adds the result
	 * as a child.
	 * @return false if there is no spec or no result
	 */
	protected boolean grow(Rule rule, RuleApplicationSpec spec)
	{
		if (spec==null) return false;
		Diagram d = rule.applyRuleToPart(diagram, spec);
		if (d==null) return false;
		children.add(new Tableau(d, rule));
		return true;
	}
}
