package rwd.views.smoother;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Smooths a drawing by moving contour points so that the weighted layout metrics fall, keeping every zone.
 */
public class MetricSmoother implements Runnable
{
	public MetricSmoother(ConcreteUnitaryDiagram cud, DiagramViewerInterface viewer, int n) { throw new UnsupportedOperationException("Step 9"); }

	public void run() { throw new UnsupportedOperationException("Step 9"); }
}
