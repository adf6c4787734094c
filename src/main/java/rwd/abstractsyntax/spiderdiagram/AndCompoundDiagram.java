package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * The conjunction of its children.
 */
public class AndCompoundDiagram extends CompoundDiagram
{
	public AndCompoundDiagram(Vector children, String name) { super(children, name); throw new UnsupportedOperationException("Step 5"); }
}
