package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * Diagrams joined by a connective.
 */
public abstract class CompoundDiagram extends Diagram
{
	public CompoundDiagram(Vector children, String name) { throw new UnsupportedOperationException("Step 5"); }

	public Vector getChildren() { throw new UnsupportedOperationException("Step 5"); }

	public Diagram getClone() { throw new UnsupportedOperationException("Step 5"); }

	public boolean equals(Diagram d) { throw new UnsupportedOperationException("Step 5"); }

	public CompoundDiagram getParentOf(Diagram part) { throw new UnsupportedOperationException("Step 5"); }

	public int[] getCoords(Diagram part) { throw new UnsupportedOperationException("Step 5"); }

	public Diagram getPartAt(int[] coords) { throw new UnsupportedOperationException("Step 5"); }

	public boolean containsNegationOf(Diagram part) { throw new UnsupportedOperationException("Step 5"); }

	public void flatten() { throw new UnsupportedOperationException("Step 5"); }

	public void renameOutside(Vector bannedNames) { throw new UnsupportedOperationException("Step 5"); }

	public Vector findPartCalled(String name) { throw new UnsupportedOperationException("Step 5"); }

	public Vector getAllNames() { throw new UnsupportedOperationException("Step 5"); }

	public Vector getUnitaryParts() { throw new UnsupportedOperationException("Step 5"); }

	public Vector getParts() { throw new UnsupportedOperationException("Step 5"); }

	protected void addUnitaryComponents(Vector componentsSoFar) { throw new UnsupportedOperationException("Step 5"); }
}
