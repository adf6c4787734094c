package rwd.rules.choicespec;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule that removes a shaded zone that no spider touches:
 * the zone is empty either way, so the rule is an equivalence;
 * RuleIntroduceShadedZone undoes it.
 */
public class RuleDeleteShadedZone extends RuleOnZone {

    private RuleDeleteShadedZone() {
        super("sd: delete shaded zone");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDeleteShadedZone();
        }
        return example;
    }

    public boolean isInvertible() {
        return true;
    }

    /**
     * True for a shaded zone that no spider touches, unless it is the only
     * zone: a diagram without zones loses its contours when it is cloned.
     */
    protected boolean fits(UnitaryDiagram ud, Zone z) {
        return ud.containsShaded(z) && !ud.aSpiderTouches(z) && ud.getNumZones() > 1;
    }

    protected Diagram change(UnitaryDiagram ud, Zone z) {
        UnitaryDiagram result = (UnitaryDiagram) ud.getClone();
        result.removeZone(z);
        return result;
    }
}
