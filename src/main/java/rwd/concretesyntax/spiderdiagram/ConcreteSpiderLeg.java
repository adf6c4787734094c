package rwd.concretesyntax.spiderdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.DiagramCanvas;

/**
 * Class representing a single line segment in a spider diagram.
 */

public class ConcreteSpiderLeg extends DiagramItem implements Serializable
{
    /**
     * Leg types: single line segment connecting two feet;
     * line segment preceded by the universal spider constraint
     * symbol;
     * line segment preceded by the tie symbol.
     */

    public static final int NORMAL   = 1;
    public static final int STRAND   = 2;
    public static final int TIE      = 3;

    /**
     * One of NORMAL, STRAND or TIE; any other value makes getShape return null and id() report
     * "leg".
     */
    private int _type;

    public ConcreteSpiderLeg (String label, 
			      ConcreteSpiderFoot source, 
			      ConcreteSpiderFoot target,
			      int type)
    {
	_label      = label;
	_source     = source;
	_target     = target;
	// setType also sets the thickness, so a TIE leg starts thin and every other type starts at the
	// default width.
	setType(type);
	setBackColor(Color.BLACK);
    }

    /**
     * Draw and leg in graphics2D context g and using smoothing.
     */

    public void draw (Graphics2D g, boolean smoothed)
    {
	// The feet are drawn before the leg's stroke, so the leg is painted over them.
	Shape shape = getShape(smoothed);
	getSource().draw(g,smoothed);
	getTarget().draw(g,smoothed);

	// CAP_BUTT ends the stroke exactly at the foot centres instead of extending past them.
	BasicStroke stroke 
	    = new BasicStroke(getThickness(),
			      BasicStroke.CAP_BUTT,
			      BasicStroke.JOIN_ROUND);

	g.setStroke(stroke); 
	g.setColor(getForeColor());
	g.draw(shape);
    }

    /**
     * Provide a Shape that defines the outline of an item.
     * @param smooth       Boolean indicating whether draw item
     *                     smoothly or not.
     * @return             The outline as a Shape.
     */

    public Shape getShape (boolean smooth)
    {
	Shape shape                     = null;
	GeneralPath path                = null;

	int x1                          = _source.getX();
	int y1                          = _source.getY();
	int x2                          = _target.getX();
	int y2                          = _target.getY();

	/**
	 * Types of spider leg:
	 * a simple line segment;
	 * a line segment preceded by the universal
	 *    constraint symbol: a half circle above the
	 *    source foot and below the target foot;
	 * a line segment preceded by the tie symbol: a slanted minus sign.
	 */

	switch (_type) {

	case NORMAL:

	    // Path from the source foot's centre to the target foot's centre.
	    path = new GeneralPath(); 
	    path.moveTo( x1, y1 );     
	    path.lineTo(x2,y2);
	    path.quadTo((x1+x2)/2,(y1+y2)/2,x2,y2);
	    shape = path;

	    break;

	case STRAND:

	    // The control points are the midpoint shifted by half the leg vector turned a quarter turn
	    // each way, giving an S-shaped wave. Example: feet (0,0) and (100,0) give mid (50,0), left
	    // control (50,50) and right control (50,-50). Integer division truncates odd sums.
	    int xmid       = (x1+x2)/2;
	    int ymid       = (y1+y2)/2;
	    int xmidleft   = xmid - (ymid-y1);
	    int ymidleft   = ymid + (xmid-x1);
	    int xmidright  = xmid + (ymid-y1);
	    int ymidright  = ymid - (xmid-x1);

	    path = new GeneralPath(); 
	    path.moveTo( x1, y1 );
	    path.curveTo(xmidleft,ymidleft,xmidright,ymidright,x2,y2);
	    shape = path;
	    
	    break;

	case TIE:

	    path = new GeneralPath();

	    // unit vector along the target line	    
	    int dx = x2 - x1;
	    int dy = y2 - y1;
	    // When both feet share a position the length is 0 and the unit components become NaN
	    // (float 0/0).
	    float length = (float) Math.sqrt(dx*dx+dy*dy);
	    float unitx = dx/length;
	    float unity = dy/length;

	    // (unity, -unitx) is the unit normal, so the tie is two lines parallel to the leg, each
	    // _scale pixels from it.
	    path.moveTo(x1 + unity * _scale, y1 - unitx * _scale);
	    path.lineTo(x2 + unity * _scale, y2 - unitx * _scale);

	    path.moveTo(x1 - unity * _scale, y1 + unitx * _scale);
	    path.lineTo(x2 - unity * _scale, y2 + unitx * _scale);

	    shape = path;

	    break;
	}


	// Null when _type matches none of the cases.
	return shape;
    }

    public Shape getShape ()
    {
	return getShape(false);
    }

    /**
     * Set the translation vector.
     * @param dx            Float;  change to x coordinate.
     * @param dy            Float;  change to y coordinate.
     */

    public void translateTo (float dx, float dy)
    {
	// A leg has no coordinates of its own; moving it moves both feet by the same amount.
	_source.translateTo(dx,dy);
	_target.translateTo(dx,dy);
    }

    /**
     * Get the handles of this leg: the two feet connecting this leg
     */

    public Set getHandles ()

    {
	// Insertion order keeps the source handle before the target handle; if both feet return the
	// same handle, the set holds only one.
	Set _handles = new LinkedHashSet();
	_handles.add(getSource().getHandle());
	_handles.add(getTarget().getHandle());

	return _handles;
    }

    public void setType (int type)
    {
	_type = type;

	if (type == ConcreteSpiderLeg.TIE)
	    setThickness(DiagramCanvas.THIN.getLineWidth());
	else 
	    setThickness(DiagramCanvas.DEFAULT.getLineWidth());
    }

    public int getType ()
    {
	return _type;
    }

    public ConcreteSpiderFoot getSource ()
    {
	return _source;
    }

    public ConcreteSpiderFoot getTarget ()
    {
	return _target;
    }

    public double getSquaredLength ()
    {
	double x1 = _source.getX();
	double y1 = _source.getY();
	double x2 = _target.getX();
	double y2 = _target.getY();
	return (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1);
    }

    public DiagramItem getClone ()
    {
	// The copy gets feet from getClone on each foot rather than sharing _source and _target.
	ConcreteSpiderFoot newSource = (ConcreteSpiderFoot) _source.getClone();
	ConcreteSpiderFoot newTarget = (ConcreteSpiderFoot) _target.getClone();

	ConcreteSpiderLeg newLeg = new ConcreteSpiderLeg(_label,newSource,newTarget,_type);
	newLeg.setAttributes(this);
	return newLeg;
    }
    
    public String toString ()
    {
	return new StringBuffer("(").append(getSource()).append(",").append(getTarget()).append(")").toString();
    }
    
    public String id ()
    {
	String s;

	switch (getType()) {

	case ConcreteSpiderLeg.STRAND: s = "strand" ; break;

	case ConcreteSpiderLeg.TIE   : s = "tie"    ; break;

	case ConcreteSpiderLeg.NORMAL:
	default:                       s = "leg"    ; break;
	}

	// An empty label is left out. Example: "strand s between <source id> and <target id>".
	if (getLabel().length() != 0) 
	    s = new StringBuffer(s).append(" ").append(getLabel()).toString();
	
	return new StringBuffer(s).append(" between ").append(getSource().id()).append(" and ").append(getTarget().id()).toString();
    }

    /**
     * Offset in pixels of each tie line from the centre line, so the two lines are 40 apart.
     */
    private int _scale = 20;
    private ConcreteSpiderFoot _source, _target;
}
