package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule of the excluded middle: an unshaded zone either holds
 * only the elements its spiders stand for, or one more. The diagram becomes
 * the Or of the diagram with the zone shaded and the diagram with one more
 * spider in the zone. The rule is an equivalence;
 * RuleReverseExcludedMiddle undoes it.
 */
public class RuleExcludedMiddle extends RuleOnZone {

    private RuleExcludedMiddle() {
        super("sd: excluded middle");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleExcludedMiddle();
        }
        return example;
    }

    public boolean isInvertible() {
        return true;
    }

    /**
     * True for an unshaded zone of the diagram.
     */
    protected boolean fits(UnitaryDiagram ud, Zone z) {
        return ud.getZones().contains(z) && !ud.containsShaded(z);
    }

    protected Diagram change(UnitaryDiagram ud, Zone z) {
        UnitaryDiagram shaded = (UnitaryDiagram) ud.getClone();
        shaded.shadeZone(z);
        UnitaryDiagram extra = (UnitaryDiagram) ud.getClone();
        Vector habitat = new Vector();
        habitat.add(z);
        extra.addSpider(habitat);
        Vector children = new Vector();
        children.add(shaded);
        children.add(extra);
        return new OrCompoundDiagram(children, "outcome");
    }
}
