package rwd.abstractsyntax.spiderdiagram;

/**
 * Writes diagrams as text.
 */
public class DiagramFileUser
{
	public static String toSaveString(UnitaryDiagram d) { throw new UnsupportedOperationException("Step 2"); }
}
