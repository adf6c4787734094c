package rwd.rules.application;

import java.io.Serializable;
import rwd.abstractsyntax.spiderdiagram.Diagram;

/**
 * Where a rule is applied: the part of a diagram.
 */
public class RuleApplicationSpec implements Serializable
{
    /**
     * The part that the rule is applied to.
     */
    public Diagram d;

    public RuleApplicationSpec(Diagram d) {
        this.d = d;
    }

    /**
     * Returns the kind of spec and what it holds, for logs.
     *
     * @return a string describing the spec
     */
    public String toString() {
        String kind = getClass().getName();
        kind = kind.substring(kind.lastIndexOf('.') + 1);
        return kind + "[" + contents() + "]";
    }

    /**
     * Returns what the spec holds, separated by commas.
     *
     * @return the contents of the spec as a string
     */
    protected String contents() {
        return "d=" + d;
    }
}
