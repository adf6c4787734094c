package rwd.concretesyntax.eulerdiagram;

import java.awt.Rectangle;
import java.util.Set;

/**
 * The contours drawn for an abstract Euler diagram.
 */
public class AEDView
{
	public Set getConcreteContours() { throw new UnsupportedOperationException("Step 7"); }

	public void scaleToFit(Rectangle r) { throw new UnsupportedOperationException("Step 7"); }
}
