package rwd.rules.application;

import rwd.abstractsyntax.spiderdiagram.Diagram;

/**
 * A rule applied to a diagram with a string, such as a contour label.
 */
public class RuleAppliesWithString extends RuleApplicationSpec
{
    public String s;

    public RuleAppliesWithString(Diagram d, String s) {
        super(d);
        this.s = s;
    }

    protected String contents() {
        return super.contents() + ", s=" + s;
    }
}
