package rwd.concretesyntax.eulerdiagram;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.Handle;
import rwd.metrics.AreaPolygonAdapter;

/** 
 * A concrete contours (i.e. a contour having a graphic representation).
 */
public class ContourPolygon extends DiagramItem implements Serializable , Polygonal
{
    protected Contour contour; 
    protected Polygon poly; 


    /**
     * Create a new diagram item for a contour, from a given abstract contour
     * and a polygon approximating its shape.
     */  
    public ContourPolygon(Contour contour, Polygon p) 
    {
        // The label is taken from contour.toString(), and replaceContour does not change it.
        super.setLabel(contour.toString());
		this.contour = contour;
		poly = p;
		// The centre is computed here and by setPolygon. translateTo shifts the polygon by the
		// target minus this centre, then takes the target as the centre; the label stays. For
		// example, with the centre at (50,50), translateTo(60,55) moves the points by (10,5).
		_centerX = DiagramItem.mean(p.xpoints, p.npoints);
		_centerY = DiagramItem.mean(p.ypoints, p.npoints);
		int[] pos = AreaPolygonAdapter.getRightmostPoint(poly);
		setLabelPosition(new Point2D.Float(pos[0],pos[1]));
    }
    

	/**
	 * Replaces the abstract contour of this element.
	 */
	public void replaceContour(Contour newc)
	{
		contour = newc;
	}

    /**
     * Returns the polygon associated with this contour,
     * smooth is ignored.
     */
	public Shape getShape(boolean smooth)
	{
		// The smooth flag has no effect here; the raw polygon is always returned.
		return getPolygon(); 
	}
    


    /**
     * To display the correct shape of this item, you should
     * call getShape(boolean smooth)
     * 
     * @see getShape
     */
    public Shape getShape() 
    {
		return getShape(false);
    }


    /**
     * Return the polygon that must be drawn, associated with this contour.
     * @return the <code>Polygon</code> that must be drawn 
     */
    public Polygon getPolygon() 
    {
		return poly;
    }
    

    /**
     * Replace the polygon defining the shape of this contour.
     */
    public void setPolygon(Polygon p) 
    {
		poly = p;
		_centerX = DiagramItem.mean(p.xpoints, p.npoints);
		_centerY = DiagramItem.mean(p.ypoints, p.npoints);
    }


	/**
	 * Returns the abstract contour associated with this element.
	 */
	public Contour getContour()
	{
		return contour;
	}
	
	
    public String getType() 
    {
		return "contour";
    }


    /**
     * 
     * @return the x coordinate of the centre of mass
     */
    public float getX()
    {
		return _centerX;
    }

    /**
     * 
     * @return the y coordinate of the centre of mass
     */
    public float getY()
    {
		return _centerY;
    }


    public void translateTo(float x, float y) 
    {
		poly.invalidate();
		poly.translate((int)(x-_centerX),(int) (y-_centerY));      
		_centerX = x;
		_centerY = y;
    }
	
    
    /**
     * Returns a set of handles, to draw over mouse position, to display
     * the polygon, so the user can drag over them and change it.
     * 
     * @overrides getHandles in DiagramItem
     */
	public Set getHandles()
	{
		Set res = new LinkedHashSet();
		for (int i=0; i<poly.npoints; i++)
		{
			Handle h = new Handle(poly.xpoints[i], poly.ypoints[i], this);
			res.add(h);
		}
		return res;
	}


	/**
	 * Draw the label at a given position 
	 */
    public void drawLabel(Graphics g)
    {
	Point2D point = getLabelPosition();
	// The text starts 4 pixels to the right of the label position, with its baseline at the
	// label's y.
	int msgX = (int) point.getX() + 4;
	int msgY = (int) point.getY();
	
	String text = getLabel();
	
	if (_font == null)
	    _font = g.getFont();
	
	Font backup = g.getFont();
	
	g.setColor(_foreColor);
	g.setFont(_font);
	g.drawString(text, msgX, msgY); 
	
	// Only the font is restored; the colour set above stays on g.
	g.setFont(backup);
    }
    

    /**
     * Place the label of the contour at the rightmost point
     * of its polygon. It must be called after any
     * operation that can affect vertexes.
     *
     * @overrides autoPlaceLabel in DiagramItem
     */
    public void autoPlaceLabel()
    {
		int[] xy = AreaPolygonAdapter.getRightmostPoint(poly);
		setLabelPosition(new Point2D.Float(xy[0],xy[1]));
    }
    


    public String toString() 
    {
		return new StringBuffer().append(contour).append("_").append(stringOf(getPolygon())).toString();
    }
    

    public DiagramItem getClone()
    {
		// clone abstract contour
		Contour newC = contour.getClone();
		// clone polygon
		Polygon newP = new Polygon(poly.xpoints,poly.ypoints,poly.npoints);		
		
		ContourPolygon res = new ContourPolygon(newC,newP);
		res.setAttributes(this);
		return res;
    }
    

    public String id()
    {
		return new StringBuffer("contour polygon ").append(this.getLabel()).toString();
    }
}
