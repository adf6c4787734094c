package rwd.views.abstracttoconcrete.converting;

import rwd.concretesyntax.eulerdiagram.AEDView;

/**
 * The drawing of an abstract diagram that could be drawn.
 */
public class DrawableResult extends Result
{
	protected AEDView aedv;

	public DrawableResult(AEDView aedv)
	{
		this.aedv = aedv;
	}

	/**
	 * The contours drawn.
	 */
	public AEDView getAEDV()
	{
		return aedv;
	}
}
