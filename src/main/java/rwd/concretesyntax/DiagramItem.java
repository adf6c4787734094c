package rwd.concretesyntax;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;

/**
 * Base for drawable diagram elements; it holds colours, font, thickness, label and centre.
 */
public class DiagramItem extends Observable implements Serializable	{

	/**
	 * The default has no shape.
	 */
	public Shape getShape() { return null ; }
	
	/** returns a smooth shape. Returns null by default.
	 */
	public Shape getShape(boolean smooth)	{ return null ; }

	public Set getHandles()	{
		Set s = new HashSet() ;
		return s ;
	}

	public Color getForeColor() { return _foreColor ; }
	public void setForeColor(Color foreColor)	{
		_foreColor = foreColor ;
	}
	
	public Color getBackColor() { return _backColor ; }
	
	public void mixBackColor(Color color) { _backColor = color ; }
	
	public void setBackColor(Color backColor) { _backColor = backColor; }
	
	public float getThickness() { return _thickness ; }
	public void setThickness(float thickness)	{
		_thickness = thickness ;
	}
	// translates the DiagramItem by dx and dy
	public void translateTo(float dx, float dy)	{
		_centerX += dx ;
		_centerY += dy ;
	}
	
	protected void translateLabelTo(float dx, float dy)	{
		_labelX += dx ;
		_labelY += dy ;
	}
	
	/** returns the label */
	public String getLabel() { return _label ; }
	
	/** sets the label. */
	public void setLabel(String label)	{
		_label = label ;
	}
	
	/** sets location */
	public void setLocation(float x, float y)	{
		_centerX = x ;
		_centerY = y ;
	}
	
	public Point2D getLabelPosition()	{
		return new Point2D.Float(_labelX, _labelY) ;
	}
	
	/**
	 * A null point places the label at the centre. autoPlaceLabel passes a non-null point, so this
	 * does not recurse.
	 */
	public void setLabelPosition(Point2D point)	{
		if(point != null)	{
			float x = (float)point.getX() ;
			float y = (float)point.getY() ;
			// translates the label
			_labelX = x ;
			_labelY = y ;
		}
		else
			// automatic positioning
			autoPlaceLabel() ;
	}
	
	public void autoPlaceLabel()	{
		setLabelPosition(new Point2D.Float(_centerX, _centerY)) ;
	}
	
	/** draws the label at the label position.
	 * Note: the position may have to be transformed to the
	 * coordinates of the graphics object, for instance if
	 * the drawLabel method is invoked from a DiagramCanvas
	 */
	public void drawLabel(Graphics g)	{
		// the label of derived contours is not drawn
		if(this instanceof ConcreteContour)	{ 
			ConcreteContour cp = (ConcreteContour)this ;
			if(cp.isDerived()) return ;
		}
		String text = getLabel() ;
		// no or empty text means no printing
		if(text == null || text.length() == 0) return ;
		Point2D point = getLabelPosition() ;
		// The text is drawn 4 pixels to the right of the label point.
		int msgX = (int)(point.getX()) + 4 ;
		int msgY = (int)(point.getY()) ;
		// When unset, the font is taken from the first Graphics used and kept. The Graphics font
		// is restored afterwards, but its colour is not.
		if(_font == null) _font = g.getFont() ;
		Font backup = g.getFont() ;
		g.setColor(_foreColor) ;
		g.setFont(_font) ;
		String res = replaceUnicodeSequences(text) ;
		g.drawString(res, msgX, msgY) ;
		// restores the old font
		g.setFont(backup) ;
	}
	// end of drawLabel
	
	public Color getTextColor() { return _textColor ; }
	public void setTextColor(Color color)	{
		_textColor = color ;
	}
	public Font getFont() { return _font ; }
	public void setFont(Font font)	{
		_font = font ;
	}
	
	public boolean isAttached() { return isAttached ; }
	
	public void setAttached(boolean b) { isAttached = b ; }
	
	public void setAttributes(DiagramItem newItem)	{
		// The source label must not be null, or the String copy throws. The centre and attachment
		// flag are not copied.
		_label = new String(newItem._label) ;
		setLabelPosition(newItem.getLabelPosition()) ;
		_backColor = newItem._backColor ;
		_foreColor = newItem._foreColor ;
		_font = newItem._font ;
		_thickness = newItem._thickness ;
		_textColor = newItem._textColor ;
	}
	
	/**
	 * The copy is a plain DiagramItem carrying only the attributes copied by setAttributes.
	 */
	public DiagramItem getClone()	{
		DiagramItem di = new DiagramItem() ;
		di.setAttributes(this) ;
		return di ;
	}
	
	public String id() {
		return "diagram item " + getLabel() ;
	}
	
	/**
	 * Averages the first n entries. For example, {1,2,6} with n=3 gives 3.0; n=0 gives NaN.
	 */
	public static float mean(int[] x, int n)	{
		float s = 0 ;
		for(int i=0; i < n; i++)	{
			s += x[i] ;
		}
		s /= n ;
		return s ;
	}
	
	public static String replaceUnicodeSequences(String s) {
		String res = "" ;
		boolean inSequence = false ;
		if(s == null) return res ;
		for(int i=0, n=s.length(); i < n; i++) {
			char ch = s.charAt(i) ;
			if(ch == '\\') {
				// a unicode sequence may start
				// first check we are looking at a unicode sequence
				char value = 0 ;
				boolean ok = true ;
				if((i+1 < n) && (Character.toLowerCase(s.charAt(i+1)) == 'u')) {
					for(int j=0; j < 4; j++) {
						if(i+2+j < n) {
							char ch1 = s.charAt(i+2+j) ;
							int digit = Character.digit(ch1, 16) ;
							if(digit < 0) ok = false ;
							value =  (char)((value * 16) + digit) ;
						}
						else
							ok = false ;
					}
				}
				else ok = false ;
				// if ok, add the new value and move
				if(ok) {
					res += value ;
					// Together with the loop increment, this skips all six characters of the
					// sequence.
					i += 5 ;
				}
				else res += ch ;
			}
			else res += ch ;
		}
		
		return res ;
	}
	
	/**
	 * Formats as "Polygon[(0,0),(4,0)]", with no trailing comma.
	 */
	protected static String stringOf(Polygon p)	{
		String s = "Polygon[" ;
		for(int i=0; i < p.npoints; i++)	{
			s += "(" + p.xpoints[i] + "," + p.ypoints[i] + ")" ;
			if(i < p.npoints-1) s += "," ;
		}
		s += "]" ;
		return s ;
	}

	protected Color _foreColor = Color.black ;
	protected Color _backColor = Color.white ; // background color
	/**
	 * The font and thickness defaults are read from the editor settings each time an item is
	 * constructed.
	 */
	protected java.awt.Font _font = EditorFrame.options.getFont() ; // font
	protected float _thickness = DiagramCanvas.DEFAULT.getLineWidth() ; // line thickness
	protected Color _textColor = Color.black ;
	protected boolean isAttached ; // determines if a diagram element is attached to a decoration or not.
	
	// the label is a string whose position is characterised by
	// one point, specified by _labelX and _labelY
	protected String _label = "" ;
	protected float _labelX = 0.0f ;
	protected float _labelY = 0.0f ;
	
	protected float _centerX, _centerY ; // center coordinates
}
