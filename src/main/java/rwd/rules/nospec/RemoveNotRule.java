/*
 * Rule that rewrites Not(D), for a suitably simple unitary D, as a disjunction of unitary diagrams
 * without negation. canApplyTo admits D only when every zone is present, each spider sits in a
 * single zone, at most one zone is shaded, and every unshaded zone is in every spider's habitat.
 * applyRule then lists, zone by zone, each way that zone can break D's constraint: shaded with too
 * few spiders, or holding one spider too many when D shaded it. The children share D's zones but
 * start with no shading and no spiders.
 */
package rwd.rules.nospec;

import java.util.Iterator;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.abstractsyntax.spiderdiagram.Utilities;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

public class RemoveNotRule extends RuleNoSpec {
    private RemoveNotRule() {super("sd: negation equivalence");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) {example = new RemoveNotRule();}
        return example;
    }
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof NotCompoundDiagram)) return false;
        Diagram child = (Diagram)((NotCompoundDiagram)d).getChildren().get(0);
        if (!(child instanceof UnitaryDiagram)) return false;
        if (child instanceof FalseDiagram) return false;
        UnitaryDiagram ud = ((UnitaryDiagram)child);
        //check that all spiders have a 1-zone habitat
        Vector spiders = ud.getSpiders();
        Spider s;
        for (int si=0;si<spiders.size();++si) {
            s = (Spider)spiders.get(si);
            // A spider spanning several zones is rejected, so each spider pins down one zone.
            if (s.getHabitat().size() > 1) return false;
        }
        //check all zones are dealt with
        Vector allZones = Utilities.powerSet(ud.getCloneOfContourSet());
        // The zone count must equal the size of the vector Utilities.powerSet returns for the
        // contour set, so no zone may be missing.
        if (ud.getNumZones() != allZones.size()) return false;
        //check that at most one zone is shaded, and that every
        //unshaded zone lies in the habitat of every spider
        boolean haveFoundZone = false;
        boolean haveFoundShadedZone = false;
        for (Iterator zi = ud.getZoneIterator();zi.hasNext();) {
            Zone z = (Zone)zi.next();
            if (ud.containsShaded(z)) {
                if (haveFoundShadedZone) return false;
                haveFoundShadedZone = true;
                haveFoundZone = true;
            }
            else {
                // An unshaded zone outside any one spider's habitat disqualifies D; with one-zone
                // habitats, this allows at most one unshaded zone once there are any spiders.
                for (int si=0;si<spiders.size();++si) {
                    s = (Spider)spiders.get(si);
                    if (!s.getHabitat().contains(z)) return false;
                    // Set only when at least one spider exists, so with no spiders, unshaded zones
                    // leave it false.
                    haveFoundZone = true;
                }
            }
        }
        //check that a shaded zone or a zone with spiders in it was found
        if (!haveFoundZone) return false;
        return true;
    }
    
    public Diagram applyRule(RuleApplicationSpec r) {
        //return a composite of or compounds containing unitary diagrams
        NotCompoundDiagram ncd = ((NotCompoundDiagram)r.d);
        UnitaryDiagram ud = (UnitaryDiagram)ncd.getChildren().get(0);
        // The clone serves as the template, with its shading and spider list cleared so that every
        // child begins bare.
        UnitaryDiagram basicUD = (UnitaryDiagram)ud.getClone();//just a unitary diagram
        basicUD.clearShadedZones();
        basicUD.getSpiders().clear();
        Vector newChildren = new Vector();
        Zone z;
        Spider s;
        UnitaryDiagram child;
        // Zones come from the clone but are looked up in ud's spiders and shading, so the clone's
        // zones must match the original's.
        for (Iterator zi = basicUD.getZoneIterator();zi.hasNext();) {
            z = (Zone)zi.next();
            int numSpiders = 0;
            for (int j=0;j<ud.getSpiders().size();++j) {
                s = (Spider)ud.getSpiders().get(j);
                if (s.getHabitat().contains(z)) {
                    ++numSpiders;
                }
            }
            // Example: two spiders in z with z unshaded gives two children, z shaded with no
            // spider and z shaded with one spider.
            for (int j=0;j<numSpiders;++j) {
                child = (UnitaryDiagram)basicUD.getClone();
                for (int k=0;k<j;++k) {
                    Vector hab = new Vector();
                    hab.add(z);
                    child.addSpider(hab);
                }
                Vector hab = new Vector();
                hab.add(z);
                child.setShadedZones(hab);
                newChildren.add(child);
            }
            // If z was also shaded, a further child puts three spiders in z, one more than the
            // two, without shading.
            if (ud.containsShaded(z)) {
                child = (UnitaryDiagram)basicUD.getClone();
                for (int k=0;k<numSpiders+1;++k) {
                    Vector hab = new Vector();
                    hab.add(z);
                    child.addSpider(hab);
                }
                newChildren.add(child);
            }
        }
        // A single child is returned as it is, without an Or wrapper.
        if (newChildren.size() > 1) return new OrCompoundDiagram(newChildren, "orcd");
        else return (Diagram)newChildren.get(0);
    }
}
