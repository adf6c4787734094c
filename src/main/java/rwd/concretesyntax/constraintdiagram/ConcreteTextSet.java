package rwd.concretesyntax.constraintdiagram;

import java.io.Serializable;
import java.util.Vector;

/**
 * The text boxes of a diagram.
 */
public class ConcreteTextSet implements Serializable
{
	public Vector getTexts() { throw new UnsupportedOperationException("Step 2"); }

	public ConcreteTextSet getClone() { throw new UnsupportedOperationException("Step 2"); }
}
