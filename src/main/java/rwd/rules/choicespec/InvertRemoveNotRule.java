package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.nospec.RemoveNotRuleComplex;

/**
 * Spider-diagram rule that undoes RemoveNotRuleComplex, and so RemoveNotRule,
 * which gives the same result where it applies: a diagram that the rule
 * makes of Not(u) becomes Not(u) again. The spec's other diagram is u. The
 * rule is an equivalence.
 */
public class InvertRemoveNotRule extends RuleFoldingParts {

    private InvertRemoveNotRule() {
        super("sd: reverse negation equivalence");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new InvertRemoveNotRule();
        }
        return example;
    }

    /**
     * Returns the diagrams u rebuilt from the disjuncts of the part (the Or's
     * children, or the part itself). Each disjunct speaks of one zone z: z
     * shaded with j spiders, for each j below the n spiders u has in z, and
     * z unshaded with n+1 spiders if u shades z. A zone with just the last
     * kind and n = 0 may be missing from u instead, so both are tried.
     */
    protected Vector candidates(Diagram d) {
        Vector result = new Vector();
        Vector disjuncts = pieces(d, OrCompoundDiagram.class);
        if (!isPlainUnitary(disjuncts.get(0))) {
            return result;
        }
        UnitaryDiagram first = (UnitaryDiagram) disjuncts.get(0);
        Vector zones = UnitaryDiagram.allPossibleZones(first.getCloneOfContourSet());
        // For each zone: the counts j of the shaded disjuncts, and n+1 of the unshaded one.
        Vector[] shadedCounts = new Vector[zones.size()];
        int[] unshadedCount = new int[zones.size()];
        for (int i = 0; i < zones.size(); i++) {
            shadedCounts[i] = new Vector();
        }
        for (int i = 0; i < disjuncts.size(); i++) {
            if (!isPlainUnitary(disjuncts.get(i))) {
                return result;
            }
            UnitaryDiagram ud = (UnitaryDiagram) disjuncts.get(i);
            Vector spiders = ud.getSpiders();
            Vector shaded = ud.getCloneOfShadedZones();
            if (shaded.size() > 1 || (shaded.isEmpty() && spiders.isEmpty())) {
                return result;
            }
            Object z = shaded.isEmpty() ? ((Spider) spiders.get(0)).getHabitat().get(0) : shaded.get(0);
            for (int si = 0; si < spiders.size(); si++) {
                Vector habitat = ((Spider) spiders.get(si)).getHabitat();
                if (habitat.size() != 1 || !habitat.contains(z)) {
                    return result;
                }
            }
            int zi = zones.indexOf(z);
            Integer count = new Integer(spiders.size());
            if (zi < 0 || shadedCounts[zi].contains(count)
                    || (shaded.isEmpty() && unshadedCount[zi] > 0)) {
                return result;
            }
            if (shaded.isEmpty()) {
                unshadedCount[zi] = spiders.size();
            } else {
                shadedCounts[zi].add(count);
            }
        }
        Vector open = new Vector();
        for (int zi = 0; zi < zones.size(); zi++) {
            int n = shadedCounts[zi].size();
            for (int j = 0; j < n; j++) {
                if (((Integer) shadedCounts[zi].get(j)).intValue() >= n) {
                    return result;
                }
            }
            if (unshadedCount[zi] > 0 && unshadedCount[zi] != n + 1) {
                return result;
            }
            if (unshadedCount[zi] == 1) {
                open.add(new Integer(zi));
            }
        }
        for (int missing = 0; missing < (1 << open.size()); missing++) {
            Vector present = new Vector(zones);
            for (int k = 0; k < open.size(); k++) {
                if ((missing & (1 << k)) != 0) {
                    present.remove(zones.get(((Integer) open.get(k)).intValue()));
                }
            }
            UnitaryDiagram u = new UnitaryDiagram(present, first.getName());
            for (int zi = 0; zi < zones.size(); zi++) {
                Zone z = (Zone) zones.get(zi);
                if (present.contains(z) && unshadedCount[zi] > 0) {
                    u.shadeZone(z);
                }
                Vector habitat = new Vector();
                habitat.add(z);
                for (int j = 0; j < shadedCounts[zi].size(); j++) {
                    u.addSpider(habitat);
                }
            }
            result.add(u);
        }
        return result;
    }

    /**
     * Returns what RemoveNotRuleComplex makes of Not(u), or null if it does
     * not apply.
     */
    protected Diagram expanded(Diagram other) {
        Diagram not = folded(other);
        Rule removeNot = RemoveNotRuleComplex.getRule();
        if (!removeNot.canApplyTo(not)) {
            return null;
        }
        return removeNot.applyRule(new RuleAppliesToJustADiagram(not));
    }

    /**
     * Returns Not(u).
     */
    protected Diagram folded(Diagram other) {
        return ConnectiveRule.negation(other.getClone());
    }
}
