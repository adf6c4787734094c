package rwd.rules.application;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.Spider;

/**
 * A rule applied to a spider of a diagram.
 */
public class RuleAppliesToSpider extends RuleApplicationSpec
{
    public Spider s;

    public RuleAppliesToSpider(Diagram d, Spider s) {
        super(d);
        this.s = s;
    }

    protected String contents() {
        return super.contents() + ", s=" + s;
    }
}
