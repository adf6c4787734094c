package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;

/**
 * Spider-diagram rule that undoes RuleSplitSpider: two disjuncts of an Or
 * that are the same diagram but for one spider, whose habitats there are
 * disjoint, become that diagram with the spider in both habitats. The rule
 * is an equivalence.
 */
public class RuleJoinSpiders extends RuleOnTwoChildren {

    private RuleJoinSpiders() {
        super("sd: join spiders", OrCompoundDiagram.class);
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleJoinSpiders();
        }
        return example;
    }

    /**
     * Returns a clone of x whose one spider without a partner of the same
     * habitat in y gets the habitat of y's one such spider as well, if the
     * two habitats are disjoint and the same change to y gives an equal
     * diagram; null otherwise.
     */
    protected Diagram combine(UnitaryDiagram x, UnitaryDiagram y) {
        Vector xSpiders = x.getSpiders();
        Vector ySpiders = y.getSpiders();
        if (xSpiders.size() != ySpiders.size()) {
            return null;
        }
        boolean[] matched = new boolean[ySpiders.size()];
        int xIndex = -1;
        for (int i = 0; i < xSpiders.size(); i++) {
            Vector habitat = ((Spider) xSpiders.get(i)).getHabitat();
            int j = 0;
            while (j < ySpiders.size()
                    && (matched[j] || !sameZones(habitat, ((Spider) ySpiders.get(j)).getHabitat()))) {
                j++;
            }
            if (j < ySpiders.size()) {
                matched[j] = true;
            } else if (xIndex == -1) {
                xIndex = i;
            } else {
                return null;
            }
        }
        if (xIndex == -1) {
            return null;
        }
        int yIndex = 0;
        while (matched[yIndex]) {
            yIndex++;
        }
        Vector union = new Vector(((Spider) xSpiders.get(xIndex)).getHabitat());
        Vector yHabitat = ((Spider) ySpiders.get(yIndex)).getHabitat();
        for (int k = 0; k < yHabitat.size(); k++) {
            if (union.contains(yHabitat.get(k))) {
                return null;
            }
        }
        union.addAll(yHabitat);
        UnitaryDiagram result = (UnitaryDiagram) x.getClone();
        ((Spider) result.getSpiders().get(xIndex)).setHabitat(union);
        UnitaryDiagram check = (UnitaryDiagram) y.getClone();
        ((Spider) check.getSpiders().get(yIndex)).setHabitat(new Vector(union));
        return result.equals((Diagram) check) ? result : null;
    }

    private static boolean sameZones(Vector h1, Vector h2) {
        return h1.containsAll(h2) && h2.containsAll(h1);
    }
}
