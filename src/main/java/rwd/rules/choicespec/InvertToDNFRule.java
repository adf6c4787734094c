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
        Vector ands = new Vector();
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
                    negated.add(ConnectiveRule.negation(literal.getClone()));
                }
                if (!(literal instanceof UnitaryDiagram)) {
                    return result;
                }
            }
            ands.add(new AndCompoundDiagram(literals, "and"));
            clauses.add(ConnectiveRule.join(new OrCompoundDiagram(new Vector(), "or"), negated));
        }
        result.add(ConnectiveRule.negation(
                ConnectiveRule.join(new AndCompoundDiagram(new Vector(), "and"), clauses)));
        Vector common = ands.size() > 1 ? ConnectiveRule.common(ands) : new Vector();
        Vector others = new Vector();
        for (int i = 0; i < ands.size() && !common.isEmpty(); i++) {
            Vector rest = ConnectiveRule.rest((Diagram) ands.get(i), common);
            if (rest.isEmpty()) {
                return result;
            }
            others.add(ConnectiveRule.join(new AndCompoundDiagram(new Vector(), "and"),
                    ConnectiveRule.clonesBut(rest, null)));
        }
        if (!common.isEmpty()) {
            Vector parts = ConnectiveRule.clonesBut(common, null);
            parts.add(ConnectiveRule.join(new OrCompoundDiagram(new Vector(), "or"), others));
            result.add(new AndCompoundDiagram(parts, d.getName()));
        }
        return result;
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
