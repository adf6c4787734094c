/*
 * Rule that replaces Not(F) with the true diagram, built as a unitary diagram whose single zone
 * lies inside no contour and outside no contour. canApplyTo checks the shape, and applyRule builds
 * the result without reading the spec.
 */
package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

public class NotFalseIsTrueRule extends RuleNoSpec {
    private NotFalseIsTrueRule() {super("sd: Not(F) is True");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new NotFalseIsTrueRule();
        return example;
    }
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof NotCompoundDiagram)) return false;
        // Only the first child is examined; the rule applies when that child is a FalseDiagram.
        Diagram child = (Diagram)((NotCompoundDiagram)d).getChildren().get(0);
        if (!(child instanceof FalseDiagram)) return false;
        return true;
    }
    
    public Diagram applyRule(RuleApplicationSpec r) {
        Vector zones = new Vector();
        Zone z = Zone.getZone(new Vector(), new Vector());
        zones.add(z);
        // The result is built the same way on every call and named "t", matching the contourless,
        // spiderless form NotTrueIsFalseRule tests for.
        return new UnitaryDiagram(zones, "t");
    }
}
