/*
 * Rule that adds a new contour, named by a string input, to a unitary diagram by splitting every
 * zone in two: one half inside the new contour and one outside it. applyRule walks the zones once.
 * It carries shading onto both halves and grows each spider's habitat with both halves of every
 * zone the spider already touched. The rebuilt zones, habitats and shading then go into a fresh
 * diagram named "outcome", while getRule hands out the single shared instance.
 */
package rwd.rules.inputspec;

import java.util.Iterator;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesWithString;

public class RuleAddContour extends RuleNeedsInput {
    private RuleAddContour() {
        super("sd: add contour");
    }
    /**
     * Single shared instance, created on the first getRule call and returned by every later one.
     */
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new RuleAddContour();
        return example;
    }
    public boolean isInvertible() {return true;}
    /**
     * The input for this rule is the contour name, so the String class is reported; if the lookup
     * fails a message is printed and null is returned.
     */
    public Class getInputType() {
        try {
            return Class.forName("java.lang.String");
        }
        catch (ClassNotFoundException x) {
            System.out.println("returning null from RuleAddContour");
            return null;
        }
    }
    public Diagram applyRule(RuleApplicationSpec r) {
        String s = "";
        UnitaryDiagram ud = null;
        try {
            // Both casts sit in one try, so a spec that isn't a string spec, or whose diagram
            // isn't unitary, surfaces as IllegalArgumentException.
            s = ((RuleAppliesWithString)r).s;
            ud = (UnitaryDiagram)((RuleAppliesWithString)r).d;
        }
        catch (ClassCastException e) {
            throw new IllegalArgumentException();
        }
        Contour newc = Contour.getContour(s);
        // A contour already in the diagram is rejected rather than splitting the zones a second
        // time.
        if (ud.getCloneOfContourSet().contains(newc)) {
            throw new IllegalArgumentException();
        }
        //change zones
        Vector newZones = new Vector();
        Vector newShadedZones = new Vector();
        //for each spider, we need to make a new habitat vector
        Vector newHabitats = new Vector();
        // One habitat vector per spider, kept at the same index as the spider in ud.getSpiders()
        // so the spiders can be re-added in the same order at the end.
        for (int i=0;i<ud.getSpiders().size();++i) newHabitats.add(new Vector());
        Zone oldz;
        for (Iterator zi = ud.getZoneIterator();zi.hasNext();) {
            oldz = (Zone)zi.next();
            // Separate clones for the two halves, so adding newc to one list touches neither the
            // other list nor the old zone. Example: a zone inside A gives one zone inside A and
            // the new contour, and one inside A but outside the new contour.
            Vector inContours1 = (Vector)oldz.getContainingContours().clone();
            Vector inContours2 = (Vector)oldz.getContainingContours().clone();
            Vector outContours1 = (Vector)oldz.getExcludingContours().clone();
            Vector outContours2 = (Vector)oldz.getExcludingContours().clone();
            inContours1.add(newc);
            outContours2.add(newc);
            Zone newz1 = Zone.getZone(inContours1, outContours1);
            Zone newz2 = Zone.getZone(inContours2, outContours2);
            newZones.add(newz1);
            newZones.add(newz2);
            // A shaded zone stays shaded in both of its halves.
            if (ud.containsShaded(oldz)) {
                newShadedZones.add(newz1);
                newShadedZones.add(newz2);
            }
            //we need to find out which spiders have a habitat containing oldz
            for (int j=0;j< ud.getSpiders().size();++j) {
                Spider sp = (Spider)ud.getSpiders().get(j);
                // A spider that could be in the old zone may now be in either half, so both go
                // into its habitat.
                if (sp.getHabitat().contains(oldz)) {
                    //add zones to corresponding vector of newHabitats
                    Vector newH = (Vector)newHabitats.get(j);
                    newH.add(newz1);
                    newH.add(newz2);
                }
            }
        }
        UnitaryDiagram newd = new UnitaryDiagram(newZones, "outcome");
        // Spiders are added in their original order, each with its rebuilt habitat, before the
        // shading is applied.
        for (int i=0;i<ud.getSpiders().size();++i) newd.addSpider((Vector)newHabitats.get(i));
        newd.shadeRegion(newShadedZones);
        return newd;
    }
    /**
     * Any unitary diagram except a FalseDiagram qualifies.
     */
    public boolean canApplyTo(Diagram d) {
        if (d instanceof UnitaryDiagram && !(d instanceof FalseDiagram)) return true;
        else return false;
    }
}
