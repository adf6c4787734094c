package rwd.concretesyntax.eulerdiagram;

import java.io.Serializable;
import java.util.List;

/**
 * The contours of a diagram.
 */
public class ConcreteContourSet implements Serializable
{
	public List getContours() { throw new UnsupportedOperationException("Step 2"); }

	public ConcreteContourSet getClone() { throw new UnsupportedOperationException("Step 2"); }
}
