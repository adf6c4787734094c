package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToSpiderAndZone;

/**
 * Spider-diagram rule that splits a spider of several zones at one of them:
 * the diagram becomes the Or of the diagram with the spider in that zone
 * alone and the diagram with the spider in the rest of its habitat. The rule
 * is an equivalence; RuleJoinSpiders undoes it.
 */
public class RuleSplitSpider extends RuleWithChoice {

    private RuleSplitSpider() {
        super("sd: split spider");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleSplitSpider();
        }
        return example;
    }

    public boolean isInvertible() {
        return true;
    }

    /**
     * Returns the Or of two clones of the diagram: in the first the spider
     * equal to the spec's spider (same label and habitat) has the spec's
     * zone alone, in the second the rest of its habitat. Labels are kept.
     * Returns null if there is no such spider, or the zone is not in its
     * habitat or is all of it.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        RuleAppliesToSpiderAndZone rasz = (RuleAppliesToSpiderAndZone) r;
        UnitaryDiagram ud = (UnitaryDiagram) rasz.d;
        int index = ud.getSpiders().indexOf(rasz.s);
        Vector habitat = rasz.s.getHabitat();
        if (index < 0 || !habitat.contains(rasz.z) || habitat.size() < 2) {
            return null;
        }
        Vector here = new Vector();
        here.add(rasz.z);
        Vector rest = new Vector(habitat);
        rest.remove(rasz.z);
        Vector children = new Vector();
        children.add(withHabitat(ud, index, here));
        children.add(withHabitat(ud, index, rest));
        return new OrCompoundDiagram(children, "outcome");
    }

    private static UnitaryDiagram withHabitat(UnitaryDiagram ud, int index, Vector habitat) {
        UnitaryDiagram result = (UnitaryDiagram) ud.getClone();
        ((Spider) result.getSpiders().get(index)).setHabitat(habitat);
        return result;
    }

    /**
     * One spec for each spider of more than one zone and each zone of its
     * habitat.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        if (isPlainUnitary(d)) {
            Vector spiders = ((UnitaryDiagram) d).getSpiders();
            for (int i = 0; i < spiders.size(); i++) {
                Spider s = (Spider) spiders.get(i);
                for (int k = 0; s.getHabitat().size() > 1 && k < s.getHabitat().size(); k++) {
                    result.add(new RuleAppliesToSpiderAndZone(d, s, (Zone) s.getHabitat().get(k)));
                }
            }
        }
        return result;
    }
}
