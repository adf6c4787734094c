package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesWithString;
import rwd.rules.constraintdiagrams.RuleDeleteArrow;

/**
 * Spider-diagram rule that deletes a contour, named by the spec's string.
 * Zones that differ only in the contour merge, a merged zone is shaded only
 * if all its parts were, and habitats follow their zones. The result says
 * less than the diagram, so the rule is not invertible.
 */
public class RuleDeleteContour extends RuleWithChoice {

    private RuleDeleteContour() {
        super("sd: delete contour");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDeleteContour();
        }
        return example;
    }

    public boolean isInvertible() {
        return false;
    }

    /**
     * Returns the diagram without the contour of the spec's label, or null
     * if it has no such contour.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        UnitaryDiagram ud = (UnitaryDiagram) r.d;
        Contour c = contourCalled(ud, ((RuleAppliesWithString) r).s);
        if (c == null) {
            return null;
        }
        return withoutContour(ud, c);
    }

    /**
     * One RuleAppliesWithString for the label of each contour.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        if (isPlainUnitary(d)) {
            Vector contours = ((UnitaryDiagram) d).getCloneOfContourSet();
            for (int i = 0; i < contours.size(); i++) {
                result.add(new RuleAppliesWithString(d, ((Contour) contours.get(i)).getLabel()));
            }
        }
        return result;
    }

    /**
     * Returns the contour of the diagram with the given label, or null.
     */
    private static Contour contourCalled(UnitaryDiagram ud, String label) {
        Vector contours = ud.getCloneOfContourSet();
        for (int i = 0; i < contours.size(); i++) {
            if (((Contour) contours.get(i)).getLabel().equals(label)) {
                return (Contour) contours.get(i);
            }
        }
        return null;
    }

    /**
     * Returns a new diagram without the contour, made by
     * RuleDeleteArrow.removeContour, with the name of the given one.
     */
    private static UnitaryDiagram withoutContour(UnitaryDiagram ud, Contour c) {
        UnitaryDiagram result = ((RuleDeleteArrow) RuleDeleteArrow.getRule()).removeContour(ud, c);
        result.setName(ud.getName());
        return result;
    }
}
