/*
 * Constraint-diagram rule that removes an existential spider from a concrete diagram, where the
 * spider is found through one of its feet or legs passed in args. canApplyTo accepts only a foot
 * or leg whose spider is existential. applyRule then returns the diagram untouched if an arc meets
 * a foot, a habitat zone is shaded, or a universal spider blocks it; otherwise it removes the
 * spider's feet in place. The Diagram-based methods inherited from the superclass are stubs that
 * report false or null.
 */
package rwd.rules.constraintdiagrams;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.spiderdiagram.ConcreteSpider;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.rules.CDRule;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

public class RuleDeleteExistentialSpider extends CDRule {

    private RuleDeleteExistentialSpider() {
        super("cd: Delete Existential Spider");
    }

    // singleton
    private static Rule example = null;

    /**
     * Lazily creates one shared instance on the first call; every later call returns that same
     * object.
     */
    public static Rule getRule() {
        if (example == null) {
            example = new RuleDeleteExistentialSpider();
        }
        return example;
    }

    @SuppressWarnings({"unchecked"})
    public boolean canApplyTo(List args, String extraArgs) {
        ConcreteUnitaryDiagram cud = getCUD(args);
        if (cud == null) return false;
        // The argument at index 2 must be a spider foot or leg; no item, or any other kind of
        // item, makes the rule inapplicable.
        DiagramItem item = getArg(args, 2);
        if (item == null || (! (item instanceof ConcreteSpiderFoot || item instanceof ConcreteSpiderLeg)))
            return false;
            // only existential spiders can be deleted
        ConcreteSpider sp = getConcreteSpider(cud, item);
        if (sp.isExistential()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings({"unchecked"})
    public ConcreteUnitaryDiagram applyRule(List args, String extraArgs) {
        ConcreteUnitaryDiagram cud = getCUD(args);
        DiagramItem item = getArg(args, 2);
        ConcreteSpider sp = getConcreteSpider(cud, item);
        // The same feet set serves both the arc check below and the final deletion loop.
        Set feet = sp.getFeet();
        boolean touchesFeet = false;
            // check if any arc starts or ends at a foot of the spider
        Iterator it = cud.getConcreteArcs().iterator();
        while (it.hasNext()) {
            ConcreteArc arc = (ConcreteArc) it.next();
            DiagramItem source = arc.getSource();
            DiagramItem target = arc.getTarget();
            // An arc counts whether a foot is its source or its target; one match is enough, so
            // the loop stops at it.
            if (feet.contains(source) || feet.contains(target)) {
                touchesFeet = true;
                break;
            }
        }
            // check if spider has a shaded zone in its habitat
        boolean shadedInHabitat = false;
        Set habitat = sp.getHabitat(cud);
        it = habitat.iterator();
        while (it.hasNext()) {
            ConcreteZone cz = (ConcreteZone) it.next();
            if (cz.isShaded()) {
                shadedInHabitat = true;
                break;
            }
        }
            // check if spider sits inbetween a universal spider and one of its feet
        boolean blockedByUniversal = false;
        it = cud.getConcreteSpiders().iterator();
        while (it.hasNext()) {
            ConcreteSpider sp1 = (ConcreteSpider) it.next();
            // The spider being deleted is skipped, so only other spiders can block it.
            if (sp1 == sp) continue;
            if (sp1.isUniversal()) {
                Iterator footIt = feet.iterator();
                while (footIt.hasNext()) {
                    ConcreteSpiderFoot foot = (ConcreteSpiderFoot) footIt.next();
                    // The flag is set when any foot lies in the domain of a universal spider sp1
                    // and cud.isFather(sp, sp1) holds; the loops go on after a match, which only
                    // sets it again.
                    if (sp1.inDomain(cud, foot) && cud.isFather(sp, sp1)) {
                        blockedByUniversal = true;
                    }
                }
            }
        }
        // A blocked deletion returns the same cud object as a completed one, so the return value
        // alone does not show which happened.
        if (touchesFeet || shadedInHabitat || blockedByUniversal) return cud;

            // delete all feet
        it = feet.iterator();
        // Each foot is removed from cud itself, and cud is then returned, so the caller's diagram
        // is changed, not a copy.
        while (it.hasNext()) {
            ConcreteSpiderFoot foot = (ConcreteSpiderFoot) it.next();
            cud.removeConcreteFoot(foot);
        }
       return cud;
    }


    // ************************************************************************
    // Superclasses need implements these, but these ones do not need them
    // ************************************************************************

    public Diagram applyRule(RuleApplicationSpec r) {
        return null;
    }

    public boolean canApplyTo(Diagram ad) {
        return false;
    }

    public RuleApplicationSpec findApplicableSpec(Diagram part) {
        return null;
    }

    public boolean isInvertible() {
        return false;
    }

    public Vector getApplicationPossibilities(Diagram d) {
        return null;
    }

}
