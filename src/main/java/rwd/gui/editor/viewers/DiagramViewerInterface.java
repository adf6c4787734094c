package rwd.gui.editor.viewers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteArcEnd;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.ControlPanel;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.History;

/** A DiagramViewerInterface is a component (e.g. a canvas or drawing window) which can
  * draw and report on diagrams that have a Java representation.
  */

public interface DiagramViewerInterface {
	
  /** @return The title of the diagram displayed in this DiagramViewer
    */
  public String getTitle();
	
  /** Changes the title of the diagram displayed in this DiagramViewer
    */
  public void setTitle(String s);
	
  /** Returns the diagram that this object is currently drawing. */
  public ConcreteDiagram getConcreteDiagram();

  /**
   * Replaces the diagram that getConcreteDiagram returns.
   */
  public void setConcreteDiagram(ConcreteDiagram cd);
  
  /** @return The unitary diagram with a given name if it is on this concrete diagram, otherwise null.
    */
  public ConcreteUnitaryDiagram getCUDCalled(String name);
  
  public Set getContradictionZones();
  
  public void setContradictionZones(Set newSet);
  
  public History getHistory();
  
  public boolean isBezier();
  
  /**
   * DiagramViewerComponent calls this from every constructor with its smoothing flag.
   */
  public void setBezier(boolean b);
  
  public void setMotionFlag(boolean flag);
  
  public boolean getMotionFlag();
  
  /** Sets the back color for the selected items. 
  */
  public void setBackColor(Color c);
  
  /** Sets the fore color for the selected items. 
   */
  public void setForeColor(Color c);
  
  /** Sets the font for the selected items. 
  */
  public void setFont(Font f);
  
  /** @return The control panel of this viewer.
		*/
  public ControlPanel getControlPanel();
  
  /**
   * DiagramViewerComponent places this canvas in the centre of its BorderLayout.
   */
  public DiagramCanvas getDiagramCanvas();
	
  /** Resizes and moves the diagram so that it fits into the given width.
	*/
  public void fitToWidth(int width);
  
//   Specified by java.awt.Component
  public void setPreferredSize(Dimension d);
  
	/** Returns a Rectangle Decoration Box around the whole diagram.
	  */
	public Rectangle getBoxAround(double margin);
	
  /** Returns a Decoration Box around the given concrete contours.
    */
  public DecorationBox getBoxAround(Set contours, double margin);
  
  /** Returns the topmost diagramItem at the given coords, which is not an arc. */
  public DiagramItem getNearestItem(float x, float y);
  
  public void attachArcEnd(ConcreteArcEnd a);
  
  public void attachArcs(boolean updateMotionFlag);
  
  public void updateArcsLocation();
  
  /** Adds one item to this diagram viewer.
    */

  public void add(DiagramItem s);

  public void addWithoutHistory(DiagramItem s);
  
  /** Attaches an existing spider to a crossing. */
  public void addSpider(Vector zoneAreas, Spider spider);
  
  /** Removes one item from this diagram viewer.
    */
  public void remove(DiagramItem s);

  //-- Editing methods -------------------------------------------------------
	
  public List getSelectedItems();

  public void deleteSelectedItems();

  public void copySelectedItems();

  public void cutSelectedItems();

  /** Paste the copied items to the drawing. */
  public void pasteSelectedItems();

  public void changeType();
  
  /** Sets the label for this diagram. */
  public void setLabel(String label);

  public void setThickness(float t);

  /** Undoes one change. */
  public void undo();
	
  /**
   * Reapplies one change that undo reverted.
   */
  public void redo();
	
  public void store();
  
  /**
   * Must cope with being passed the diagram it already shows. The demo adds a contour to the same
   * diagram and calls draw again.
   */
  public void draw(ConcreteDiagram cd);

  public void redrawImage();
}
