package rwd.concretesyntax.eulerdiagram;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.ContourHandle;
import rwd.gui.editor.EditorFrame;
import rwd.metrics.AreaPolygonAdapter;

/**
 * The default version of a concrete syntax element representing the Contour
 * abstract syntax element/ It uses java.awt.Polygon.
 */
public class ConcreteContour extends DiagramItem implements Comparable, Serializable , Polygonal
{ 
	/**
	 * The rectangle bounding the polygon, whose corners are dragged
	 * by the user to resize the contour.
	 */
	public Polygon _border;
	
	/**
	 * The number of points in the approximating polygon.
	 */
	protected int _numPoints;
	/**
	 * The polygon approximating the shape of the contour.
	 */
	protected Polygon _polygon;

	/**
	 * Create a new diagram item for a contour, from a given abstract contour
	 * and a polygon approximating its shape. The shape of the original polygon
	 * is replaced by a polygon approximating the ellipse inscribed in its
	 * bounding box, with the same number of points.
	 */
	public ConcreteContour(Contour contour, Polygon poly)
	{
		super.setLabel(contour.getLabel());
		
		// The point count must be read before makePolygon, and the border must be built before it,
		// because the new polygon is derived from both.
		_numPoints = poly.npoints;
		_border = this.makeBorder(poly);
		_polygon = this.makePolygon(_border,_numPoints);
		// The centre is the mean of the original points, not of the regenerated ellipse polygon,
		// so it can differ from the ellipse's geometric centre.
		_centerX = DiagramItem.mean(poly.xpoints, poly.npoints);
		_centerY = DiagramItem.mean(poly.ypoints, poly.npoints);
		// label is automatically placed
		autoPlaceLabel();
	}
	
	public Polygon getPolygon()
	{
		return _polygon;
	}
	
	
	/**
	 * Replace the polygon defining the shape of this contour,
	 * and recompute its bounding rectangle.
	 */
	public void setPolygon(Polygon p)
	{
		// Only the border and point count follow the new polygon; the centre and label position
		// keep their old values.
		_border = this.makeBorder(p);
		_numPoints = p.npoints;
		_polygon = p;
	}
	
	/**
	 * Returns the abstract contour associated with this element.
	 *
	 * @see setContour 
	 */
	public Contour getContour()
	{
		// The abstract contour is looked up by label, so it is whatever Contour.getContour returns
		// for the current label, and setContour only changes that label.
		return Contour.getContour(this.getLabel());
	}
	
	/**
	 * Changes the underlying abstract contour.
	 */
	public void setContour(Contour newc)
	{
		this.setLabel(newc.getLabel());
	}
	
	public String getType() 
	{
		return "contour";
	}
	
	/**
	 *
	 * @overrides getX in DiagramItem
	 */
	public float getX() 
	{
		return _centerX;
	}
	
	
	/**
	 *
	 * @overrides getY in DiagramItem
	 */
	public float getY() 
	{
		return _centerY;
	}
	
	/**
	 * It should used substituted with getShape(boolean smooth) when drawing
	 *
	 * @see getShape(boolean smooth)
	 */
	public Shape getShape()
	{
		return getShape(false);
	}
	
	/**
	 * Return the shape that must be drawn, associated with this contour.
	 * It is an ellipse when EditorFrame.options.isAsEllipse() is true,
	 * otherwise the polygon, smoothed when requested.
	 * @return the shape that must be drawn
	 */
	public Shape getShape(boolean smooth)
	{
		// The ellipse option takes precedence over smoothing and is built from the border, so
		// point edits made with movePoint do not show in this mode.
		if (EditorFrame.options.isAsEllipse()){
			return makeEllipse(_border);
		} else
		{
			if (smooth)
				return AreaPolygonAdapter.getSmoothedShape(getPolygon(),AreaPolygonAdapter.BEZIER_CONTROL_DISTANCE); 
			else
				return getPolygon(); 
		}
	}
	
