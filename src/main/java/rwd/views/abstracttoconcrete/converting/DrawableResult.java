package rwd.views.abstracttoconcrete.converting;

import rwd.concretesyntax.eulerdiagram.AEDView;

/**
 * The drawing of an abstract diagram that could be drawn.
 */
public class DrawableResult extends Result
{
	public AEDView getAEDV() { throw new UnsupportedOperationException("Step 7"); }
}
