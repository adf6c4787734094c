package rwd.gui.editor.viewers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.Event;
import rwd.concretesyntax.Observable;
import rwd.concretesyntax.Observer;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.constraintdiagram.ConcreteArcEnd;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.eulerdiagram.DecorationSet;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.ControlPanel;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.Handle;
import rwd.gui.editor.History;
import rwd.ocl.constraintdiagram.ReadingTreeString;

/**
 * Contains the basic methods of manipulating diagrams
 */


class AbstractDiagramViewer extends JComponent implements DiagramViewerInterface, Observer{

    /**
     * Default constructor
     */

    public AbstractDiagramViewer () {
        // Field initializers have already run, so _history exists for store() below. This viewer
        // starts with an empty ConcreteDiagram that it does not register as an observer of. Every
        // viewer takes the next value of the shared static counter, so the first viewer created
        // gets "0".
        strId=id++ +"";
        // Records the starting state so that the first undo has a snapshot to return to.
        store();
    }

    /**
     * Constructor with a concrete diagram
     */

    public AbstractDiagramViewer (ConcreteDiagram cd) {
        // cd may be null; the viewer then holds null and registers with nothing.
        _diagram = cd; 
        strId=id++ +"";

        //Register with this
        if(_diagram != null)
            _diagram.addObserver(this);

        // Stored only after _diagram is set, so the first snapshot holds the given diagram rather
        // than the default one.
        store();
    }

    public void store() {
        _history.store(this);
    }

    /**
     * Returns the first unitary diagram whose decoration box label equals label, or null if none
     * does. Every unitary diagram must have a box with a non-null label.
     */
    public ConcreteUnitaryDiagram getCUDCalled(String label) {
        ConcreteDiagram cd = getConcreteDiagram();
        Set unitaryDiags = cd.getConcreteUnitaryDiagrams();

        for(Iterator it = unitaryDiags.iterator();it.hasNext();) {
            ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)it.next();
            if(cud.getDecorationBox().getLabel().equals(label))
                return cud;
        }

