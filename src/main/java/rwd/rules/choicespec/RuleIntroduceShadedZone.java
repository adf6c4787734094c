package rwd.rules.choicespec;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule that adds a missing zone of the diagram's contours,
 * shaded and without spiders. A missing zone and a shaded zone that no
 * spider touches both say that the zone is empty, so the rule is an
 * equivalence; RuleDeleteShadedZone undoes it.
 */
public class RuleIntroduceShadedZone extends RuleOnZone {

    private RuleIntroduceShadedZone() {
        super("sd: introduce shaded zone");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleIntroduceShadedZone();
        }
        return example;
    }

    public boolean isInvertible() {
        return true;
    }

    /**
     * True for a zone that the diagram does not have.
     */
    protected boolean fits(UnitaryDiagram ud, Zone z) {
        return !ud.getZones().contains(z);
    }

    protected Diagram change(UnitaryDiagram ud, Zone z) {
        UnitaryDiagram result = (UnitaryDiagram) ud.getClone();
        result.addZone(z);
        result.shadeZone(z);
        return result;
    }
}
