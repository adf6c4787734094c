package rwd.rules.nospec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.AndCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.NotCompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.OrCompoundDiagram;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

// any diagram is equivalent to a disjunction of conjunctions of unitary diagrams and their negations
public class ToDNFRule extends RuleNoSpec {
    private ToDNFRule() {super("sd: to disjunctive normal form");}
    private static Rule example = null;
    public static Rule getRule() {
        if (example == null) example = new ToDNFRule();
        return example;
    }
    public boolean isInvertible() {return true;}
    /**
     * True unless the diagram is already an Or of conjuncts, or a conjunct;
     * a conjunct is a literal or an And of literals, and a literal is a
     * unitary diagram or the Not of one.
     */
    public boolean canApplyTo(Diagram d) {
        if (d instanceof OrCompoundDiagram) {
            Vector children = ((CompoundDiagram)d).getChildren();
            for (int i=0;i<children.size();++i) {
                if (!isConjunct((Diagram)children.get(i))) return true;
            }
            return false;
        }
        return !isConjunct(d);
    }
    private static boolean isConjunct(Diagram d) {
        if (d instanceof AndCompoundDiagram) {
            Vector children = ((CompoundDiagram)d).getChildren();
            for (int i=0;i<children.size();++i) {
                if (!isLiteral((Diagram)children.get(i))) return false;
            }
            return true;
        }
        return isLiteral(d);
    }
    private static boolean isLiteral(Diagram d) {
        if (d instanceof NotCompoundDiagram) {
            d = (Diagram)((CompoundDiagram)d).getChildren().get(0);
        }
        return !(d instanceof CompoundDiagram);
    }
    /**
     * Pushes the Nots to the unitary parts, then distributes And over Or:
     * the result is an Or of conjuncts (or a single conjunct), each an And
     * of literals (or a single literal).
     */
    public Diagram applyRule(RuleApplicationSpec r) {
        Vector conjuncts = conjuncts(RulePushNotsToLeaves.pushNots(r.d, false));
        Vector disjuncts = new Vector();
        for (int i=0;i<conjuncts.size();++i) {
            Vector literals = (Vector)conjuncts.get(i);
            if (literals.size() == 1) {
                disjuncts.add(literals.get(0));
            }
            else {
                disjuncts.add(new AndCompoundDiagram(literals, "conjunct"));
            }
        }
        if (disjuncts.size() == 1) return (Diagram)disjuncts.get(0);
        return new OrCompoundDiagram(disjuncts, "outcome");
    }
    /**
     * Returns the conjuncts of a diagram whose Nots are on literals only: a
     * vector of vectors of literals, each literal a new object.
     */
    private static Vector conjuncts(Diagram d) {
        Vector result = new Vector();
        if (isLiteral(d)) {
            Vector literal = new Vector();
            literal.add(d.getClone());
            result.add(literal);
            return result;
        }
        Vector children = ((CompoundDiagram)d).getChildren();
        if (d instanceof OrCompoundDiagram) {
            for (int i=0;i<children.size();++i) {
                result.addAll(conjuncts((Diagram)children.get(i)));
            }
            return result;
        }
        // An And: every choice of one conjunct from each child, joined.
        result.add(new Vector());
        for (int i=0;i<children.size();++i) {
            Vector choices = conjuncts((Diagram)children.get(i));
            Vector longer = new Vector();
            for (int j=0;j<result.size();++j) {
                for (int k=0;k<choices.size();++k) {
                    // Literals are cloned, as each may be used in several conjuncts.
                    Vector joined = new Vector();
                    Vector soFar = (Vector)result.get(j);
                    Vector choice = (Vector)choices.get(k);
                    for (int m=0;m<soFar.size();++m) joined.add(((Diagram)soFar.get(m)).getClone());
                    for (int m=0;m<choice.size();++m) joined.add(((Diagram)choice.get(m)).getClone());
                    longer.add(joined);
                }
            }
            result = longer;
        }
        return result;
    }
}
