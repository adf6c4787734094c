package rwd.concretesyntax.eulerdiagram;

import java.awt.Polygon;

/**
 * An item bounded by a polygon.
 */
public interface Polygonal
{
	public Polygon getPolygon();

	public String getLabel();
}