	/**
	 * Does a draw of this object on the given graphic context
	 * using the specified layout options - parameter smooth
	 * is true when smoothing curves was asked.
	 * 
	 * @param g the Graphics where is drawn the diagram item
	 */ 
	public void draw(Graphics2D g, boolean smoothed) 
	{
		Shape shape = getShape(smoothed);

		BasicStroke stroke = new BasicStroke(
											 this.getThickness(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);

		// The stroke and colour set here stay on g after the call.
		g.setStroke(stroke);
		g.setColor(getForeColor());
		g.draw(shape);

		this.drawLabel(g);
	}
	
	
	/**
	 * Returns a set of handles, to draw over mouse position, so the user
	 * can drag over them and change the shape.
     * The returned set first contains the border handles, one for each corner
     * of the bounding rectangle, then the handles of the polygon points.
     * The handles of each group are inserted in the set keeping the same sequence
     * of points as in the border and polygon indices.
	 */
	public Set getHandles()
	{
		// Insertion order is kept: border handles 0..3 come first, then polygon handles 0..n-1.
		// Indices repeat across the two groups, and only the isBorder flag tells them apart.
		Set res = new LinkedHashSet();
		
		for (int i=0; i<_border.npoints; i++)
		{
			ContourHandle h = new ContourHandle(_border.xpoints[i], _border.ypoints[i], i, this);
			h.setIsBorder(true);
			res.add(h);
		}
		
		for (int i=0; i<_polygon.npoints; i++)
		{
			ContourHandle handle = new ContourHandle(_polygon.xpoints[i],_polygon.ypoints[i],i,this);
			handle.setIsBorder(false);
			res.add(handle);
		}
		
		return res;
	}



	/**
	 * Moves this item (and its contour, even when not visible)
	 * to a new position. And all its elements, such as label, points, etc.
	 *
	 * @overrides translateTo in DiagramItem
	 */
	public void translateTo(float dx, float dy)
	{
		_border.invalidate();
		_polygon.invalidate();
		// The casts truncate, so for dx = 2.7 the points move by 2 while the centre moves by 2.7.
		_border.translate((int)dx,(int)dy);
		_polygon.translate((int)dx,(int)dy);
		setLocation(_centerX + dx, _centerY + dy);
		this.translateLabelTo(dx,dy);
		
	}
	
	/**
	 * Resizes this item (and its contour, even when not visible)
	 * by moving one of its point.
	 *
	 */
	public void resize(int point, float _previousX, float _currentX, float _previousY, float _currentY)
	{
		// keep relative position of label with respect to rightmost point of polygon
		Point2D lpos = this.getLabelPosition();
		// The label offset is taken before the border changes. For example, a label at (105,50)
		// with the rightmost point at (100,48) gives an offset of (5,2).
		int[] xy = AreaPolygonAdapter.getRightmostPoint(_polygon);
		int xoff = (int)lpos.getX() - xy[0];
		int yoff = (int)lpos.getY() - xy[1];

		// first update bounding polygon
		updateBorder(_border,point,_previousX,_currentX,_previousY,_currentY);

		// then generate a similar polygon with the same number of points
		_numPoints = _polygon.npoints;
		// The polygon is rebuilt as an ellipse inside the new border, so any earlier movePoint
		// edits are discarded.
		Polygon newPoly = this.makePolygon(_border,_numPoints);
		_polygon.invalidate();
		_polygon = newPoly;

		// a null translation refreshes the cached bounds
		this.translateTo(0,0);
		// The label is put back on the new rightmost point, then shifted by the saved offset.
		this.autoPlaceLabel();
		_labelX += (float)xoff;
		_labelY += (float)yoff;
	}
	
	/**
	 * Moves a point of the polygon whose index is specified (array index base is 0).
	 * Observe this updates the shape of the contour, but
	 * not also the bounding polygon, to update it call resize.
	 *
	 * @see resize
	 */
	public void movePoint(int point, float _previousX, float _currentX, float _previousY, float _currentY)
	{
		float dx = _currentX - _previousX;
		float dy = _currentY - _previousY;
		// The compound assignment narrows to int, so 10 += 2.7 gives 12. The border, centre and
		// label are not touched.
		_polygon.xpoints[point] += dx;
		_polygon.ypoints[point] += dy;
		_polygon.invalidate();
	}

	/**
	 * Moves the given point to a new specified position and updates
	 * accordingly the points in the bounding polygon.
	 *
	 * @param _border a polygon of 4 points, where the specified point
	 * is moved, moving the other points accordingly to keep the polygon rectangular
	 * @param point the index of the point to be moved
	 * @param _previousX the old x coordinate of the point
	 * @param _currentX the new x coordinate of the point
	 * @param _previousY the old y coordinate of the point
	 * @param _currentY the new y coordinate of the point
	 */
	protected void updateBorder(Polygon _border, int point, 
								float _previousX, float _currentX, float _previousY, float _currentY)
	{
		
		// moves the point	
		float dx = _currentX - _previousX;
		float dy = _currentY - _previousY;
			
		// The point must be a corner index 0..3, since the border always has 4 points; any other
		// index throws.
		_border.xpoints[point] += dx;
		_border.ypoints[point] += dy;
		_border.invalidate();
			
		// apply simmetry to the other two points moved by mouse
		if (point == getTopLeft())
		{
			_border.xpoints[getBottomLeft()] = _border.xpoints[point];
			_border.ypoints[getTopRight()] = _border.ypoints[point];
		} else
			if (point == getTopRight())
			{
				_border.xpoints[getBottomRight()] = _border.xpoints[point];
				_border.ypoints[getTopLeft()] = _border.ypoints[point];
			} else
				if (point == getBottomRight())
				{
					_border.xpoints[getTopRight()] = _border.xpoints[point];
					_border.ypoints[getBottomLeft()] = _border.ypoints[point];
				} else
						if (point == getBottomLeft())
						{
							_border.xpoints[getTopLeft()] = _border.xpoints[point];
							_border.ypoints[getBottomRight()] = _border.ypoints[point];
						}
	}
	
	
	/**
	 * Moves the label text by the difference between
	 * the current and the previous position.
	 */
	protected void translateLabel(float _previousX, float _currentX, float _previousY, float _currentY)
	{
		float dx = _currentX - _previousX;
		float dy = _currentY - _previousY;
		_labelX += dx; _labelY += dy;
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
		int[] xy = AreaPolygonAdapter.getRightmostPoint(_polygon);
		setLabelPosition(new Point2D.Float(xy[0],xy[1]));
	}


        
	
	/**
	 * Compare using the labels
	 */
	public int compareTo(Object o)
	{
		if (o instanceof ConcreteContour)
			return _label.compareTo(((ConcreteContour)o)._label);
		else
				return -1;
	}
	
	public boolean isDerived()
	{
		return Contour.getContour(this.getLabel()).isDerived();
	}

	public String toString()
	{
		// The hash code keeps strings distinct for contours that share a label.
		return new StringBuffer().append(getLabel()).append("-").append(hashCode()).toString();
	}


	/**
	 * Clone the polygon, then use it with the same abstract contour
	 * to build a new concrete contour
	 *
	 * @see ConcreteContour 
	 */
	public DiagramItem getClone()
	{
		// java.awt.Polygon copies the arrays, so the clone shares no points. The constructor then
		// reshapes it into an ellipse with the same number of points.
		Polygon newP = new Polygon(_polygon.xpoints, _polygon.ypoints, _polygon.npoints);
		ConcreteContour res = new ConcreteContour(this.getContour(),newP);
		res.setAttributes(this);
		return res;
	}
	

	public String id()
	{
		return new StringBuffer("contour ").append(this.getLabel()).toString();
	}

    
	/**
	 * Make the rectangle bounding the given polygon, with its corners
	 * ordered top-left, top-right, bottom-right, bottom-left.
	 */
	protected Polygon makeBorder(Polygon poly)
	{
		Rectangle2D rect = poly.getBounds2D();
		
		// Polygon bounds are integer-based, so these casts lose nothing.
		int minX = (int)rect.getMinX();
		int maxX = (int)rect.getMaxX();
		int minY = (int)rect.getMinY();
		int maxY = (int)rect.getMaxY();
		
		// The corner order top-left, top-right, bottom-right, bottom-left must match the indices
		// returned by getTopLeft through getBottomLeft.
		int[] xs = new int[]{minX,  maxX,  maxX,  minX};
		int[] ys = new int[]{minY,  minY,  maxY,  maxY};
		return new Polygon(xs,ys,4);
	}


	/**
	 * Make a convex polygon approximating an ellipse, with the
	 * same major and minor axis as the rectangle defined by border
	 *
	 * @param border should be a rectangle, describing the edges of
	 * the main ellipse, this is normally the bounding box of the polygon
	 * to approximate
	 * @param numPoints the number of points used to approximate the polygon
	 */
	protected Polygon makePolygon(Polygon border, int numPoints)
	{
		Rectangle2D rect = border.getBounds2D();
		
		double minX = rect.getMinX();
		double maxX = rect.getMaxX();
		double minY = rect.getMinY();
		double maxY = rect.getMaxY();
		
		// For a border spanning 0..100 by 0..50, the centre is (50,25) with a = 50 and b = 25.
		double x0 = (minX + maxX)/2;
		double y0 = (minY + maxY)/2;
		double a = (maxX - minX)/2;
		double b = (maxY - minY)/2;
		
		Polygon newPoly = makeEllipse(x0,y0,a,b,numPoints);
		return newPoly;
	}

	/**
	 * Make a polygon approximating an ellipse, with a polygon
	 * having the specified number of points
	 *
	 * @param x0 the centre x coordinate
	 * @param y0 the centre y coordinate
	 * @param a the horizontal semi-axis 
	 * @param b the vertical semi-axis 
	 * @param n the number of points to use to approximate the ellipse
	 */
	protected Polygon makeEllipse(double x0, double y0, double a, double b, int n)
	{
		int[] xs = new int[n];
		int[] ys = new int[n];
		double teta = 0;
		// When n is 0 the loop does not run and an empty polygon is returned. Point 0 lies at
		// angle 0, which is (x0 + a, y0), the rightmost point.
		double step = 2 * Math.PI / n;
		
		for (int i=0; i<n; i++)
		{
			double x = x0 + a * Math.cos( teta );
			double y = y0 + b * Math.sin( teta ); 
			// The cast truncates toward zero, so points can sit up to a pixel left of or above the
			// exact curve.
			xs[i] = (int)x;
			ys[i] = (int)y;
			teta += step;
			
		}
		Polygon newPoly = new Polygon(xs,ys,n);
		return newPoly;
	}  
	
	/**
	 * Make the ellipse inscribed in the bounding box
	 * of the given polygon.
	 *
	 * @param border the polygon whose bounding box contains the ellipse
	 */
	protected Shape makeEllipse(Polygon border)
	{
		Rectangle2D rect = border.getBounds2D();
		double minX = rect.getMinX();
		double maxX = rect.getMaxX();
		double minY = rect.getMinY();
		double maxY = rect.getMaxY();
		
		double x0 = (minX + maxX)/2;
		double y0 = (minY + maxY)/2;
		double a = (maxX - minX)/2;
		double b = (maxY - minY)/2;
		
		return new Ellipse2D.Double(x0 - a, y0 - b, a*2, b*2);
	}
	

	/**
	 * These indices are the positions of the corners produced by makeBorder.
	 */
	protected int getTopLeft()
	{
		return 0;
	}
	protected int getTopRight()
	{
		return 1;
	}
	protected int getBottomRight()
	{
		return 2;
	}
	protected int getBottomLeft()
	{
		return 3;
	}
	
}
