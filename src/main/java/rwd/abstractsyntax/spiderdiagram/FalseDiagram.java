package rwd.abstractsyntax.spiderdiagram;

/**
 * The diagram that is false.
 */
public class FalseDiagram extends UnitaryDiagram
{
	public FalseDiagram(String name) { throw new UnsupportedOperationException("Step 5"); }

	public Diagram getClone() { throw new UnsupportedOperationException("Step 5"); }
}
