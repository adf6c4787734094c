package rwd.concretesyntax.constraintdiagram;

import java.io.Serializable;
import java.util.Vector;

/**
 * The arcs of a diagram.
 */
public class ConcreteArcSet implements Serializable
{
	public Vector getArcs() { throw new UnsupportedOperationException("Step 2"); }

	public ConcreteArcSet getClone() { throw new UnsupportedOperationException("Step 2"); }
}
