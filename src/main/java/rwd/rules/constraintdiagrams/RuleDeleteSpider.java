/*
 * Abstract spider-diagram rule for deleting a spider whose habitat avoids every shaded zone.
 * canApplyTo and getApplicationPossibilities share one habitat test, and the latter wraps each
 * qualifying spider in a RuleAppliesToSpider. applyRule takes such a spec, clones its diagram and
 * drops from the clone one spider whose habitat equals that of the chosen spider, so the input
 * diagram is left as it was.
 */
package rwd.rules.constraintdiagrams;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToSpider;
import rwd.rules.choicespec.RuleWithChoice;

/**
 * Spider-diagram rule that removes one spider whose habitat holds no shaded zone. It is not
 * registered itself: rwd.rules.choicespec.RuleDeleteSpider, the registered rule, uses it.
 */
public class RuleDeleteSpider extends RuleWithChoice {

    private RuleDeleteSpider() {
        super("cd: delete spider");
    }

    // singleton
    private static Rule example = null;

    /**
     * Lazily builds the single shared instance on first use.
     */
    public static Rule getRule() {
        if (example == null) {
            example = new RuleDeleteSpider();
        }
        return example;
    }

    public boolean isInvertible() {
        return false;
    }

    public boolean canApplyTo(Diagram d) {
        if (d instanceof UnitaryDiagram) {
            UnitaryDiagram ud = (UnitaryDiagram) d;
            Vector spiders = ud.getSpiders();
            Vector shadedZones = ud.getCloneOfShadedZones();
            // Returns at the first qualifying spider; a diagram with no spiders gives false.
            for (int i = 0; i < spiders.size(); i++) {
                Spider s = (Spider) spiders.get(i);
                // The habitat is cloned so removeAll cannot alter the spider's own habitat; an
                // unchanged size means no shaded zone was in it. Example: a habitat of 3 zones
                // with 1 shaded shrinks to 2, so that spider does not qualify.
                Vector habitat = (Vector) s.getHabitat().clone();
                int oldSize = habitat.size();
                habitat.removeAll(shadedZones);
                if (habitat.size() == oldSize) {
                    // habitat contains no shaded zone
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public Vector getApplicationPossibilities(Diagram d) {
        // The result is an empty vector, never null, when d is not unitary or no spider qualifies.
        Vector result = new Vector();
        if (d instanceof UnitaryDiagram) {
            UnitaryDiagram ud = (UnitaryDiagram) d;
            Vector spiders = ud.getSpiders();
            Vector shadedZones = ud.getCloneOfShadedZones();
            for (int i = 0; i < spiders.size(); i++) {
                Spider s = (Spider) spiders.get(i);
                Vector habitat = (Vector) s.getHabitat().clone();
                int oldSize = habitat.size();
                habitat.removeAll(shadedZones);
                if (habitat.size() == oldSize) {
                    // habitat contains no shaded zone
                    result.add(new RuleAppliesToSpider(d, s));
                }
            }
            return result;
        } else {
            return result;
        }
    }

    public Diagram applyRule(RuleApplicationSpec r) {

        // The casts assume the spec came from getApplicationPossibilities, which builds
        // RuleAppliesToSpider specs on a unitary diagram.
        RuleAppliesToSpider ras = (RuleAppliesToSpider) r;
        UnitaryDiagram d = (UnitaryDiagram) ras.d;
        Spider s = ras.s;
        Vector h = s.getHabitat();
        // The clone is edited instead of d, and the spider to drop is found in the clone by
        // habitat equality, each habitat containing all of the other, rather than by reference to
        // s.
        UnitaryDiagram result = (UnitaryDiagram) d.getClone();
        Vector spiders = result.getSpiders();
        for (int i = 0; i < spiders.size(); i++) {
            Spider s2 = (Spider) spiders.get(i);
            Vector h2 = s2.getHabitat();
            // Only the first spider with an equal habitat is removed, even when several share it.
            if (h.containsAll(h2) && h2.containsAll(h)) {
                // h2 and h are equal
                spiders.remove(s2);
                return result;
            }
        }
        // no spider with the same habitat in the clone
        return null;
    }

}
