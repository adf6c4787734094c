package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleAppliesToJustADiagram;
import rwd.rules.nospec.ToDNFRule;

/**
 * Spider-diagram rule that undoes ToDNFRule: a diagram in disjunctive normal
 * form becomes a diagram u that ToDNFRule turns into it. The spec's other
 * diagram is u; a caller that knows the u it started from may give it. The
 * rule is an equivalence.
 */
public class InvertToDNFRule extends RuleFoldingParts {

    private InvertToDNFRule() {
        super("sd: reverse disjunctive normal form");
    }

    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new InvertToDNFRule();
        }
        return example;
    }

    public boolean isInvertible() {
        return true;
    }

    /**
     * Returns, for an Or of conjuncts of literals (or one conjunct), the
     * pre-images that its shape gives: the negation of the And of the Ors of
     * the negated literals, and, if all conjuncts share some literals and
     * have more, the And of those literals and the Or of the rest of each
     * conjunct.
     */
    protected Vector candidates(Diagram d) {
        Vector result = new Vector();
        Vector conjuncts = pieces(d, OrCompoundDiagram.class);
        Vector rests = new Vector();
        Vector clauses = new Vector();
        for (int i = 0; i < conjuncts.size(); i++) {
            Vector literals = pieces((Diagram) conjuncts.get(i), AndCompoundDiagram.class);
            Vector negated = new Vector();
            for (int j = 0; j < literals.size(); j++) {
                Diagram literal = (Diagram) literals.get(j);
                if (literal instanceof NotCompoundDiagram) {
                    literal = (Diagram) ((CompoundDiagram) literal).getChildren().get(0);
                    negated.add(literal.getClone());
                } else {
                    negated.add(not(literal));
                }
                if (!(literal instanceof UnitaryDiagram)) {
                    return result;
                }
            }
            rests.add(new Vector(literals));
            clauses.add(joined(negated, false));
        }
        result.add(not(joined(clauses, true)));
        Vector common = new Vector();
        Vector firstLiterals = (Vector) rests.get(0);
        for (int j = 0; j < firstLiterals.size(); j++) {
            Diagram literal = (Diagram) firstLiterals.get(j);
            boolean inAll = true;
            for (int i = 1; i < rests.size() && inAll; i++) {
                inAll = indexOfEqual((Vector) rests.get(i), literal) >= 0;
            }
            if (inAll && rests.size() > 1) {
                for (int i = 1; i < rests.size(); i++) {
                    ((Vector) rests.get(i)).remove(indexOfEqual((Vector) rests.get(i), literal));
                }
                firstLiterals.remove(j--);
                common.add(literal.getClone());
            }
        }
        Vector others = new Vector();
        for (int i = 0; i < rests.size() && !common.isEmpty(); i++) {
            Vector rest = (Vector) rests.get(i);
            if (rest.isEmpty()) {
                return result;
            }
            for (int j = 0; j < rest.size(); j++) {
                rest.set(j, ((Diagram) rest.get(j)).getClone());
            }
            others.add(joined(rest, true));
        }
        if (!common.isEmpty()) {
            common.add(joined(others, false));
            result.add(new AndCompoundDiagram(common, d.getName()));
        }
        return result;
    }

    /**
     * Returns the children of d if it is of the given kind, else d alone.
     */
    private static Vector pieces(Diagram d, Class kind) {
        Vector result = new Vector();
        if (kind.isInstance(d)) {
            result.addAll(((CompoundDiagram) d).getChildren());
        } else {
            result.add(d);
        }
        return result;
    }

    /**
     * Returns the one part, or the And or the Or of the parts.
     */
    private static Diagram joined(Vector parts, boolean and) {
        if (parts.size() == 1) {
            return (Diagram) parts.get(0);
        }
        return and ? (Diagram) new AndCompoundDiagram(parts, "and") : new OrCompoundDiagram(parts, "or");
    }

    private static Diagram not(Diagram d) {
        Vector child = new Vector();
        child.add(d.getClone());
        return new NotCompoundDiagram(child, "not");
    }

    private static int indexOfEqual(Vector diagrams, Diagram d) {
        for (int i = 0; i < diagrams.size(); i++) {
            if (d.equals((Diagram) diagrams.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns what ToDNFRule makes of u, or null if it does not apply.
     */
    protected Diagram expanded(Diagram other) {
        Rule toDNF = ToDNFRule.getRule();
        if (!toDNF.canApplyTo(other)) {
            return null;
        }
        return toDNF.applyRule(new RuleAppliesToJustADiagram(other));
    }

    /**
     * Returns u.
     */
    protected Diagram folded(Diagram other) {
        return other;
    }
}
