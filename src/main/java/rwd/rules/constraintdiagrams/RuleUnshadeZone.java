/*
 * Constraint-diagram form of the spider-diagram erase-shading rule. It checks and applies that
 * rule on the abstract diagram behind a concrete one; the zones passed in args choose which shaded
 * zones are unshaded. A Reconciler then turns the abstract result back into a concrete diagram.
 */
package rwd.rules.constraintdiagrams;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.rules.CDRule;
import rwd.rules.application.RuleAppliesToZone;

public class RuleUnshadeZone extends CDRule {

    /**
     * The shared spider-diagram rule does the actual unshading, and the reconciler rebuilds a
     * concrete diagram from its abstract result.
     */
    private rwd.rules.choicespec.RuleUnshadeZone mySDRule;
    private Reconciler myReconciler;

    private RuleUnshadeZone() {
        super("cd: Erase Shading");
        mySDRule = (rwd.rules.choicespec.RuleUnshadeZone)rwd.rules.choicespec.RuleUnshadeZone.getRule();
        myReconciler = new Reconciler();
    }

    private static RuleUnshadeZone example = null;

        public static RuleUnshadeZone getRule() {
                if (example == null) {
                        example = new RuleUnshadeZone();
                }
                return example;
        }

        public boolean needsExtraArgs() { return false; }

        public boolean canApplyTo(List args,String extraArgs) {
                ConcreteUnitaryDiagram cud = getCUD(args);
                if (cud == null) return false;
                UnitaryDiagram ud = cud.getAbstractUnitaryDiagram();
                // Applicability rests entirely on the spider-diagram rule; the zones in args are
                // not consulted here.
                return mySDRule.canApplyTo(ud);
        }

        public ConcreteUnitaryDiagram applyRule(List args, String extraArgs) {
                ConcreteUnitaryDiagram cud = getCUD(args);
				Collection czones = getConcreteZones(args);
				Iterator czit = czones.iterator();
				// The abstract zones of the selected concrete zones are kept in a set, so each is
				// held once for the membership test below.
				Collection zones = new HashSet();
                while (czit.hasNext()) {
					Zone z = ((ConcreteZone)czit.next()).getAbstractZone();
					// result is not used
					z.getAllContours();
					zones.add(z);
				}
                UnitaryDiagram ud = cud.getAbstractUnitaryDiagram();
				Collection apps = mySDRule.getApplicationPossibilities(ud);
				Iterator appsit = apps.iterator();
				UnitaryDiagram rud = ud;
				while (appsit.hasNext()) {
					RuleAppliesToZone raz = (RuleAppliesToZone)appsit.next();
					// Each possibility is rebuilt on rud, the result of the previous applications,
					// so several selected zones are unshaded one after another on the same
					// evolving diagram.
					RuleAppliesToZone newraz = new RuleAppliesToZone(rud,raz.z);
					// With no zone selected only the first possibility is applied; otherwise each
					// possibility whose zone was selected is applied. Example: possibilities for
					// zones A, B, C with A and C selected unshade A, then C.
					if (zones.isEmpty()) {
						rud = (UnitaryDiagram)mySDRule.applyRule(newraz);
						break;
					} else if (zones.contains(newraz.z)) {
						rud = (UnitaryDiagram)mySDRule.applyRule(newraz);
					}
				}
				ConcreteUnitaryDiagram newcud = null;
				// If the spider-diagram rule returned null the result is null; with no
				// possibilities rud is still ud and is reconciled unchanged.
				if (rud != null) {
					newcud = myReconciler.reconcile(cud,rud);
				}
                return newcud;
        }

}
