package rwd.rules.choicespec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.abstractsyntax.spiderdiagram.Utilities;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.nospec.ShatterSpidersRule;

/**
 * Spider-diagram rule that undoes ShatterSpidersRule: an Or that the rule
 * makes of a unitary diagram u becomes u again. The spec's other diagram is
 * u. The rule is an equivalence.
 */
public class InvertShatterSpidersRule extends RuleFoldingParts {

    private InvertShatterSpidersRule() {
        super("sd: reverse shatter spiders");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new InvertShatterSpidersRule();
        }
        return example;
    }

    /**
     * Returns the diagram u rebuilt from the Or's disjuncts, if they are
     * unitary with spiders of one zone each. Each disjunct is a choice of one
     * zone from each habitat of u, so reading a disjunct as the product of
     * its spiders' zones, the Or is the product over u's spiders of the sums
     * of their habitats' zones; the habitats are found as the factors of
     * that polynomial, and given to the spiders of the first disjunct.
     */
    protected Vector candidates(Diagram d) {
        Vector result = new Vector();
        if (!(d instanceof OrCompoundDiagram)) {
            return result;
        }
        Vector disjuncts = ((CompoundDiagram) d).getChildren();
        if (!isPlainUnitary(disjuncts.get(0))) {
            return result;
        }
        UnitaryDiagram first = (UnitaryDiagram) disjuncts.get(0);
        Vector zones = first.getCloneOfZoneSet();
        int k = first.getSpiders().size();
        // A monomial is a string whose i-th char is the number of spiders in zone i.
        HashMap product = new HashMap();
        for (int i = 0; i < disjuncts.size(); i++) {
            if (!isPlainUnitary(disjuncts.get(i))) {
                return result;
            }
            Vector spiders = ((UnitaryDiagram) disjuncts.get(i)).getSpiders();
            char[] monomial = new char[zones.size()];
            for (int si = 0; si < spiders.size(); si++) {
                Vector habitat = ((Spider) spiders.get(si)).getHabitat();
                if (habitat.size() != 1 || spiders.size() != k || !zones.contains(habitat.get(0))) {
                    return result;
                }
                monomial[zones.indexOf(habitat.get(0))]++;
            }
            add(product, new String(monomial), 1);
        }
        Vector indices = new Vector();
        for (int i = 0; i < zones.size(); i++) {
            indices.add(new Integer(i));
        }
        Vector subsets = Utilities.powerSet(indices);
        Vector habitats = new Vector();
        for (int f = 0; f < k; f++) {
            HashMap quotient = null;
            for (int i = 1; i < subsets.size() && quotient == null; i++) {
                quotient = divide(product, (Vector) subsets.get(i));
                if (quotient != null) {
                    Vector habitat = new Vector();
                    for (int j = 0; j < ((Vector) subsets.get(i)).size(); j++) {
                        habitat.add(zones.get(((Integer) ((Vector) subsets.get(i)).get(j)).intValue()));
                    }
                    habitats.add(habitat);
                }
            }
            if (quotient == null) {
                return result;
            }
            product = quotient;
        }
        UnitaryDiagram u = (UnitaryDiagram) first.getClone();
        Object[] feet = new Object[k];
        for (int si = 0; si < k; si++) {
            feet[si] = ((Spider) u.getSpiders().get(si)).getHabitat().get(0);
        }
        int[] choice = new int[k];
        if (assign(feet, habitats, choice, 0, new boolean[k])) {
            for (int si = 0; si < k; si++) {
                Vector habitat = new Vector((Vector) habitats.get(choice[si]));
                ((Spider) u.getSpiders().get(si)).setHabitat(habitat);
            }
            result.add(u);
        }
        return result;
    }

    /**
     * Returns the quotient of the polynomial by the sum of the zones with the
     * given indices (in increasing order), or null if it does not divide
     * the polynomial with a quotient of positive coefficients.
     */
    private static HashMap divide(HashMap polynomial, Vector indices) {
        HashMap rest = new HashMap(polynomial);
        HashMap quotient = new HashMap();
        // The first zone is the largest variable of the sum, so each step takes the leading
        // monomial of the rest away.
        int a = ((Integer) indices.get(0)).intValue();
        while (!rest.isEmpty()) {
            String lead = (String) Collections.max(rest.keySet());
            int c = ((Integer) rest.get(lead)).intValue();
            char[] monomial = lead.toCharArray();
            if (c < 0 || monomial[a] == 0) {
                return null;
            }
            monomial[a]--;
            add(quotient, new String(monomial), c);
            for (int i = 0; i < indices.size(); i++) {
                char[] term = (char[]) monomial.clone();
                term[((Integer) indices.get(i)).intValue()]++;
                add(rest, new String(term), -c);
            }
        }
        return quotient;
    }

    private static void add(HashMap polynomial, String monomial, int c) {
        Integer old = (Integer) polynomial.get(monomial);
        int sum = (old == null ? 0 : old.intValue()) + c;
        if (sum == 0) {
            polynomial.remove(monomial);
        } else {
            polynomial.put(monomial, new Integer(sum));
        }
    }

    /**
     * Chooses for each spider from the given one on a habitat not yet used
     * that holds its foot.
     */
    private static boolean assign(Object[] feet, Vector habitats, int[] choice, int si, boolean[] used) {
        if (si == feet.length) {
            return true;
        }
        for (int h = 0; h < habitats.size(); h++) {
            if (!used[h] && ((Vector) habitats.get(h)).contains(feet[si])) {
                used[h] = true;
                choice[si] = h;
                if (assign(feet, habitats, choice, si + 1, used)) {
                    return true;
                }
                used[h] = false;
            }
        }
        return false;
    }

    /**
     * Returns what ShatterSpidersRule makes of u, or null if it does not
     * apply.
     */
    protected Diagram expanded(Diagram other) {
        Rule shatter = ShatterSpidersRule.getRule();
        if (!shatter.canApplyTo(other)) {
            return null;
        }
        return shatter.applyRule(new RuleAppliesToJustADiagram(other));
    }

    /**
     * Returns u.
     */
    protected Diagram folded(Diagram other) {
        return other;
    }
}
