package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.application.RuleAppliesWithString;
import rwd.rules.inputspec.RuleAddContour;

/**
 * Spider-diagram rule that deletes a contour, as RuleDeleteContour does,
 * only where nothing is lost: where adding the contour back with
 * RuleAddContour gives a diagram equal to the first. Each zone's halves
 * inside and outside the contour are then both there, shaded alike, and
 * each habitat has both halves or neither. The rule is an equivalence, the
 * inverse of RuleAddContour.
 */
public class RuleDeleteContourSimple extends RuleWithChoice {

    private RuleDeleteContourSimple() {
        super("sd: delete contour (equivalence)");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleDeleteContourSimple();
        }
        return example;
    }

    public boolean isInvertible() {
        return true;
    }

    /**
     * Returns RuleDeleteContour's result, or null if it has no such contour
     * or adding the contour back does not give the diagram.
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Diagram result = RuleDeleteContour.getRule().applyRule(r);
        if (result == null) {
            return null;
        }
        RuleAppliesWithString addBack = new RuleAppliesWithString(result, ((RuleAppliesWithString) r).s);
        return RuleAddContour.getRule().applyRule(addBack).equals(r.d) ? result : null;
    }

    /**
     * One RuleAppliesWithString for the label of each contour that can go.
     */
    public Vector getApplicationPossibilities(Diagram d) {
        Vector result = new Vector();
        Vector all = ((RuleWithChoice) RuleDeleteContour.getRule()).getApplicationPossibilities(d);
        for (int i = 0; i < all.size(); i++) {
            if (applyRule((RuleApplicationSpec) all.get(i)) != null) {
                result.add(all.get(i));
            }
        }
        return result;
    }
}
