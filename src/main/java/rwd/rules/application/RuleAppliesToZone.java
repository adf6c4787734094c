package rwd.rules.application;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Diagram;

/**
 * A rule applied to a zone of a diagram.
 */
public class RuleAppliesToZone extends RuleApplicationSpec
{
    public Zone z;

    public RuleAppliesToZone(Diagram d, Zone z) {
        super(d);
        this.z = z;
    }

    protected String contents() {
        return super.contents() + ", z=" + z;
    }
}
