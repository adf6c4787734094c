/*
 * Rule that replaces the negation of the true diagram with a FalseDiagram. canApplyTo decides
 * whether a Not node's child counts as true. applyRule then ignores the spec and returns a new
 * diagram named "f".
 */
package rwd.rules.nospec;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

public class NotTrueIsFalseRule extends RuleNoSpec {
    private NotTrueIsFalseRule() {super("sd: Not(True) is False");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new NotTrueIsFalseRule();
        return example;
    }
    public boolean isInvertible() {return true;}
    public boolean canApplyTo(Diagram d) {
        if (!(d instanceof NotCompoundDiagram)) return false;
        Diagram child = (Diagram)((NotCompoundDiagram)d).getChildren().get(0);
        // False and compound children are ruled out first, and only then is the child cast to
        // UnitaryDiagram.
        if ((child instanceof FalseDiagram) || (child instanceof CompoundDiagram)) return false;
        UnitaryDiagram ud = ((UnitaryDiagram)child);
        //True is just a contourless, spiderless unitary diagram
        if (ud.getCloneOfContourSet().size() > 0) return false;
        if (ud.getNumShadedZones() > 0) return false;
        if (ud.getSpiders().size() > 0) return false;
        return true;
    }
    public Diagram applyRule(RuleApplicationSpec r) {
        return new FalseDiagram("f");
    }        
}
