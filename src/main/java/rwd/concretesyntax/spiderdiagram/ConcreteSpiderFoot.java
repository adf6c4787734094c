/*
 * Represents one spider foot as a drawable item whose shape depends on its type: a circle for
 * NORMAL, a six-petal star for UNIVERSAL and a circled cross for SCHROEDINGER. getShape rebuilds
 * the shape around the current centre on every call and caches it in a transient field. draw fills
 * and outlines that shape in the back colour and then draws the label. Moving the foot re-places
 * the label, and the foot also carries the string of the zone it was created for.
 */
package rwd.concretesyntax.spiderdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.Handle;

/**
 * Class to represent a spider's foot in Spider Diagrams.
 */
public class ConcreteSpiderFoot extends DiagramItem implements Serializable {
    public ConcreteSpiderFoot(String label, int type) {
        // The label is placed before the type and location are set; setLocation and translateTo
        // place it again later.
        setLabel(label);
        autoPlaceLabel();
        setType(type);
        setBackColor(Color.black);
    }
    
    public Shape getShape(boolean smooth) {
        switch (_type) {
        case NORMAL:
            // Draws a circle of radius _size around the centre, so it is 60 pixels across at the
            // default size.
            _shape = new Ellipse2D.Float(_centerX-_size, _centerY-_size, _size*2, _size*2);
            break;
        case UNIVERSAL:
            // Build a six-pointed star from rotated copies of a single petal.
            GeneralPath petal = new GeneralPath();  // single petal.
            // The petal reaches 65 pixels from the centre and is 28 pixels wide at 40 out; these
            // sizes do not depend on _size.
            petal.moveTo(_centerX, _centerY);
            petal.lineTo(_centerX-14, _centerY+40);
            petal.lineTo(_centerX+0, _centerY+65);
            petal.lineTo(_centerX+14, _centerY+40);          
            petal.lineTo(_centerX, _centerY);
            
            // rotate by 30 degrees
            petal.transform(AffineTransform.getRotateInstance(0.5235987755982988, (double)_centerX, (double)_centerY));
            GeneralPath star = new GeneralPath();
            // Append the petal 6 times, rotating it by 60 degrees each time.
            for (int i=0; i<6; i++) {
                star.append(petal, true);
                petal.transform(AffineTransform.getRotateInstance(1.0471975511965976, (double)_centerX, (double)_centerY));
            }
            
            _shape = star;
            break;
        case SCHROEDINGER:
            GeneralPath cross = new GeneralPath();
            cross.moveTo(_centerX+2*_size, _centerY);
            cross.lineTo(_centerX-2*_size, _centerY);
            cross.moveTo(_centerX, _centerY-2*_size);
            cross.lineTo(_centerX, _centerY+2*_size);
            // Add the surrounding circle to the path.
            cross.append(new Ellipse2D.Float(_centerX-2*_size, _centerY-2*_size, _size*4, _size*4), true);
            // Turning by -135 degrees sets the cross's arms on the diagonals; the circle looks the
            // same after the turn.
            cross.transform(AffineTransform.getRotateInstance(Math.toRadians(-135), (double)_centerX, (double)_centerY));
            _shape = cross;
            break;
        }
        // Any other type leaves the previously cached shape, which may be null.
        return _shape;
    }
    
	public Shape getShape() {
		return getShape(false);
	}
    
    public void draw(Graphics2D g, boolean smoothed) {
        Shape shape = getShape(smoothed);
        BasicStroke stroke =
            new BasicStroke(
                getThickness(), // line width
                BasicStroke.CAP_BUTT, // end cap style
                BasicStroke.JOIN_ROUND // line join style
                );
        g.setStroke(stroke);
        g.setColor(getBackColor());
        // Filling and then stroking in the same colour draws a solid foot that also includes the
        // stroke's width around it.
        g.fill(shape);
        g.draw(shape);
        drawLabel(g);
    }
    
    public Handle getHandle() {
        // The single handle sits at the centre and refers back to this foot.
        return new Handle(_centerX, _centerY, this);
    }
    
    public Set getHandles() {
    	Set res = new LinkedHashSet();
        res.add(getHandle());
        return res;
    }
    
    public void translateTo(float dx, float dy) {
        // Moves the centre by the given offsets rather than to them, then re-places the label.
        _centerX += dx; _centerY += dy;
        autoPlaceLabel();
    }
    
    public void setLocation(int x, int y) {
        _centerX = x;
        _centerY = y;
        autoPlaceLabel();
    }
    
    public int getX() {
        return (int)_centerX;
    }
    
    public int getY() {
        return (int)_centerY;
    }
    
    public void setZone(String zone) {
        _zone = zone;
    }
    
    /**
     * Sets the foot type: NORMAL (existential), UNIVERSAL or SCHROEDINGER.
     * Normal feet are drawn with the default line width, all others thin.
     * @param type the foot type.
     */
    public void setType(int type) {
        _type = type;
        if (type == NORMAL) {
            setThickness(DiagramCanvas.DEFAULT.getLineWidth());
        }
        else {
            setThickness(DiagramCanvas.THIN.getLineWidth());
        }
    }
    
    public int getType() {
        return _type;
    }
    
    public String getZone() {
        return _zone;
    }
    
    public boolean isUniversal() {
        if (_type == UNIVERSAL)
            return true;
        else
            return false;
    }
    
    public boolean isExistential() {
        // A SCHROEDINGER foot is neither universal nor existential.
        if (_type == NORMAL)
            return true;
        else
            return false;
    }
    
    public DiagramItem getClone() {
        // Copies the label, type, location and attributes; the observers go into a new set that
        // holds the same observer objects.
        ConcreteSpiderFoot newFoot = new ConcreteSpiderFoot(_label, _type);
        newFoot.setLocation(getX(), getY());
        newFoot.setAttributes(this);
        newFoot.observers = new LinkedHashSet(observers);
        return newFoot;
    }
    
    public String toString() {
        return getLabel()+"("+getX()+","+getY()+")";
    }
    
    public String id() {
        // Any type other than UNIVERSAL or SCHROEDINGER is reported as existential. A universal
        // foot labelled a at (10,20) gives "universal spider foot a at (10,20)", and an empty
        // label leaves that part out.
        String s = "";
        switch (getType()) {
            case UNIVERSAL:
                s += "universal";
                break;
            case SCHROEDINGER:
                s += "schroedinger";
                break;
            default:
                s += "existential";
        }
        s += " spider foot ";
        if (getLabel().length() > 0)
            s += getLabel()+" ";
        s += "at ("+getX()+","+getY()+")";
        return s;
    }
    
    /**
     * These are the type codes stored by setType; getShape builds a shape only for these three.
     */
    public static final int NORMAL = 1;
    public static final int UNIVERSAL = 2;
    public static final int SCHROEDINGER = 3;

    private int _type;
    private int _size = 30; // radius of a normal foot
    private String _zone = "";
    
    // Cached shape, not serialized.
    private transient Shape _shape;
    static final long serialVersionUID = -4018921914396685223L;

}
