/*
 * A rectangular diagram item whose outline is a four-point polygon indexed top-left, top-right,
 * bottom-right, bottom-left, with a label anchored at the top-left corner and multi-line
 * reading-forest text anchored at the top-right. The constructor takes the centre and both anchors
 * from the polygon. Drawing strokes the outline, then the label, then the text. Moving shifts the
 * polygon, centre, label and text anchor together, while resizing drags one corner and copies its
 * coordinates onto the two adjacent corners.
 */
package rwd.concretesyntax.eulerdiagram;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.ContourHandle;
import rwd.gui.editor.Handle;

/** A labelled box carrying a reading forest. */
public class DecorationBox extends DiagramItem implements Serializable, Polygonal {

  /** Create a new decoration box. */
  public DecorationBox(final String label_,
		       final String readingForest_,
		       final Polygon polygon_) {
    setLabel(label_);
    setReadingForest(readingForest_);
    _polygon = polygon_;
    _centerX = mean(_polygon.xpoints, _polygon.npoints);
    _centerY = mean(_polygon.ypoints, _polygon.npoints);
    // The polygon must have at least two points, or these lookups of vertex 1 and vertex 0 throw.
    _readingForestX = _polygon.xpoints[getTopRight()];
    _readingForestY = _polygon.ypoints[getTopRight()];
    setLabelPosition
      (new Point2D.Float(_polygon.xpoints[getTopLeft()],
			 _polygon.ypoints[getTopLeft()]));
  }

  protected Polygon _polygon;

  protected String _readingForest;
  public String getReadingForest() {
    return _readingForest;
  }
  public void setReadingForest(final String readingForest_) {
    _readingForest = readingForest_;
  }

  //=============================================================================
  //	Methods inherited from Polygonal
  //=============================================================================

  public Polygon getPolygon() { return _polygon; }
  /**
   * The smoothed_ flag is ignored, and the live polygon itself is returned.
   */
  public Shape getShape(final boolean smoothed_) { return getPolygon(); }
  public Shape getShape() { return getShape(false); }
  
  protected double _readingForestX, _readingForestY; // Top-right corner.
  public Point2D getReadingForestPosition() {
    return new Point2D.Double(_readingForestX, _readingForestY);
  }
  public void setReadingForestPosition(final Point2D p_) {
    _readingForestX = p_.getX();
    _readingForestY = p_.getY();
  }
  
  public void draw(final Graphics2D g_, final boolean mode_) {
    final Polygon p = getPolygon();
    g_.setColor(getForeColor());
    final BasicStroke stroke = new BasicStroke(getThickness(), BasicStroke.CAP_BUTT, 
					       BasicStroke.JOIN_ROUND);
    g_.setStroke(stroke);
    g_.draw(p);

    drawLabel(g_);
    drawReadingTree(g_);
  }

  public void drawReadingTree(final Graphics2D g_) {
    // The first draw caches the graphics context's current font. Restoring the backup at the end
    // leaves the caller's font unchanged.
    if (_font == null) { _font = g_.getFont(); }
    final Font backup = g_.getFont();
    g_.setFont(_font);

    final String s = replaceUnicodeSequences(_readingForest);
    final FontMetrics fm = g_.getFontMetrics();
    computeWidth(s, fm);
    computeHeight(s, fm);
    // Each line's baseline steps down by one line height. With height 15, ascent 12 and anchor y
    // 40, three lines land at 52, 67 and 82.
    final int lh = computeHeight(fm);
    final int la = computeAscent(fm);
    computeDescent(fm);

    /* The text starts a fixed distance to the right of the reading
       forest position, one ascent below it. */
    int msgX = (int) _readingForestX + 100, msgY = (int) _readingForestY + la;
    
    // String.split drops trailing empty strings, so blank lines at the end of the text add no
    // height.
    final String[] lines = s.split("\n");
    for(int i = 0; i < lines.length; i++) {
      g_.drawString(lines[i], msgX, msgY);
      msgY += lh;
    }
    g_.setFont(backup);
  }

  /**
   * Returns the widest line in pixels, or 0 when fm_ is null.
   */
  private int computeWidth(final String s_, final FontMetrics fm_) {
    final String[] lines = s_.split("\n");
    int msgWidth = 0;
    for(int i = 0; i < lines.length; i++) {
      if(fm_ != null) {
	final int w = fm_.stringWidth(lines[i]);
	if(w > msgWidth) { msgWidth = w; }
      }
    }
    return(msgWidth);
  }

  private int computeHeight(final FontMetrics fm_) {
    int msgHeight = 0;
    if(fm_ != null) {
      msgHeight = fm_.getHeight();
    }
    return(msgHeight);
  }

  private int computeLeading(final FontMetrics fm_) {
    return(fm_.getLeading());
  }
  
