package rwd.concretesyntax.eulerdiagram;

import java.io.Serializable;
import java.util.Vector;

/**
 * The decoration boxes of a diagram.
 */
public class DecorationSet implements Serializable
{
	public Vector getBoxes() { throw new UnsupportedOperationException("Step 2"); }

	public DecorationSet getClone() { throw new UnsupportedOperationException("Step 2"); }
}
