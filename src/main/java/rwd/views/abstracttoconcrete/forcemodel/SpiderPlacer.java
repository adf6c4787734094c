package rwd.views.abstracttoconcrete.forcemodel;

import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Spreads the spider feet of a viewer's diagram inside their zones with a force model.
 */
public class SpiderPlacer
{
	public SpiderPlacer(DiagramViewerInterface viewer) { throw new UnsupportedOperationException("Step 7"); }

	public void embed() { throw new UnsupportedOperationException("Step 7"); }
}