  /**
   * The total block height is line height times line count. For example, 3 lines at 15 pixels give
   * 45.
   */
  private int computeHeight(final String s_, final FontMetrics fm_) {
    final String[] lines = s_.split("\n");
    int msgHeight = 0;
    if(fm_ != null) {
      msgHeight = fm_.getHeight() * lines.length;
    }
    return(msgHeight);
  }

  private int computeAscent(final FontMetrics fm_) {
    int ascent = 0;
    if(fm_ != null) {
      ascent = fm_.getMaxAscent();
    }
    return(ascent);
  }
  
  private int computeDescent(final FontMetrics fm_) {
    int descent = 0;
    if(fm_ != null) {
      descent = fm_.getMaxDescent();
    }
    return(descent);
  }

  public String getType() { return "box"; }

  public Set getHandles() {
    final Set res = new LinkedHashSet();
    // Each vertex yields one handle built with its index. The LinkedHashSet keeps the handles in
    // vertex order.
    for (int i = 0; i < _polygon.npoints; i++) {
      final Handle h =
        new ContourHandle(_polygon.xpoints[i], _polygon.ypoints[i], i, this);
      res.add(h);
    }
    return res;
  }
  
  public void translateTo(final float dx_, final float dy_) {
    // Cached bounds are dropped first.
    _polygon.invalidate();
    // The polygon moves by the truncated integer delta, while the centre, label and text anchor
    // add the float delta. A move of 2.7 shifts the vertices by 2 but the centre by 2.7.
    _polygon.translate((int) dx_, (int) dy_);
    _centerX += dx_;
    _centerY += dy_;
    translateLabelTo(dx_, dy_);
    translateForestTo(dx_, dy_);
  }

  protected void translateForestTo(final float dx_, final float dy_) {
    _readingForestX += dx_;
    _readingForestY += dy_;
  }
  
  public void resize
    (final int point_,
     final float previousX_, final float currentX_,
     final float previousY_, final float currentY_) {
    final float dx = currentX_ - previousX_, dy = currentY_ - previousY_;
    
    // Compound assignment to an int truncates the float sum.
    _polygon.xpoints[point_] += dx;
    _polygon.ypoints[point_] += dy;
    _polygon.invalidate();
    
    // Move the neighbouring corners too, so the box stays rectangular.
    if (point_ == getTopLeft()) {
      // Dragging top-left from (10,10) to (5,8) sets vertex 3's x to 5 and vertex 1's y to 8. The
      // label moves by (-5,-2) because it sits at this corner.
      _polygon.xpoints[getBottomLeft()] = _polygon.xpoints[point_];
      _polygon.ypoints[getTopRight()] = _polygon.ypoints[point_];
      translateLabelTo(dx, dy);
    }
    
    else if(point_ == getTopRight()) {
      _polygon.xpoints[getBottomRight()] = _polygon.xpoints[point_];
      _polygon.ypoints[getTopLeft()] = _polygon.ypoints[point_];
      // The top-right corner shares only its y with the top-left label, so the label follows
      // vertically only.
      translateLabelTo(0, dy);
    }
    
    else if(point_ == getBottomRight()) {
      _polygon.xpoints[getTopRight()] = _polygon.xpoints[point_];
      // The bottom-right corner touches neither the label's x nor its y, so the label stays put.
      _polygon.ypoints[getBottomLeft()] = _polygon.ypoints[point_];
    }

    else if(point_ == getBottomLeft()) {
      _polygon.xpoints[getTopLeft()] = _polygon.xpoints[point_];
      _polygon.ypoints[getBottomRight()] = _polygon.ypoints[point_];
      // The bottom-left corner shares only its x with the label, so the label follows horizontally
      // only.
      translateLabelTo(dx, 0);
    }
    
  }
  
  public String toString() {
    // The string is the label, the hash code and the polygon's string form, joined by underscores.
    return (new StringBuffer
	    (String.valueOf(_label)).append("_").append(hashCode())
	    .append("_").append(stringOf(getPolygon())).toString());
  }
  
  public DiagramItem getClone() {
    // java.awt.Polygon copies the coordinate arrays, so moving or resizing the clone leaves this
    // box unchanged.
    final DecorationBox result = new DecorationBox(new String(_label), new String(_readingForest),
						 new Polygon(_polygon.xpoints, _polygon.ypoints,
							     _polygon.npoints));
    result.setAttributes(this);
    return result;
  }

  /** Simple generic ID string. */
  public String id() {
    return new StringBuffer("decoration box ").append(getLabel()).toString();
  }
  
  /**
   * These four indices fix the corner order that the constructor, resize and handle creation all
   * rely on.
   */
  protected int getTopLeft() { return 0; }
  protected int getTopRight() { return 1; }
  protected int getBottomRight() { return 2; }
  protected int getBottomLeft() { return 3; }
}
