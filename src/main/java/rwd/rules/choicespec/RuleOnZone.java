package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToZone;

/**
 * A rule on one zone of a unitary diagram that is not false: a zone of its
 * contours, whether the diagram has it or not. The spec is a
 * RuleAppliesToZone.
 */
abstract class RuleOnZone extends RuleWithChoice
{
    protected RuleOnZone(String name) {
        super(name);
    }

    /**
     * States whether the rule applies to the zone of the diagram.
     *
     * @param ud a unitary diagram, not false
     * @param z a zone of the diagram's contours
     * @return whether the rule applies
     */
    protected abstract boolean fits(UnitaryDiagram ud, Zone z);

    /**
     * Returns the result of the rule on a zone that fits.
     *
     * @param ud the diagram, which must stay as it is
     * @param z the zone
     * @return the new diagram
     */
    protected abstract Diagram change(UnitaryDiagram ud, Zone z);

    /**
     * Returns the result of the rule, or null if the zone does not fit or is
     * not a zone of the diagram's contours.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        RuleAppliesToZone raz = (RuleAppliesToZone) r;
        UnitaryDiagram ud = (UnitaryDiagram) raz.d;
        Vector contours = ud.getCloneOfContourSet();
        if (!UnitaryDiagram.allPossibleZones(contours).contains(raz.z) || !fits(ud, raz.z)) {
            return null;
        }
        return change(ud, raz.z);
    }

    /**
     * One RuleAppliesToZone for each zone of the diagram's contours that
     * fits.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        if (isPlainUnitary(d)) {
            UnitaryDiagram ud = (UnitaryDiagram) d;
            Vector zones = UnitaryDiagram.allPossibleZones(ud.getCloneOfContourSet());
            for (int i = 0; i < zones.size(); i++) {
                if (fits(ud, (Zone) zones.get(i))) {
                    result.add(new RuleAppliesToZone(d, (Zone) zones.get(i)));
                }
            }
        }
        return result;
    }
}
