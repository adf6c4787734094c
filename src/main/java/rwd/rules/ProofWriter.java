package rwd.rules;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToSpider;
import rwd.rules.application.RuleAppliesToSpiderAndZone;
import rwd.rules.application.RuleAppliesToZone;
import rwd.rules.application.RuleAppliesWithString;
import rwd.rules.choicespec.RuleAddSpiderFoot;
import rwd.rules.choicespec.RuleDeleteContour;
import rwd.rules.choicespec.RuleDeleteShadedZone;
import rwd.rules.choicespec.RuleDeleteSpider;
import rwd.rules.choicespec.RuleIntroduceShadedZone;
import rwd.rules.choicespec.RuleUnshadeZone;
import rwd.rules.inputspec.RuleAddContour;

/**
 * Writes a proof that a unitary spider diagram entails another, each step
 * an application of a registered rule. The search is led by the
 * conclusion: the premise is given the conclusion's contours, then its
 * zones, its shading and its spiders. Each spider of the conclusion is
 * matched to a spider of the premise whose habitat lies in its own, so
 * that habitats only grow; the premise's other spiders are deleted. When a
 * step cannot be made no proof is found, so a premise may entail a
 * conclusion that this writer cannot reach.
 */
public class ProofWriter {

    /**
     * The rule of each step, in order.
     */
    private Vector rules = new Vector();

    /**
     * The diagram that each step gives.
     */
    private Vector diagrams = new Vector();

    /**
     * The diagram reached so far.
     */
    private UnitaryDiagram current;

    /**
     * Starts a proof at the premise, which the steps leave as it is.
     *
     * @param premise the diagram to start from
     */
    public ProofWriter(UnitaryDiagram premise) {
        current = premise;
    }

    /**
     * Returns the rules of the steps made, in order.
     */
    public Vector getRules() {
        return rules;
    }

    /**
     * Returns the diagrams of the steps made, in order.
     */
    public Vector getDiagrams() {
        return diagrams;
    }

    /**
     * Makes the steps that turn the premise into the conclusion, as far as
     * they go.
     *
     * @param conclusion the diagram to reach
     * @return whether the last diagram equals the conclusion
     */
    public boolean prove(UnitaryDiagram conclusion) {
        Vector contours = conclusion.getCloneOfContourSet();
        Vector mine = current.getCloneOfContourSet();
        for (int i = 0; i < mine.size(); i++) {
            String label = ((Contour) mine.get(i)).getLabel();
            if (!contours.contains(mine.get(i))
                    && !step(RuleDeleteContour.getRule(), new RuleAppliesWithString(current, label))) {
                return false;
            }
        }
        for (int i = 0; i < contours.size(); i++) {
            String label = ((Contour) contours.get(i)).getLabel();
            if (!current.getCloneOfContourSet().contains(contours.get(i))
                    && !step(RuleAddContour.getRule(), new RuleAppliesWithString(current, label))) {
                return false;
            }
        }
        Vector zones = conclusion.getCloneOfZoneSet();
        for (int i = 0; i < zones.size(); i++) {
            Zone z = (Zone) zones.get(i);
            if (!current.getZones().contains(z)
                    && !step(RuleIntroduceShadedZone.getRule(), new RuleAppliesToZone(current, z))) {
                return false;
            }
        }
        Vector extra = current.getCloneOfZoneSet();
        extra.removeAll(zones);
        for (int i = 0; i < extra.size(); i++) {
            Zone z = (Zone) extra.get(i);
            if (!step(RuleDeleteShadedZone.getRule(), new RuleAppliesToZone(current, z))) {
                return false;
            }
        }
        Vector shaded = current.getCloneOfShadedZones();
        for (int i = 0; i < shaded.size(); i++) {
            Zone z = (Zone) shaded.get(i);
            if (!conclusion.containsShaded(z)
                    && !step(RuleUnshadeZone.getRule(), new RuleAppliesToZone(current, z))) {
                return false;
            }
        }
        Vector spiders = new Vector(current.getSpiders());
        Vector goals = conclusion.getSpiders();
        int[] match = new int[goals.size()];
        boolean[] taken = new boolean[spiders.size()];
        if (!match(spiders, goals, 0, match, taken)) {
            return false;
        }
        for (int j = 0; j < spiders.size(); j++) {
            if (!taken[j] && !step(RuleDeleteSpider.getRule(), new RuleAppliesToSpider(current, (Spider) spiders.get(j)))) {
                return false;
            }
        }
        for (int i = 0; i < goals.size(); i++) {
            Spider s = (Spider) spiders.get(match[i]);
            Vector goal = ((Spider) goals.get(i)).getHabitat();
            for (int k = 0; k < goal.size(); k++) {
                Zone z = (Zone) goal.get(k);
                if (s.getHabitat().contains(z)) {
                    continue;
                }
                if (!step(RuleAddSpiderFoot.getRule(), new RuleAppliesToSpiderAndZone(current, s, z))) {
                    return false;
                }
                Vector h = new Vector(s.getHabitat());
                h.add(z);
                s = new Spider(s.getLabel(), h);
            }
        }
        return current.equals((Diagram) conclusion);
    }

    /**
     * Matches the goal spiders, from the i-th on, each to a spider whose
     * habitat lies in the goal's, no spider twice. The spiders left over
     * must touch no shaded zone, so that they can be deleted.
     *
     * @param spiders the spiders of the current diagram
     * @param goals the spiders of the conclusion
     * @param i the first goal not yet matched
     * @param match the index in spiders of the match of each goal
     * @param taken whether each spider is matched
     * @return whether a match was found; it is then left in match and taken
     */
    private boolean match(Vector spiders, Vector goals, int i, int[] match, boolean[] taken) {
        if (i == goals.size()) {
            Vector shaded = current.getCloneOfShadedZones();
            for (int j = 0; j < spiders.size(); j++) {
                Vector h = new Vector(((Spider) spiders.get(j)).getHabitat());
                h.retainAll(shaded);
                if (!taken[j] && !h.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
        Vector goal = ((Spider) goals.get(i)).getHabitat();
        for (int j = 0; j < spiders.size(); j++) {
            if (!taken[j] && goal.containsAll(((Spider) spiders.get(j)).getHabitat())) {
                taken[j] = true;
                match[i] = j;
                if (match(spiders, goals, i + 1, match, taken)) {
                    return true;
                }
                taken[j] = false;
            }
        }
        return false;
    }

    /**
     * Applies the rule to the current diagram and records the step.
     *
     * @return false if the rule gives no unitary diagram
     */
    private boolean step(Rule rule, RuleApplicationSpec spec) {
        Diagram d = rule.applyRuleToPart(current, spec);
        if (!(d instanceof UnitaryDiagram)) {
            return false;
        }
        current = (UnitaryDiagram) d;
        rules.add(rule);
        diagrams.add(current);
        return true;
    }
}
