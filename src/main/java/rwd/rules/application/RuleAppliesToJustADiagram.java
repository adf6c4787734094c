package rwd.rules.application;

import rwd.abstractsyntax.spiderdiagram.Diagram;

/**
 * A rule applied to a diagram and nothing else.
 */
public class RuleAppliesToJustADiagram extends RuleApplicationSpec
{
    public RuleAppliesToJustADiagram(Diagram d) {
        super(d);
    }
}
