package rwd.rules.choicespec;

import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/**
 * A rule that folds two unitary children of an And, or of an Or, into one
 * diagram. The spec's other diagram is the chosen pair, joined by the
 * part's connective; the other children stay.
 */
abstract class RuleOnTwoChildren extends RuleFoldingParts
{
    /**
     * The class of compound diagram whose children the rule folds.
     */
    private Class kind;

    protected RuleOnTwoChildren(String name, Class kind) {
        super(name);
        this.kind = kind;
    }

    /**
     * Returns the diagram equivalent to the pair joined by the connective,
     * or null if the rule does not fold this pair.
     *
     * @param x the first child
     * @param y the second child
     * @return the folded pair, or null
     */
    protected abstract Diagram combine(UnitaryDiagram x, UnitaryDiagram y);

    /**
     * Each pair of unitary children, neither false, of a diagram of the
     * rule's kind.
     */
    protected Vector candidates(Diagram d) {
        Vector result = new Vector();
        if (!kind.isInstance(d)) {
            return result;
        }
        Vector children = ((CompoundDiagram) d).getChildren();
        for (int i = 0; i < children.size(); i++) {
            for (int j = i + 1; j < children.size(); j++) {
                if (isPlainUnitary(children.get(i)) && isPlainUnitary(children.get(j))) {
                    Vector pair = new Vector();
                    pair.add(children.get(i));
                    pair.add(children.get(j));
                    result.add(((CompoundDiagram) d).newOfSameKind(pair, d.getName()));
                }
            }
        }
        return result;
    }

    protected Diagram expanded(Diagram other) {
        return other;
    }

    protected Diagram folded(Diagram other) {
        Vector pair = ((CompoundDiagram) other).getChildren();
        return combine((UnitaryDiagram) pair.get(0), (UnitaryDiagram) pair.get(1));
    }
}
