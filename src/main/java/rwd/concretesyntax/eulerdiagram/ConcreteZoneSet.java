package rwd.concretesyntax.eulerdiagram;

import java.io.Serializable;
import java.util.Set;

/**
 * The zones of a diagram.
 */
public class ConcreteZoneSet implements Serializable
{
	public Set getZones() { throw new UnsupportedOperationException("Step 2"); }
}
