package rwd.rules.choicespec;

import java.util.Iterator;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesToZone;

/**
 * Spider-diagram rule that erases the shading of one shaded zone. The result
 * says less than the diagram, so the rule is not invertible.
 */
public class RuleUnshadeZone extends RuleWithChoice {

    private RuleUnshadeZone() {
        super("sd: erase shading");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleUnshadeZone();
        }
        return example;
    }

    public boolean isInvertible() {
        return false;
    }

    /**
     * Returns a clone of the diagram with the zone unshaded, or null if the
     * zone is not shaded there.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        RuleAppliesToZone raz = (RuleAppliesToZone) r;
        UnitaryDiagram ud = (UnitaryDiagram) raz.d;
        if (!ud.containsShaded(raz.z)) {
            return null;
        }
        UnitaryDiagram result = (UnitaryDiagram) ud.getClone();
        result.unshade(raz.z);
        return result;
    }

    /**
     * One spec for each shaded zone of a unitary diagram that is not false.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        if (isPlainUnitary(d)) {
            Iterator zi = ((UnitaryDiagram) d).getSZIterator();
            while (zi.hasNext()) {
                result.add(new RuleAppliesToZone(d, (Zone) zi.next()));
            }
        }
        return result;
    }
}
