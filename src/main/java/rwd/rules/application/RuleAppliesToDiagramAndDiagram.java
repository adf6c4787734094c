package rwd.rules.application;

import rwd.abstractsyntax.spiderdiagram.Diagram;

/**
 * A rule applied to a diagram with a second diagram.
 */
public class RuleAppliesToDiagramAndDiagram extends RuleApplicationSpec
{
    public Diagram other;

    public RuleAppliesToDiagramAndDiagram(Diagram d, Diagram other) {
        super(d);
        this.other = other;
    }

    protected String contents() {
        return super.contents() + ", other=" + other;
    }
}
