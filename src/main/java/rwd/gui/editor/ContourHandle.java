/*
 * Handle that also records an integer point index and a border flag for callers to read; the flag
 * is false until setIsBorder changes it.
 */
package rwd.gui.editor;

import rwd.concretesyntax.DiagramItem;

public class ContourHandle extends Handle
{
    protected int point;
    protected boolean isBorder;
    
    public ContourHandle (float x, float y, int point, DiagramItem item)
    {
	super(x,y,item);
	this.point = point;
    }

    public void setIsBorder (boolean b)
    {
	isBorder = b;
    }

    public boolean isBorder ()
    {
	return isBorder;
    }

    public int getPoint ()
    {
	return point;
    }
}