        // Also reached when the diagram has no unitary diagrams.
        return null;
    }

    /**
     * Returns the first decoration that contains (x,y)
     */

    public DecorationBox getBoxContaining(int x,int y) {
        /**
         * Retrieve decorationSet
         */
        DecorationSet ds = _diagram.getDecorationSet();

        /**
         * For each decoration in list,
         * if (x,y) in decoration's polygon,
         * return decoration
         */
        List bl = ds.getBoxes();
        // Boxes are tested in list order, so where boxes overlap the earlier one wins. Points on a
        // polygon edge follow the AWT insideness rules.
        for(Iterator it = bl.iterator();it.hasNext();) {
            DecorationBox db = (DecorationBox)it.next();
            Polygon p = db.getPolygon();
            if(p.contains(x,y))
                    return db;
        }

        return null;
    }

    /**
     * Sets the diagram shown by this AbstractDiagramViewer and draws it.
     *
     * @param cd  The concrete diagram to show.
     */

    public void draw (ConcreteDiagram cd) {
        // Unlike setConcreteDiagram, this also moves this viewer from the old diagram's observers
        // to the new one's and redraws at once.
        if(_diagram != null)
            _diagram.deleteObserver(this);
        _diagram = cd; 

        //Register with this
        if(_diagram != null)
            _diagram.addObserver(this);

        //Draws this diagram.
        _canvas.drawImageNow();
    }
 
    /**
     * Redraw current sketch in memory image.
     * Forces it to be drawn immediately.
     */

    public void redrawImage () {
        _canvas.drawImageNow();
    }
 
    /**
     * Redraws the sketch.
     */

    public void drawAgain () {
        redrawImage();
    }

    /**
     * Draws a string at (x,y).
     *
     * @param label The string to draw.
     * @param x The x coordinate of the string.
     * @param y The y coordinate of the string.
     */
 
    public void drawString (String label, float x, float y) {
        _canvas.drawString(label, x, y);
    }

    /**
     * Copies the selected items into _clipboard.
     */

    public void copySelectedItems() {
        // Replaces what the clipboard held. The LinkedHashSet keeps the selection order, which is
        // the order pasting follows.
        _clipboard.clear();
        _clipboard.addAll(getDiagramCanvas().getSelectedItems());
    }

    /**
     * Cuts the selected items.
     */ 

    public void cutSelectedItems() {
        // Copy must come first, because deleting clears the selection.
        copySelectedItems();
        deleteSelectedItems();
    }

    /**
     * Pastes the clipboard onto the diagram.
     */
 
    public void pasteSelectedItems() {
        /**
         * For each item in _clipboard
         * add item to current diagram
         */
        for(Iterator i = _clipboard.iterator();i.hasNext();) {
            DiagramItem item = (DiagramItem)i.next();
            // Each paste goes through add, so every pasted item gets its own history snapshot.
            paste(item);
        }
        // One extra notification after the loop, on top of the one add sends for each item.
        _diagram.notifyObservers();
    }

    /**
     * d_x shift when cutting and pasting a work
     */
 
    public static final int DX = 100;

    /**
     * d_y shift when cutting and pasting a work
     */

    public static final int DY = 100;

    /**
     * Paste an item in the clipboard
     *
     * @param item    DiagramItem to paste
     */
 
    protected void paste (DiagramItem item) {

        /**
         * If pasted item is a decoration box,
         * create new decoration box,
         * create new polygon,
         * add new decoration box to diagram
         */

        if(item instanceof DecorationBox) {
            // The copy is always a four-corner rectangle, even when the original polygon has more
            // vertices.
            DecorationBox oldBox = (DecorationBox)item;
            Polygon oldPoly = oldBox.getPolygon();
            String newLabel = newName(oldBox.getLabel());
            // Anchored at the first vertex shifted by DX and DY, not at the bounds corner.
            // Example: first vertex (10,20) with bounds 50 wide and 30 high gives corners
            // (110,120), (160,120), (160,150), (110,150).
            int newX = oldPoly.xpoints[0]+DX;
            int newY = oldPoly.ypoints[0]+DY;
            int dy = oldPoly.getBounds().height;
            int dx = oldPoly.getBounds().width;
            Polygon newPoly = new Polygon(new int[] {newX,newX+dx,newX+dx,newX},
                                          new int[] {newY,newY,newY+dy,newY+dy},
                                                 4);
            DecorationBox newBox = new DecorationBox(newLabel,"",newPoly);
            add(newBox);
        }

        /**
         * If pasted item is a concrete contour,
         * create new contour,
         * create new polygon,
         * add new concrete contour to diagram
         */

        else if (item instanceof ConcreteContour) {
            ConcreteContour oldContourPoly = (ConcreteContour)item;
            Polygon oldPoly = oldContourPoly.getPolygon();
            // Each copy gets a fresh label such as "A_0", so it does not share a name with the
            // original.
            String newLabel = newName(oldContourPoly.getLabel());
            Contour newContour = Contour.getContour(newLabel);
            int npoints = oldPoly.npoints;
            int xpoints[] = new int[npoints];
            int ypoints[] = new int[npoints];
            // Every vertex moves by the same offset, so the copy keeps the original's shape.
            for (int i=0;i<npoints;i++) {
                xpoints[i] = oldPoly.xpoints[i]+DX;
                ypoints[i] = oldPoly.ypoints[i]+DY;
            }
            Polygon newPoly = new Polygon(xpoints,ypoints,npoints);
            ConcreteContour newContourPoly = new ConcreteContour(newContour,newPoly);
            add(newContourPoly);
        }

        /**
         * [Spider Diagram]
         * If item is a spider leg, add a leg with new feet to the diagram
         */

        else if (item instanceof ConcreteSpiderLeg) {
            ConcreteSpiderLeg oldLeg = (ConcreteSpiderLeg) item;
            ConcreteSpiderFoot oldSource = (oldLeg).getSource();
            ConcreteSpiderFoot oldTarget = (oldLeg).getTarget();
            int oldType = oldLeg.getType();
            int newType = oldType;
            // The new leg gets new unlabelled feet that keep the original foot types. It is not
            // joined to the original feet.
            ConcreteSpiderFoot newSource = new ConcreteSpiderFoot("",oldSource.getType());
            newSource.setLocation(oldSource.getX()+DX,oldSource.getY()+DY);
            ConcreteSpiderFoot newTarget = new ConcreteSpiderFoot("",oldTarget.getType());
            newTarget.setLocation(oldTarget.getX()+DX,oldTarget.getY()+DY);
            ConcreteSpiderLeg newLeg = new ConcreteSpiderLeg("",newSource,newTarget,newType);
            add(newLeg);
        }

        /**
         * [Spider Diagram]
         * If item is a spider foot, add a foot to the diagram
         */

        else if (item instanceof ConcreteSpiderFoot) {
            ConcreteSpiderFoot oldFoot = (ConcreteSpiderFoot) item;
            int oldType = oldFoot.getType(); 
            int newType = oldType;
            int newX = oldFoot.getX()+DX;
            int newY = oldFoot.getY()+DY;
            // Pasted feet always lose their label.
            ConcreteSpiderFoot newFoot = new ConcreteSpiderFoot("",newType);
            newFoot.setLocation(newX,newY);
            add(newFoot);
        }

        /**
         * [Constraint Diagram]
         * If item is a arc, add a arc to the diagram
         */

        else if (item instanceof ConcreteArc) {
            ConcreteArc oldArc = (ConcreteArc) item;
            int oldType = (oldArc).getType();
            ConcreteArcEnd oldStart = (oldArc).getStart();
            ConcreteArcEnd oldEnd = (oldArc).getEnd();
            int newType = oldType;
            // Both ends move by the same offset, so the arc keeps its length and direction.
            ConcreteArcEnd newStart = new ConcreteArcEnd(oldStart.getX()+DX,oldStart.getY()+DY);
            ConcreteArcEnd newEnd = new ConcreteArcEnd(oldEnd.getX()+DX,oldEnd.getY()+DY);
            ConcreteArc newArc = new ConcreteArc(newStart,newEnd,newType);
            // Ends are attached to whatever lies nearest their shifted positions, which may be
            // nothing.
            newArc.attachEnds(this);
            add(newArc);
        }

        /**
         * [Constraint Diagram]
         * If item is a text box, add a text box to the diagram
         */

        else if (item instanceof ConcreteTextBox) {
            ConcreteTextBox oldTextBox = (ConcreteTextBox) item;
            int oldType = oldTextBox.getBoxType();
            String oldText = oldTextBox.getText();
            ConcreteTextBox newTextBox = new ConcreteTextBox(oldType,oldTextBox.getX()+DX,oldTextBox.getY()+DY,oldText);
            add(newTextBox);
        }

    }
 
    /**
     * Generate a new name
     */
 
    protected long _newNameNo = 0; 
    /**
     * The counter belongs to this viewer and is shared by all item kinds. Example: "A" then "B"
     * give "A_0" and "B_1". A null name gives "null_0".
     */
    protected String newName (String name) {
        return ""+name+"_"+_newNameNo++;
    }
 
    /**
     * Deletes the selected item
     */
 
    public void deleteSelectedItems () {
        /**
         * For each item in selected items,
         * remove item
         */
        for(Iterator i=getDiagramCanvas().getSelectedItems().iterator();
            i.hasNext();) {
            DiagramItem item = (DiagramItem) i.next();
            
            /**
             * If the item is a foot
             * update reading forest of contained DecorationBox
             */
            
            if(item instanceof ConcreteSpiderFoot) {
                // The reading forest is updated before removal, and the box is found from the
                // foot's position.
                ConcreteSpiderFoot csf = (ConcreteSpiderFoot)item;
                String oldlabel = csf.getLabel();
                DecorationBox db = getBoxContaining(csf.getX(),csf.getY());
                
                if(db != null) {
                    ReadingTreeString rts = new ReadingTreeString(db.getReadingForest());
                    // The foot's old label is replaced by the empty string in that box's reading
                    // forest.
                    rts.update(oldlabel,"");
                    db.setReadingForest(rts.toString());
                }
            }

            // Uses the variant without history so the whole deletion is a single undo step.
            removeWithoutHistory(item);
        }
        // The selection is cleared only after the loop, because the loop iterates over it.
        getDiagramCanvas().deselect();
        _diagram.notifyObservers();
        repaint();
        _history.store(this);
    }

    /**
     * Undo.
     */
 
    public void undo() {
        _history.undo(this);
    }

    /**
     * Redo.
     */
 
    public void redo() {
        _history.redo(this);
    }

    /**
     * Change the type of an item
     */
 
    public void changeType() {
        Collection selectedItems = getDiagramCanvas().getSelectedItems();
        // With no selection, nothing changes and no snapshot is stored.
        if(selectedItems == null) return;
        for(Iterator i = selectedItems.iterator();i.hasNext();) {
            DiagramItem item = (DiagramItem) i.next();
            changeType(item);
        }
 
        // A single snapshot covers all the type changes.
        _history.store(this);
    }
   
    /**

     * Change the type of an item

     */
    protected void changeType(DiagramItem selectedItem) {
        if(selectedItem == null) return;
 
        /**
         * If the item is a handle,
         * retrieve item from handle
         */
 
        if(selectedItem instanceof Handle) {
            // Handles are unwrapped, so the type change applies to the item they belong to.
            selectedItem = ((Handle)selectedItem).getItem();
        }

        /**
         * [Spider Diagram]
         * If selected item is a spider foot,
         * change type of spider foot.
         */

        if(selectedItem instanceof ConcreteSpiderFoot) {
            ConcreteSpiderFoot foot = (ConcreteSpiderFoot)selectedItem;
            // Foot types cycle normal, universal, Schroedinger, normal. Any other type is simply
            // incremented.
            if(foot.getType()==ConcreteSpiderFoot.SCHROEDINGER) 
                    foot.setType(ConcreteSpiderFoot.NORMAL);
            else foot.setType(foot.getType()+1);
        }
        
        /**
         * [Spider Diagram]
         * If selected item is a spider leg,
         * change type of spider leg
         */

        else if(selectedItem instanceof ConcreteSpiderLeg) {
            ConcreteSpiderLeg leg = (ConcreteSpiderLeg)selectedItem;
            // Leg types cycle normal, strand, tie, normal, the same way as feet.
            if(leg.getType()==ConcreteSpiderLeg.TIE)
                    leg.setType(ConcreteSpiderLeg.NORMAL);
            else leg.setType(leg.getType()+1);
        }
        
        /**
         * [Constraint Diagram]
         * If selected item is a arc,
         * change type of arc
         */
        
        else if(selectedItem instanceof ConcreteArc) {
            ConcreteArc arc = (ConcreteArc)selectedItem;
            // Arc types cycle only between line and quad.
            if(arc.getType()==ConcreteArc.QUAD)
                    arc.setType(ConcreteArc.LINE);
            else arc.setType(arc.getType()+1);
        }
 
        /**
         * [Constraint Diagram]
         * If selected item is a text box, 
         * change type of text box
         */

        else if(selectedItem instanceof ConcreteTextBox) {
            ConcreteTextBox textBox = (ConcreteTextBox)selectedItem;
            // Text box types also cycle between normal and border.
            if(textBox.getBoxType() == ConcreteTextBox.BORDER)
                    textBox.setBoxType(ConcreteTextBox.NORMAL);
            else textBox.setBoxType(textBox.getBoxType()+1);
        }

        /**
         * Redraw image
         */
        
        redrawImage();

        // This redraws once per item and stores no history; the public changeType() stores it.
        repaint();
    }

    /**
     * Add an item to the diagram
     */
 
    public void add (DiagramItem item) {
        // The snapshot is taken after the item is in the diagram, so undo removes it.
        addWithoutHistory(item);
        _history.store(this);
    }

    /**
     * Add an item to the diagram
     */
 
    public void addWithoutHistory (DiagramItem item) {
        /**
         * [Euler Diagram]
         * If item is a DecorationBox,
         * add decoration box to diagram
         */

        if (item instanceof DecorationBox) {
            _diagram.addDecorationBox((DecorationBox)item);
        }

        /**
         * [Euler Diagram]
         * If item is a ConcreteContour,
         * add Contour to diagram
         */

        else if (item instanceof ConcreteContour) {
            addConcreteContour((ConcreteContour)item);
        }

        /**
         * [Spider Diagram]
         * If item is a ConcreteSpiderLeg,
         * add spider leg to diagram
         */

        else if (item instanceof ConcreteSpiderLeg) {
            _diagram.addConcreteLeg((ConcreteSpiderLeg)item);
        }

        /**
         * [Spider Diagram]
         * If item is a ConcreteSpiderFoot,
         * add spider foot to diagram
         */

        else if(item instanceof ConcreteSpiderFoot)
            _diagram.addConcreteFoot((ConcreteSpiderFoot)item);

        /**
         * [Constraint Diagram]
         * If item is a arc,
         * add a arc to the diagram
         */
 
        else if(item instanceof ConcreteArc) 
            _diagram.addConcreteArc((ConcreteArc)item);

        /**
         * [Constraint Diagram]
         * If item is a text box,
         * add text box to diagram
         */

        else if(item instanceof ConcreteTextBox)
            _diagram.addTextBox((ConcreteTextBox)item);

        // Observers are notified even when the item is of none of the kinds handled above.
        _diagram.notifyObservers();
    }
 
    /**
     * Add a spider to the diagram
     */
 
    public void addSpider(Vector zoneAreas, Spider spider) {
        // Only the spider is passed on to the diagram; zoneAreas is not passed.
        _diagram.addAbstractSpider(spider);
        _history.store(this);
    }

    /**
     * Remove an item from the diagram
     */
 
    public void remove (DiagramItem item) {
        // Unlike addWithoutHistory, removal sends no notification here.
        removeWithoutHistory(item);
        _history.store(this);
    }

    /**
     * Remove an item from the diagram
     */

    protected void removeWithoutHistory (DiagramItem item) {

        /**
         * If item is decoration box,
         * remove decoration box from diagram
         */

        if (item instanceof DecorationBox) {
            _diagram.removeDecorationBox((DecorationBox)item);
        }

        /**
         * If item is contour,
         * remove contour from diagram
         */

        else if (item instanceof ConcreteContour) {
            _diagram.removeConcreteContour((ConcreteContour)item);
        }

        /**
         * [Spider Diagram]
         * If item is a ConcreteSpiderLeg,
         * remove spider leg from diagram
         */

        else if (item instanceof ConcreteSpiderLeg) {
            _diagram.removeConcreteLeg((ConcreteSpiderLeg)item);
        }

        /**
         * [Spider Diagram]
         * If item is a ConcreteSpiderFoot,
         * remove spider foot from diagram
         */

        else if(item instanceof ConcreteSpiderFoot) {
            _diagram.removeConcreteFoot((ConcreteSpiderFoot)item);
            /**
             * [Spider Diagram]
             * Remove leg attached to this foot
             */
            for(Iterator legIt=_diagram.getFeetAndLegsSet().getLegs().iterator();legIt.hasNext();) {
                ConcreteSpiderLeg leg = (ConcreteSpiderLeg)legIt.next();
                // Legs are matched by identity with the removed foot.
                if((leg.getSource()==item)||(leg.getTarget()==item)) {
                    // Removing through the iterator keeps the loop valid while the leg collection
                    // shrinks.
                    legIt.remove();
                    _diagram.removeConcreteLeg(leg);
                }
            }
        }

        /**
         * [Constraint Diagram]
         * If item is a arc,
         * remove arc from diagram
         */
           
        else if(item instanceof ConcreteArc) 
            _diagram.removeConcreteArc((ConcreteArc)item);

        /**
         * [Constraint Diagram]
         * If item is a text box,
         * remove text box from the diagram
         */

        else if(item instanceof ConcreteTextBox)
            _diagram.removeTextBox((ConcreteTextBox)item);
    }
 
    /**
     * Return all concrete zones
     */
 
    public Vector getAllConcreteZones() {
        // A new Vector, so changes by the caller do not alter the diagram's collection.
        return new Vector(_diagram.getConcreteZones());
    }
   
    /**

     * Adds a concrete contour to the diagram.

     */
 
    public void addConcreteContour(ConcreteContour cp) {
        _diagram.addConcreteContour(cp);
    }
   
    /**

     * Removes a concrete contour from the diagram

     */
 
    public void removeConcreteContour(ConcreteContour cp) {
        _diagram.removeConcreteContour(cp);
    }
 
    /**
     * Get visible concrete zones
     */
 
    public Vector getVisibleConcreteZones() {
        return new Vector(_diagram.getVisibleConcreteZones());
    }


    /**
     * Get the DiagramItem nearest to the point (x,y)
     */
 
    public DiagramItem getNearestItem(float x,float y) {
        // Half the side of the 90 by 90 square searched around (x,y).
        int rectSize = 45;
        
        /**
         * Create an empty rectangular container at (x,y)
         */
    
        Rectangle2D rect = new Rectangle2D.Float(x-rectSize,y-rectSize,2*rectSize,2*rectSize);
        
        /**
         * Retrieve feet set
         */
 
        Vector feet = new Vector(_diagram.getFeetAndLegsSet().getFeet());

        /**
         * For each foot in feet set,
         * if feet shape intersects rectangular region,
         * return foot
         */
 
        for(int i=0;i<feet.size();i++) {         
            // Feet are tested before contours, so a foot near a contour always wins.
            ConcreteSpiderFoot foot = (ConcreteSpiderFoot)feet.get(i);
            Shape shape = foot.getShape();
            if(shape.intersects(rect))
                    return foot;
        }

        /**
         * Retrieve contour set
         */
 
        List contours = new Vector(_diagram.getConcreteContours());
        // Contained contours come first, so an inner contour is picked before one that encloses
        // it.
        contours = sort(contours);

        /**
         * For each contour in contour set,
         * if contour contains rectangular region,
         * return contour
         */
 
        for(int i=0;i<contours.size();i++) {
            ConcreteContour cp = (ConcreteContour)contours.get(i);
            Polygon p = cp.getPolygon();
            // Clears the polygon's cached bounds, which would be stale after its point arrays were
            // changed directly.
            p.invalidate();
            if(p.contains(rect)||p.intersects(rect))
                return cp;
        }

        // Decoration boxes, legs, arcs and text boxes are never returned. Null means nothing lies
        // within 45 units.
        return null;
    }
   
    /**

     * Put the contours contained by others first.

     */
 
    protected List sort(List contours) {
        // Sorts the given list in place and returns the same list.
        if(contours == null) return new Vector();
        
        /**
         * While a swap of locations has not been performed,
         * loop through contour set and swap locations of contours
         * if first contour is inside second contour
         */
 
        boolean sorted = false;
        // Repeats until a full pass makes no swap. Only neighbouring pairs are compared, by
        // bounding box, not by actual shape.
        while(!sorted) {
            sorted = true;
            for(int i=0;i<contours.size()-1;i++) {
                ConcreteContour c1 = (ConcreteContour)contours.get(i);
                ConcreteContour c2 = (ConcreteContour)contours.get(i+1);
                Rectangle r1 = c1.getPolygon().getBoundingBox();
                Rectangle r2 = c2.getPolygon().getBoundingBox();
                // If the first box contains the second, they are swapped so the contained one
                // moves earlier. Equal boxes stay as they are.
                if(r1.contains(r2) && !r1.equals(r2)) {
                    contours.set(i,c2);
                    contours.set(i+1,c1);
                    sorted = false;
                }
            }
        }
        
        return contours;
    }

    /**
     * Attaches the arcs.
     */
 
    public void attachArcs (boolean detachFirst) {
        Vector arcs = _diagram.getArcSet().getArcs();

        for(int i=0;i<arcs.size();i++) {
            ConcreteArc arc = (ConcreteArc)arcs.get(i);
            arc.attachEnds(this);
        }
    }

    /**
     * Updates the location of all arcs.
     */
 
    public void updateArcsLocation() {
        Vector arcs = _diagram.getArcSet().getArcs();

        for(int i=0;i<arcs.size();i++) {
            ConcreteArc arc = (ConcreteArc)arcs.get(i);
            arc.updateLocation();
        }
    }


    /**
     * Attach an  arc end.
     * @param arcEnd the end to attach
     */
 
    public void attachArcEnd(ConcreteArcEnd arcEnd) {
        // Detaching first means the end is never left on its old item; it may end up attached to
        // null.
        arcEnd.detach();
        DiagramItem item = getNearestItem(arcEnd.getX(),arcEnd.getY());
        arcEnd.attachItem(item);
    }

    /**
     * Returns the smallest box around the polygons and decoration boxes
     */
 
    public DecorationBox getBoxAround(Set polygonSet, double padding) {
        // Starting extremes are chosen so the first bounds seen replace them.
        int leftMost  = Integer.MAX_VALUE,
            rightMost = Integer.MIN_VALUE,
            upperMost = Integer.MIN_VALUE,
            lowerMost = Integer.MAX_VALUE;
             
        /**
         * Loop through polygon set to retrieve left, right,
         * upper and lower most coordinates
         */
           
        for(Iterator i = polygonSet.iterator();i.hasNext();) {
            ConcreteContour cp = (ConcreteContour)i.next();
            Polygon p = cp.getPolygon();
            p.invalidate();
            Rectangle rect = p.getBounds();

            // In screen coordinates rect.y is the top edge, so "Bottom" and "lowerMost" here hold
            // the smallest y.
            int boxLeft = rect.x;
            int boxBottom = rect.y;
            int boxRight = boxLeft + rect.width;
            int boxTop = boxBottom + rect.height;

            if(leftMost > boxLeft) leftMost = boxLeft;
            if(lowerMost > boxBottom) lowerMost = boxBottom;
            if(rightMost < boxRight) rightMost = boxRight;
            if(upperMost < boxTop) upperMost = boxTop;
                
        }

        DecorationSet decorationSet = _diagram.getDecorationSet();
        // Decoration boxes widen the box as well as the contours.
        for(Iterator i = decorationSet.getBoxes().iterator();i.hasNext();) {
            DecorationBox b = (DecorationBox)i.next();
            Polygon p = b.getPolygon();
            p.invalidate();
            Rectangle rect = p.getBounds();

            int boxLeft = rect.x;
            int boxBottom = rect.y;
            int boxRight = boxLeft + rect.width;
            int boxTop = boxBottom + rect.height;

            if(leftMost > boxLeft) leftMost = boxLeft;
            if(lowerMost > boxBottom) lowerMost = boxBottom;
            if(rightMost < boxRight) rightMost = boxRight;
            if(upperMost < boxTop) upperMost = boxTop;
        }

        /**
         * Pad these boundaries
         */
 
        int strictWidth = rightMost - leftMost;
        // Padding is a fraction of the width added on each side, cast toward zero. Example: width
        // 200 and padding 0.1 add 20 to each side, giving 240.
        rightMost  += (int)(strictWidth * padding);
        leftMost   -= (int)(strictWidth * padding);
   
        // Height is padded the same way.
        int strictHeight = upperMost - lowerMost;
        upperMost  += (int)(strictHeight * padding);
        lowerMost  -= (int)(strictHeight * padding);
   
        /**
         * Construct box
         */
 
        Polygon p = new Polygon(new int[] {leftMost,rightMost,rightMost,leftMost},
                                new int[] {lowerMost,lowerMost,upperMost,upperMost},
                                4);
 
        /**
         * Use a default box if no polygons
         */
 
        if(polygonSet.size() == 0)
            p = new Polygon(new int[] {-ConcreteDiagram.SCALE,ConcreteDiagram.SCALE,ConcreteDiagram.SCALE,-ConcreteDiagram.SCALE},
                            new int[] {-ConcreteDiagram.SCALE,-ConcreteDiagram.SCALE,ConcreteDiagram.SCALE,ConcreteDiagram.SCALE},
                            4);
        // When polygonSet is empty, the box computed above is thrown away in favour of a square
        // from -SCALE to SCALE, whatever decoration boxes exist. polygonSet must hold only
        // ConcreteContour elements.
        DecorationBox box = new DecorationBox("","",p);
        return box;
    }
   
    public Rectangle getBoxAround(double padding) {
        /**
         * Retrieve all contours
         */
        Set polygonSet = _diagram.getConcreteContours();

        /**
         * Create a smallest box around contours
         */
        DecorationBox box = getBoxAround(polygonSet,padding);

        /**
         * Return smallest box
         */
        return box.getPolygon().getBoundingBox();
    }
   
    /**
     * Callback from the diagram
     */
 
    public void update(Observable obj,Object arg) {
        // Only updates from a ConcreteDiagram cause a redraw.
        if (obj == null) return;

        /**
         * If obj is a ConcreteDiagram,
         * redraw image if necessary,
         * repaint image
         */

        if(obj instanceof ConcreteDiagram) {
            if(arg == Event.ADD_ITEM_NO_ANIMATION) {
            }
            if(arg == Event.REMOVE_ITEM_NO_ANIMATION) {
            }
            // Events are compared by identity. Every event except CHANGE_ITEM_NO_ANIMATION,
            // including a null arg, causes a redraw.
            if(arg != Event.CHANGE_ITEM_NO_ANIMATION) {
                drawAgain();
            }
        }
    }
 
    public void fitToWidth(int w) {
    }

    /**
     * Returns tab title.
     */

    public String getTitle(){
        return _title;
    }

    /**
     * Sets the tab title.
     */

    public void setTitle(String title) {
        _title = title;
    }
 
    public ConcreteDiagram getConcreteDiagram() {
        return _diagram;
    }
 
    public void setConcreteDiagram(ConcreteDiagram _diagram) {
        this._diagram = _diagram;
    }

    /**
     * Gets the set of contradiction zones.
     */

    public Set getContradictionZones() {
            return _contZones;
    }
 
    /**
     * Sets the set of contradiction zones.
     */

    public void setContradictionZones(Set contZones) {
            this._contZones = contZones;
    }

    /**
     * Gets the canvas.
     */

    public DiagramCanvas getDiagramCanvas() {
        return _canvas;
    }
 
    /**
     * Gets the control panel.
     *
     * @return the control panel 
     */
 
    public ControlPanel getControlPanel() {
        return _controls;
    }

    /**
     * Gets the history.
     */

    public History getHistory() {
        return _history;
    }

    /**
     * Gets a List of selected items in the viewer
     * 
     * @return List containing the selected DiagramItems in the viewer
     */
    public List getSelectedItems() {
    	// Returns a copy, and an empty list when there is no canvas.
    	if (_canvas == null) return new Vector();
    	
    	List res = new Vector(_canvas.getSelectedItems());
    	return res;
    }
   
    /**
     * Returns the flag for bezier contours.
     *
     * @return true if the contours are smoothed.
     */
 
    public boolean isBezier () {
        // Reads the canvas flag, not _smoothed, so this returns false without a canvas even after
        // setBezier(true).
        if(_canvas == null) return false;
        return _canvas.getSmoothed();
    }

    /**
     * Sets the flag for bezier contours.
     *
     * @param smoothed  If true, the contours are smoothed.
     */

    public void setBezier (boolean smoothed) {
        // Kept even when there is no canvas yet.
        _smoothed = smoothed;
        if(_canvas == null) return;
        _canvas.setSmoothed(smoothed);
    }
 
    /**
     * Sets a motion flag for the JComponent. 
     * This is needed to differentiate between move modes 
     * (e.g., moving around hidden and visible zones).
     *
     * @param b seMotionFlag value.
     */
 
    public void setMotionFlag(boolean b) {
        _motionFlag = b;
    }
 
    /**
     * Returns the motion flag.
     *
     * @return _motionFlag the returned flag.
     */
 
    public boolean getMotionFlag() {
        return _motionFlag;
    }

    /**
     * Sets the back color of selected items.
     */

    public void setBackColor(Color color){
            // The snapshot before the change gives undo the state to return to. Early returns
            // below leave only this snapshot.
            _history.store(this);

            if(_canvas == null) return;
            Collection selectedItems = _canvas.getSelectedItems();
            if(selectedItems == null) return;

            for(Iterator i = selectedItems.iterator();i.hasNext();){
                    DiagramItem item = (DiagramItem)i.next();
                    if(item == null) continue;

                    // Only zones take the back colour; other selected items are left unchanged.
                    if(item instanceof ConcreteZone){
                            ConcreteZone cz = (ConcreteZone)item;
                            cz.setBackColor(color);
                    }
                    else if(item instanceof ConcreteContour){
                    }
            }

            // The snapshot after the change records the result.
            _history.store(this);
    }

    /**
     * Sets the fore color of selected items.
     */

    public void setForeColor(Color color){
            // Same snapshot order as setBackColor, but every non-null selected item takes the
            // colour.
            _history.store(this);

            if(_canvas == null) return;
            Collection selectedItems = _canvas.getSelectedItems();
            if(selectedItems == null) return;

            for(Iterator i = selectedItems.iterator();i.hasNext();){
                    DiagramItem item = (DiagramItem)i.next();
                    if(item == null) continue;
                    item.setForeColor(color);
            }
    
            _history.store(this);
    }

    /**
     * Sets the font of selected items.
     */

    public void setFont(Font font){
        

        // Same snapshot order as setBackColor.
        _history.store(this);

        if(_canvas == null) return;
        Collection selectedItems = _canvas.getSelectedItems();
        if(selectedItems == null) return;

        for(Iterator i = selectedItems.iterator();i.hasNext();){
            DiagramItem item = (DiagramItem)i.next();
            if(item == null) continue;
            item.setFont(font);
        }
    
        _history.store(this);
    }

    /**
     * Sets the label of selected items.
     */

    public void setLabel(String label){
            _history.store(this);

            if(_canvas == null) return;
            Collection selectedItems = _canvas.getSelectedItems();
            if(selectedItems == null) return;

            for(Iterator i = selectedItems.iterator();i.hasNext();) {
                DiagramItem item = (DiagramItem)i.next();
                // Handles are skipped here rather than unwrapped.
                if((item != null)&&(!(item instanceof Handle))) {

                    /**
                     * [Spider Diagram]
                     * If the item is a foot
                     * update reading forest of contained DecorationBox
                     */
                    
                    if(item instanceof ConcreteSpiderFoot) {
                        ConcreteSpiderFoot csf = (ConcreteSpiderFoot)item;
                        String oldlabel = csf.getLabel();
                        DecorationBox db = getBoxContaining(csf.getX(),csf.getY());
                        
                        if(db != null) {
                            ReadingTreeString rts = new ReadingTreeString(db.getReadingForest());
                            // Must run before the label changes, because it replaces the foot's
                            // old label with the new one in the containing box's reading forest.
                            rts.update(oldlabel,label);
                            db.setReadingForest(rts.toString());
                        }
                    }
                    
                    item.setLabel(label);
                }
            }

            _history.store(this);
    }

    /**
     * Sets the thickness of selected items.
     */

    public void setThickness(float thickness){
            _history.store(this);

            if(_canvas == null) return;
            Collection selectedItems = _canvas.getSelectedItems();
            if(selectedItems == null) return;

            for(Iterator i = selectedItems.iterator();i.hasNext();){
                DiagramItem item = (DiagramItem)i.next();
                if(item == null) continue;
                item.setThickness(thickness);
            }
    
            _history.store(this);
    }

    /**
     * Returns this as a String
     */

    public String toString () {
        // For example "Viewer - 0" for the first viewer created.
        return "Viewer - "+strId;
    }

    /**
     * Tab title.
     */

    protected String _title = "Untitled diagram";

    /**
     * Flag for bezier contours
     */

    protected boolean _smoothed = false;

    /**
     * Indicates if this AbstractDiagramViewer is just for viewing.
     */

    protected boolean _justForViewing = false;

    /**
     * The DiagramCanvas
     */

    protected DiagramCanvas _canvas;

    /**
     * The ControlPanel
     */

    protected ControlPanel _controls;

    /**
     * The History
     */

    protected History _history = new History();

    /**
     * The concrete diagram
     */
 
    protected ConcreteDiagram _diagram = new ConcreteDiagram();

    /**
     * Contradiction zones
     */

    protected Set _contZones = new TreeSet();

    /**
     * Set to hold copied items
     */
 
    protected Collection _clipboard = new LinkedHashSet();

    /**
     * Motion flag
     */
 
    protected boolean _motionFlag = false;
 
 
 
    /**
     * A string identifier
     */
 
    protected String strId;
    /**
     * A unique identifier
     */
 
    protected static int id = 0;
}
