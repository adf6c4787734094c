package rwd.rules.choicespec;

import java.util.Iterator;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToSpiderAndZone;

/**
 * Spider-diagram rule that gives a spider one more foot, in a zone of the
 * diagram outside its habitat. The result says less than the diagram, so the
 * rule is not invertible.
 */
public class RuleAddSpiderFoot extends RuleWithChoice {

    private RuleAddSpiderFoot() {
        super("sd: add spider foot");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleAddSpiderFoot();
        }
        return example;
    }

    public boolean isInvertible() {
        return false;
    }

    /**
     * Returns a clone of the diagram in which the spider equal to the spec's
     * spider (same label and habitat) also has a foot in the spec's zone. The
     * spider keeps its label. Returns null if there is no such spider, or the
     * zone is not in the diagram or already in the habitat.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        RuleAppliesToSpiderAndZone rasz = (RuleAppliesToSpiderAndZone) r;
        UnitaryDiagram ud = (UnitaryDiagram) rasz.d;
        if (!ud.getZones().contains(rasz.z) || rasz.s.getHabitat().contains(rasz.z)) {
            return null;
        }
        UnitaryDiagram result = (UnitaryDiagram) ud.getClone();
        Vector spiders = result.getSpiders();
        for (int i = 0; i < spiders.size(); i++) {
            Spider s = (Spider) spiders.get(i);
            if (s.equals(rasz.s)) {
                // The clone shares its habitat vectors with ud, so a new one is set.
                Vector habitat = new Vector(s.getHabitat());
                habitat.add(rasz.z);
                s.setHabitat(habitat);
                return result;
            }
        }
        return null;
    }

    /**
     * One spec for each spider and each zone of the diagram outside its
     * habitat.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        if (isPlainUnitary(d)) {
            UnitaryDiagram ud = (UnitaryDiagram) d;
            Vector spiders = ud.getSpiders();
            for (int i = 0; i < spiders.size(); i++) {
                Spider s = (Spider) spiders.get(i);
                Iterator zi = ud.getZoneIterator();
                while (zi.hasNext()) {
                    Zone z = (Zone) zi.next();
                    if (!s.getHabitat().contains(z)) {
                        result.add(new RuleAppliesToSpiderAndZone(d, s, z));
                    }
                }
            }
        }
        return result;
    }
}
