package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

// Not(D), for a unitary D whose spiders each have one zone, is the Or of the ways D can fail in
// one zone
public class RemoveNotRuleComplex extends RuleNoSpec {
    private RemoveNotRuleComplex() {super("sd: negation equivalence (any zones and shading)");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) {example = new RemoveNotRuleComplex();}
        return example;
    }
    public boolean isInvertible() {return true;}
    /**
     * Accepts Not(D) for a non-false unitary D in which each spider has
     * one zone. D may miss zones and shade any number of them.
     */
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof NotCompoundDiagram)) return false;
        Diagram child = (Diagram)((NotCompoundDiagram)d).getChildren().get(0);
        if (!(child instanceof UnitaryDiagram) || child instanceof FalseDiagram) return false;
        Vector spiders = ((UnitaryDiagram)child).getSpiders();
        for (int si=0;si<spiders.size();++si) {
            if (((Spider)spiders.get(si)).getHabitat().size() != 1) return false;
        }
        return true;
    }
    /**
     * D says, of each zone z with n spiders, that z holds at least n
     * elements, and at most n if z is shaded, and none if z is missing. Each
     * disjunct of the result, a diagram with every zone of D's contours, says
     * that one of these fails: z shaded with j spiders for each j below n,
     * z with n+1 spiders if z is shaded, and z with one spider if z is
     * missing. With no disjunct D is true, and the result is F.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        UnitaryDiagram ud = (UnitaryDiagram)((NotCompoundDiagram)r.d).getChildren().get(0);
        Vector allZones = UnitaryDiagram.allPossibleZones(ud.getCloneOfContourSet());
        UnitaryDiagram basicUD = new UnitaryDiagram(allZones, ud.getName());
        Vector newChildren = new Vector();
        for (int zi=0;zi<allZones.size();++zi) {
            Zone z = (Zone)allZones.get(zi);
            if (!ud.getZones().contains(z)) {
                newChildren.add(withSpiders(basicUD, z, 1, false));
                continue;
            }
            int numSpiders = 0;
            for (int si=0;si<ud.getSpiders().size();++si) {
                if (((Spider)ud.getSpiders().get(si)).getHabitat().contains(z)) ++numSpiders;
            }
            for (int j=0;j<numSpiders;++j) {
                newChildren.add(withSpiders(basicUD, z, j, true));
            }
            if (ud.containsShaded(z)) {
                newChildren.add(withSpiders(basicUD, z, numSpiders+1, false));
            }
        }
        if (newChildren.size() == 0) return new FalseDiagram("f");
        if (newChildren.size() == 1) return (Diagram)newChildren.get(0);
        return new OrCompoundDiagram(newChildren, "orcd");
    }
    private static UnitaryDiagram withSpiders(UnitaryDiagram basicUD, Zone z, int n, boolean shaded) {
        UnitaryDiagram child = (UnitaryDiagram)basicUD.getClone();
        Vector hab = new Vector();
        hab.add(z);
        for (int k=0;k<n;++k) child.addSpider(hab);
        if (shaded) child.shadeZone(z);
        return child;
    }
}
