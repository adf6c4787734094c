package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule that undoes RuleExcludedMiddle: two disjuncts of an
 * Or, one a diagram u with a zone z shaded and the other u with z unshaded
 * and one more spider in z alone, become u with z unshaded. The rule is an
 * equivalence.
 */
public class RuleReverseExcludedMiddle extends RuleOnTwoChildren {

    private RuleReverseExcludedMiddle() {
        super("sd: reverse excluded middle", OrCompoundDiagram.class);
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleReverseExcludedMiddle();
        }
        return example;
    }

    /**
     * Returns u if the two disjuncts, in either order, are u with z shaded
     * and u with one more spider in z, and null otherwise.
     */
    protected Diagram combine(UnitaryDiagram x, UnitaryDiagram y) {
        Diagram result = withoutExtraSpider(x, y);
        if (result == null) {
            result = withoutExtraSpider(y, x);
        }
        return result;
    }

    /**
     * Returns extra without its last spider whose habitat is the one zone
     * that shaded shades and extra does not, if that gives shaded with the
     * zone unshaded; null otherwise.
     */
    private static Diagram withoutExtraSpider(UnitaryDiagram shaded, UnitaryDiagram extra) {
        Vector onlyShaded = shaded.getCloneOfShadedZones();
        onlyShaded.removeAll(extra.getCloneOfShadedZones());
        if (onlyShaded.size() != 1) {
            return null;
        }
        Zone z = (Zone) onlyShaded.get(0);
        UnitaryDiagram result = (UnitaryDiagram) extra.getClone();
        Vector spiders = result.getSpiders();
        for (int i = spiders.size() - 1; i >= 0; i--) {
            Vector habitat = ((Spider) spiders.get(i)).getHabitat();
            if (habitat.size() == 1 && habitat.contains(z)) {
                spiders.remove(i);
                UnitaryDiagram unshaded = (UnitaryDiagram) shaded.getClone();
                unshaded.unshade(z);
                return result.equals((Diagram) unshaded) ? result : null;
            }
        }
        return null;
    }
}
