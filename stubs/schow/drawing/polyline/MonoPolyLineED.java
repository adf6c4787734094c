/*
 * Stand-in for the radial polygon drawing library schow.drawing, which no registry serves.
 */
package schow.drawing.polyline;

import java.util.BitSet;

/**
 * Draws the zones of an Euler diagram radially, as polylines around one centre.
 */
public class MonoPolyLineED
{
	public MonoPolyLineED(int n, BitSet[] zones, double a, double b) { throw new UnsupportedOperationException("Step 7"); }

	public void setPop(BitSet zone, double pop) { throw new UnsupportedOperationException("Step 7"); }

	public JordanLayout getLayout() { throw new UnsupportedOperationException("Step 7"); }
}
