package rwd.views.abstracttoconcrete.converting;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/**
 * Draws the contours of an abstract unitary diagram.
 */
public class ResultDirector
{
	public ResultDirector() { throw new UnsupportedOperationException("Step 7"); }

	public Result makeResult(UnitaryDiagram ud) { throw new UnsupportedOperationException("Step 7"); }
}
