package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * The disjunction of its children.
 */
public class OrCompoundDiagram extends CompoundDiagram
{
	public OrCompoundDiagram(Vector children, String name) { super(children, name); throw new UnsupportedOperationException("Step 5"); }
}
