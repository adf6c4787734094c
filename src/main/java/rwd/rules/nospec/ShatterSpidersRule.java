package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

// a spider with several feet is in one of its zones: a unitary diagram is equivalent to the Or
// over every choice of one zone for each spider
public class ShatterSpidersRule extends RuleNoSpec {
    private ShatterSpidersRule() {super("sd: shatter spiders");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new ShatterSpidersRule();
        return example;
    }
    public boolean isInvertible() {return true;}
    /**
     * True for a unitary diagram, not false, with a spider of more than one
     * zone.
     */
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof UnitaryDiagram) || d instanceof FalseDiagram) return false;
        Vector spiders = ((UnitaryDiagram)d).getSpiders();
        for (int si=0;si<spiders.size();++si) {
            if (((Spider)spiders.get(si)).getHabitat().size() > 1) return true;
        }
        return false;
    }
    /**
     * Returns the Or of one clone of the diagram for each choice of a zone
     * for every spider, in which each spider has just that zone. For
     * example, spiders in {a,b} and {c,d} give 4 disjuncts.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        UnitaryDiagram ud = (UnitaryDiagram)r.d;
        Vector spiders = ud.getSpiders();
        Vector newChildren = new Vector();
        int[] choice = new int[spiders.size()];
        while (true) {
            UnitaryDiagram child = (UnitaryDiagram)ud.getClone();
            Vector childSpiders = child.getSpiders();
            for (int si=0;si<childSpiders.size();++si) {
                Spider s = (Spider)childSpiders.get(si);
                Vector habitat = new Vector();
                habitat.add(s.getHabitat().get(choice[si]));
                s.setHabitat(habitat);
            }
            newChildren.add(child);
            // The choices are counted through like the digits of a number.
            int si = 0;
            while (si < choice.length && ++choice[si] == ((Spider)spiders.get(si)).getHabitat().size()) {
                choice[si] = 0;
                ++si;
            }
            if (si == choice.length) break;
        }
        return new OrCompoundDiagram(newChildren, "outcome");
    }
}
