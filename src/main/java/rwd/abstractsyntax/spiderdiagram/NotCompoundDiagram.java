package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * The negation of its one child.
 */
public class NotCompoundDiagram extends CompoundDiagram
{
	public NotCompoundDiagram(Vector children, String name) { super(children, name); throw new UnsupportedOperationException("Step 5"); }
}
