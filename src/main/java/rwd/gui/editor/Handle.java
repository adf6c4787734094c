/*
 * A diagram item drawn as a filled, outlined square around a centre point and linked to the item
 * it manipulates. Its position changes either by a relative translateTo or an absolute
 * setLocation, and getX and getY report the centre truncated to int.
 */
package rwd.gui.editor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.LinkedHashSet;
import java.util.Set;

import rwd.concretesyntax.DiagramItem;

// Class that defines and draws a handle

public class Handle extends DiagramItem
{

   protected DiagramItem _item;
    
    public Handle (float x, float y, DiagramItem item)
    {
	_centerX         = x; 
	_centerY         = y;
	_item            = item;
	setForeColor(Color.black);
	setBackColor(Color.yellow);
    }

    public void translateTo (float dx, float dy)
    {
	_centerX += dx;
	_centerY += dy;
    }

     public Shape getShape (boolean smooth)
     {
    	 // The square is 2*SIZE wide around the centre, and each coordinate is truncated to int
    	 // first. For example, a centre at (100.7, 50) gives a rectangle at (60, 10) measuring 80
    	 // by 80.
    	 return new Rectangle((int)_centerX-SIZE, (int)_centerY-SIZE, 2*SIZE, 2*SIZE);
     }

    public Shape getShape ()
    {
    	return getShape(false);
    }

    /**
     * The shape is filled with the back colour, yellow from the constructor, and then outlined in
     * the fore colour so the outline stays visible on top.
     */
    public void draw (Graphics2D g, boolean smoothed)
    {
	Shape shape = getShape();
        g.setColor(getBackColor());
	g.fill(shape);
    	g.setColor(getForeColor());
    	g.draw(shape);
    }

    public Set getHandles ()
    {
	Set _handles = new LinkedHashSet();
	_handles.add(this);
	
	return _handles;
    }

    public void setLocation (int x, int y)
    {
	_centerX = x;
	_centerY = y;
    }

    public int getX ()
    {
	return (int) _centerX;
    }

    public int getY ()
    {
	return (int) _centerY;
    }

    public DiagramItem getItem ()
    {
	return _item;
    }

    public void setItem (DiagramItem item)
    {
	_item = item;
    }

    public DiagramItem getClone ()
    {
       	// The clone shares the same _item reference and copies attributes from this handle.
       	Handle res = new Handle(_centerX,_centerY,_item);
       	res.setAttributes(this);

       	return res;
    }

    // Return a string naming the handle
   
    public String id ()
    {
	return new StringBuffer("handle at (").append(getX()).append(",").append(getY()).append(")").toString();
    }

    public static final int SIZE = 40;
}
