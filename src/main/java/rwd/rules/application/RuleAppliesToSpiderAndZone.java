package rwd.rules.application;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.Spider;

/**
 * A rule applied to a spider and a zone of a diagram.
 */
public class RuleAppliesToSpiderAndZone extends RuleAppliesToSpider
{
    public Zone z;

    public RuleAppliesToSpiderAndZone(Diagram d, Spider s, Zone z) {
        super(d, s);
        this.z = z;
    }

    protected String contents() {
        return super.contents() + ", z=" + z;
    }
}
