package rwd.rules.nospec;

import java.util.Iterator;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

// the conjunction of unitary diagrams with the same zones, whose spiders each have one zone, is
// one unitary diagram, or F if they contradict each other
public class SimpleCombiningRule extends RuleNoSpec {
    private SimpleCombiningRule() {super("sd: combining");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new SimpleCombiningRule();
        return example;
    }
    public boolean isInvertible() {return true;}
    /**
     * True for an And of two or more unitary diagrams, none false, with the
     * same zone set, in which every spider has a one-zone habitat.
     */
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof AndCompoundDiagram)) return false;
        Vector children = ((AndCompoundDiagram)d).getChildren();
        if (children.size() < 2) return false;
        Vector zones = null;
        for (int i=0;i<children.size();++i) {
            Object child = children.get(i);
            if (!(child instanceof UnitaryDiagram) || child instanceof FalseDiagram) return false;
            UnitaryDiagram ud = (UnitaryDiagram)child;
            Vector spiders = ud.getSpiders();
            for (int si=0;si<spiders.size();++si) {
                if (((Spider)spiders.get(si)).getHabitat().size() != 1) return false;
            }
            Vector udZones = ud.getCloneOfZoneSet();
            if (zones == null) zones = udZones;
            else if (!(zones.containsAll(udZones) && udZones.containsAll(zones))) return false;
        }
        return true;
    }
    /**
     * In the result a zone holds as many spiders as the conjunct that has
     * the most there, and is shaded if it is shaded in any conjunct. If a
     * conjunct shades a zone that another gives more spiders, the result is
     * F.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Vector children = ((AndCompoundDiagram)r.d).getChildren();
        UnitaryDiagram first = (UnitaryDiagram)children.get(0);
        UnitaryDiagram result = (UnitaryDiagram)first.getClone();
        result.clearShadedZones();
        result.getSpiders().clear();
        for (Iterator zi = first.getZoneIterator();zi.hasNext();) {
            Zone z = (Zone)zi.next();
            Vector most = new Vector();
            boolean shaded = false;
            int fewestShaded = Integer.MAX_VALUE;
            for (int i=0;i<children.size();++i) {
                UnitaryDiagram ud = (UnitaryDiagram)children.get(i);
                Vector in = new Vector();
                Vector spiders = ud.getSpiders();
                for (int si=0;si<spiders.size();++si) {
                    if (((Spider)spiders.get(si)).getHabitat().contains(z)) in.add(spiders.get(si));
                }
                if (in.size() > most.size()) most = in;
                if (ud.containsShaded(z)) {
                    shaded = true;
                    fewestShaded = Math.min(fewestShaded, in.size());
                }
            }
            // A shaded zone holds no more elements than its spiders.
            if (fewestShaded < most.size()) return new FalseDiagram("f");
            if (shaded) result.shadeZone(z);
            for (int si=0;si<most.size();++si) {
                Spider s = (Spider)most.get(si);
                result.addSpider(new Spider(s.getLabel(), new Vector(s.getHabitat())));
            }
        }
        return result;
    }
}
