package rwd.gui.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;

import org.jibble.epsgraphics.EpsGraphics2D;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.Event;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.constraintdiagram.ConcreteArcEnd;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFeetAndLegsSet;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.listeners.DrawNewArcListener;
import rwd.gui.editor.listeners.DrawNewBoxListener;
import rwd.gui.editor.listeners.DrawNewContourListener;
import rwd.gui.editor.listeners.DrawNewFootListener;
import rwd.gui.editor.listeners.DrawNewLegListener;
import rwd.gui.editor.listeners.DrawNewTextListener;
import rwd.gui.editor.listeners.diagramcontrollers.ConstraintDiagramController;
import rwd.gui.editor.listeners.diagramcontrollers.DiagramControllerState;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.utilities.AreaRWD;

/*
 * This is the drawing canvas.
 * When the mode is select, this is where the user
 * can resize contours, or move various objects.
 * Where this is possible, the handles are drawn.
 */
public class DiagramCanvas extends JComponent 
implements MouseMotionListener, MouseListener,
MouseWheelListener, KeyListener, DiagramControllerState 
{
	protected DiagramViewerInterface _viewer;
	protected Image _image;
	protected Graphics2D _g;

	public DiagramCanvas(DiagramViewerInterface viewer){
		this(viewer,false);
	}
	
	/*
	 * justForViewing used when snapping to larger canvas, no controller needed.
	 */
	public DiagramCanvas(DiagramViewerInterface viewer, boolean justForViewing)
	{		
		_viewer=viewer;
		_popup= new EditPopupMenu(_viewer);
		
		this.setBackground(Color.white);
		this.setOpaque(true);
		
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (_debug) System.out.println("canvas resized");
				// The cached image has the canvas size fixed at creation, so a resize must discard
				// it. The next paint then builds one at the new size.
				scrapImage(); //force an image to be re-created when we next try to paint
				drawImageNow();
			}
		});

		//controller stuff
		if (!justForViewing){
			// Mouse, motion and key events go to the controller, which receives this canvas as its
			// state. The wheel is handled by this canvas directly. A view-only canvas gets
			// neither.
			ConstraintDiagramController cdc= new ConstraintDiagramController(this);
			cdc.setState(this);
			addMouseMotionListener(cdc);
			addMouseListener(cdc);
			addKeyListener(cdc);
			addMouseWheelListener(this);
		}
	}


	
	public synchronized void scrapImage() {
		_image=null;
	}
	
	public synchronized void initImage() {

		if ( _image== null) {
			try {
				// Creating the image fails while the canvas has no usable size. _image then stays
				// null, and a later paint tries again.
				_image= this.createImage(this.getWidth(),this.getHeight());
			}
			catch (IllegalArgumentException e){
				System.out.println("image not ready");
				e.printStackTrace();
			}

			if (_image != null) {
				_g= (Graphics2D) (_image.getGraphics());

				// Hints and stroke are set once per image, because the same _g is reused for every
				// redraw until the image is scrapped.
				_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

				_g.setColor(Color.white);
				_g.fillRect(0,0,this.getWidth(),this.getHeight());
				_g.setStroke(STROKE);
				// Applies the current zoom and pan to the graphics of the new image.
				rescaleTransform();
				//also need to draw...
				repaint();
			}
		}

	}
		
		
	/*
	 * copy on to the screen from the image, from its current cliprect bounds.
	 * doesn't reset the clibrect.
	 */
	protected synchronized void paintComponent(Graphics g) {
		initImage();

		Rectangle r= g.getClipBounds();

		int x= (int) r.getX();
		int y= (int) r.getY();
		int width= (int) r.getWidth();
		int height= (int) r.getHeight();
		// Copies only the clipped region, taking it from the same coordinates in the image. This
		// works because the image is exactly the canvas size.
		g.drawImage(_image, x, y, x+width, y+height, x, y, x+width, y+height, null);
	}
		
		
	protected synchronized void repaintImage() {
		try {
			initImage();
			if (_g == null){
				return;
			}

			// Clear the canvas.
			_g.setTransform(_transform);	

			_g.setColor(Color.white);
			// Clears only the visible window, expressed in diagram units under the current
			// transform. Its top-left is (-_xTranslate, -_yTranslate), and an 800 pixel wide
			// canvas at scale 0.1 spans 8000 units.
			_g.fillRect((int) -_xTranslate, (int) -_yTranslate, (int) (this.getWidth()/_scale), (int) (this.getHeight()/_scale));
												
			// Redraw the Diagram.
			_g.setColor(Color.black);
			_g.setStroke(STROKE);	

			//See if we can get a ConcreteDiagram.		
			ConcreteDiagram cd= _viewer.getConcreteDiagram();
			if (cd == null) {
				return;
			}

			// Zones are recomputed for the current smoothing before the visible zones are read
			// below.
			cd.refreshZones(_smoothed);
			
			// Synchronize on cd
			synchronized(cd){

				//shade gaps and overlaps
				//(ConcreteZone O are obtained in refreshZones() above.)						
				Set czs= cd.getVisibleConcreteZones();

				// Zone fills are painted first, so contours, spiders, arcs and text all draw over
				// them.
				Iterator i= czs.iterator();
				while (i.hasNext())  {
					ConcreteZone cz= (ConcreteZone) i.next();
					_g.setColor(cz.getBackColor());
					Shape s = cz.getArea(_smoothed);
					if(s != null){
						_g.fill(s);
					}
				}

				//draw red contradiction zones first, so they can be overwritten.
				Set contZones = _viewer.getContradictionZones();
				Iterator i1 = czs.iterator();

				while(i1.hasNext())  {
					ConcreteZone contZone = (ConcreteZone) i1.next();
					Zone z = contZone.getAbstractZone();
					if( contZones.contains(z) ){
						BasicStroke bs;
						// Draws a wide red outline centred on the zone's border, then refills the
						// zone over it. Only the outer half of the red band stays visible.
						bs = new BasicStroke(contZone.getThickness()+50, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
						_g.setStroke(bs);
						Shape s= contZone.getShape(_smoothed);
						_g.setColor(Color.red);
						_g.draw(s);
						_g.setColor(contZone.getBackColor()); //we can cope with ConcreteSimpleClosedSets
						Shape zoneArea = contZone.getArea();
						_g.fill(zoneArea);
					}
				}

		
				//now all the ConcreteContours...
				Set ccs= cd.getConcreteContours();

				i= ccs.iterator();
				while (i.hasNext()) {
					ConcreteContour cp= (ConcreteContour) (i.next());
					synchronized(cp){
						cp.draw( _g,_smoothed );
					}
				}

				//draw legs
				Vector legs = cd.getFeetAndLegsSet().getLegs();
				for (int i2 = 0; i2 < legs.size(); i2++ ){
					ConcreteSpiderLeg leg = (ConcreteSpiderLeg) legs.get(i2);
					leg.draw( _g,_smoothed );
				}
				
				//draw feet (can be end points of the legs)
				List feet = cd.getFeetAndLegsSet().getFeet();
				for (int i3 = 0; i3 < feet.size(); i3++ ){
					ConcreteSpiderFoot foot = (ConcreteSpiderFoot) feet.get(i3);
					foot.draw(_g,_smoothed );
				}
				
				
				//draw decoration boxes.
				Vector decorations = cd.getDecorationSet().getBoxes();
				for (int i3 = 0; i3 < decorations.size(); i3++ ){
					DecorationBox db = (DecorationBox) decorations.get(i3);
					db.draw(_g,_smoothed );
				}
				
				//draw the arcset
				Vector arcs = cd.getArcSet().getArcs();
				for (int i5 = 0; i5 < arcs.size(); i5++ ){
					ConcreteArc arc = (ConcreteArc) arcs.get(i5);
					arc.draw(_g,_smoothed );
				}
				
				//draw the text boxes
				Vector texts = cd.getTextSet().getTexts();
				for (int i6 = 0; i6 < texts.size(); i6++ ){
					ConcreteTextBox ctb = (ConcreteTextBox) texts.get(i6);
					ctb.draw(_g,_smoothed );
				}
				
				//highlight the selected item(s), using thick stroke
				if ( _selectedItems.size() != 0 ){
					Iterator selectionIterator = _selectedItems.iterator();
					while (selectionIterator.hasNext()) {	
						// Highlight the item. 
						DiagramItem di = (DiagramItem) selectionIterator.next();
						// The selection highlight is 8 units wider than the item and is drawn in
						// magenta over everything painted so far.
						BasicStroke bs = new BasicStroke(di.getThickness()+8, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);					
						_g.setStroke(bs);
						Shape shape = di.getShape(_smoothed);
						_g.setColor(Color.magenta);									
						_g.draw(shape);


						//if its a contour, draw its label
						if (di instanceof ConcreteContour) {
							Point2D labelPoint = di.getLabelPosition();
							if (di.getLabel()!=null) {
								_g.drawString(di.getLabel(),(float) labelPoint.getX(), (float) labelPoint.getY());
							}
						}
					}
					// The default stroke is restored so handles are not drawn with the highlight
					// width.
					_g.setStroke(STROKE);

					Set handles= computeHandles(_selectedItems);
					Iterator j= handles.iterator();
					while ( j.hasNext() ) {
						Handle p= (Handle) (j.next());
						p.draw( _g,_smoothed);
					}
				}
				

				//draw the new arcshape
				if (_newShape != null) { 
					_g.draw(_newShape);
				}

				if (_leg != null) {
					// An alpha of 153 out of 255 makes the pending leg about 60% opaque.
					_g.setColor(new Color(255,0,0,153));// a transparent red
					_g.setStroke(DOT);
					_g.draw(_leg.getShape());
				}
			}//sync
		} catch (Exception e){
			System.out.println("Exception in canvas's repaint");
			e.printStackTrace();
		}
	}


	/*
	 * Draw the image immediately, without requiring a redraw.
	 */
	public synchronized void drawImageNow(){
		// getGraphics gives null before the canvas is displayable, which makes paint fail. That
		// failure is caught here and the flag is set.
		Graphics g= getGraphics();
		try {
			paint( g);
		} catch (NullPointerException x){
			System.out.println("graphics not ready to paint");
			_waitingToBeDrawn=true;
		}
		if (g != null) g.dispose();
	}


	public synchronized void paint(Graphics g){
		if (_waitingToBeDrawn) {
			System.out.println("paint(g) called");
			_waitingToBeDrawn=false;
		}
			
		repaintImage();
		// super.paint ends up in paintComponent, which copies the freshly redrawn image to the
		// screen.
		super.paint(g);
	}

	public synchronized void drawString(String label, float x, float y) {
		_g.setColor(Color.black);
		_g.drawString(label,x,y);
	}


	public synchronized void mouseEntered( MouseEvent e ) {
		e.consume();
		Cursor c= new Cursor(Cursor.CROSSHAIR_CURSOR);
		setCursor(c);
	}
	
	
	public synchronized void mousePressed( MouseEvent e ) {
		this.requestFocus();
		e.consume();
		
		_currentX= computeCurrentX(e);
		_currentY=computeCurrentY(e);
		// Previous and current start out equal, so the first drag delta is measured from the press
		// point.
		_previousX=_currentX;
		_previousY=_currentY;

		//start dragging
		if (e.isShiftDown()){
			//only allow a new leg to start at a foot.
			if ( _selectedItems.size() == 1){
				DiagramItem d = (DiagramItem) (_selectedItems.iterator().next());
				
				if(d instanceof ConcreteSpiderFoot){
					_sourceFoot = (ConcreteSpiderFoot) d;
				}
			}
		}else {
			//Check to see if a selected item has been pressed.
			if (isInItems(_selectedItems,_currentX,_currentY)) {
				_translating=true;
			}
		}
	}


	
	public synchronized void mouseReleased(MouseEvent e) {
		e.consume();
		
		_currentX= computeCurrentX(e);
		_currentY=computeCurrentY(e);
		
		
		// The popup is checked on release as well as on click, because platforms differ on which
		// mouse event reports the popup trigger.
		if (e.isPopupTrigger()) {
			_popup.show(e.getComponent(), e.getX(), e.getY());
			_popup.validateItems();
		} 
		else if (_leg != null) { // draw spider leg
			
			// Adds the pending leg and clears all leg-drawing state, so the next drag starts
			// fresh.
			_viewer.add(_leg);
			_sourceFoot = null;
			_targetFoot = null;
			_leg = null;
			
		}
		else {
			// A leg drag that reached no other foot ends here, so the next drag is not a leg.
			_sourceFoot = null;
			_targetFoot = null;
			if (_translating) {
				_translating= false;
			}
			if (_handleMoved) {
				_handleMoved= false;				
				DiagramItem di= _handle.getItem();

				if (di instanceof ConcreteSpiderFoot) {
					if(di.isAttached()){
						_viewer.updateArcsLocation();
					}
					
					//this changes the foot.
					di.notifyObservers(Event.CHANGE_ITEM);	
					
				} else if (di instanceof ConcreteArcEnd){
					ConcreteArcEnd arcend = (ConcreteArcEnd) di;
					if(!arcend.isMiddle()){
						_viewer.attachArcEnd((ConcreteArcEnd) di);
						di.notifyObservers(Event.CHANGE_ITEM);
					}
				} else if (di instanceof DecorationBox) {
					DecorationBox db = (DecorationBox) di;
					db.resize(((ContourHandle) _handle).getPoint(),_previousX,_currentX,_previousY,_currentY);					
					di.notifyObservers(Event.CHANGE_ITEM);
					
				} else if (di instanceof ConcreteContour) { 
					ConcreteContour c = (ConcreteContour) di;
					 
					ContourHandle ch = (ContourHandle) _handle;
					int point= ch.getPoint();					
					
					if (ch.isBorder()) {
						c.resize(point,_previousX,_currentX,_previousY,_currentY);
					}
					else {
						c.movePoint(point,_previousX,_currentX,_previousY,_currentY);
					}
					di.notifyObservers(Event.CHANGE_ITEM);	
					
				} else { // not spiderfoot, decorationbox, or contour
					//notify the abstract diagram which deals with the controller (the viewer)
					
					ConcreteDiagram cd= _viewer.getConcreteDiagram(); 
					cd.refreshZones(_viewer.isBezier());
					cd.notifyObservers();
					
				}
				
				//any change to a handle generates an undoable event.		
				_viewer.store();
			} else {
				// A plain move ends by marking the cached polygons of the moved items as stale.
				invalidateDraggedObjects();
				repaintImage();
				repaint();

			}
		}		
	}

	
	/*
	 * If a click on the canvas is a popup trigger, show the popup menu.
	 * Otherwise act according to the current tool: select an item,
	 * or add a new item of the chosen kind at the clicked point.
	 */
	public synchronized void mouseClicked(MouseEvent e) {
		e.consume();
				
		if (e.isPopupTrigger()) {
			_popup.show(e.getComponent(), e.getX(), e.getY());
			_popup.validateItems();
			return;
		}
		
		_currentX= computeCurrentX(e);
		_currentY= computeCurrentY(e);

		// Each tool creates a new item of its kind at the click point. Afterwards the tool returns
		// to the default button.
		String cmd = _viewer.getControlPanel().getCmd();
		
		if (cmd == ControlPanel.SELECT){
			if (e.getButton() == MouseEvent.BUTTON1) {
    			select(_currentX,_currentY,e.isControlDown());
    		} 
		} else if (cmd == ControlPanel.BOX){
			new DrawNewBoxListener(_viewer).addNewBox((int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.CONTOUR){
			new DrawNewContourListener(_viewer).addNewContour((int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.FOOT){
			new DrawNewFootListener(_viewer, ConcreteSpiderFoot.NORMAL).addFoot(ConcreteSpiderFoot.NORMAL,(int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.USPIDER){
			new DrawNewFootListener(_viewer, ConcreteSpiderFoot.UNIVERSAL).addFoot(ConcreteSpiderFoot.UNIVERSAL, (int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.SSPIDER){
			new DrawNewFootListener(_viewer, ConcreteSpiderFoot.SCHROEDINGER).addFoot(ConcreteSpiderFoot.SCHROEDINGER, (int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.LEG){
			new DrawNewLegListener(_viewer, ConcreteSpiderLeg.NORMAL).addLeg(ConcreteSpiderLeg.NORMAL,(int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.TIE){
			new DrawNewLegListener(_viewer, ConcreteSpiderLeg.TIE).addLeg(ConcreteSpiderLeg.TIE,(int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.STRAND) {
			new DrawNewLegListener(_viewer, ConcreteSpiderLeg.STRAND).addLeg(ConcreteSpiderLeg.STRAND,(int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.ARC) {
			new DrawNewArcListener(_viewer,ConcreteArc.QUAD).addNewArc(ConcreteArc.QUAD, (int)_currentX,(int)_currentY);
		} else if (cmd == ControlPanel.LINE) {
			new DrawNewArcListener(_viewer,ConcreteArc.LINE).addNewArc(ConcreteArc.LINE, (int)_currentX,(int)_currentY);
		} else if(cmd == ControlPanel.TEXT){
			new DrawNewTextListener(_viewer, ConcreteTextBox.NORMAL).addNewText(ConcreteTextBox.NORMAL,(int)_currentX,(int)_currentY);
		}	
		_viewer.getControlPanel().setDefaultButton();
		
		repaintImage();
		repaint();
	}

	
	public void mouseExited(MouseEvent e) {
		e.consume();
		Cursor def= new Cursor(Cursor.DEFAULT_CURSOR);
		this.setCursor(def);
	}

	public synchronized void mouseMoved(MouseEvent e) {
		e.consume();	
	}

	/*
	 * Drag mouse with a selection.
	 */
	public synchronized void mouseDragged(MouseEvent e) {
		e.consume();
		
		_currentX= computeCurrentX(e);
		_currentY=computeCurrentY(e);

		//creating new spider leg
		if (_sourceFoot != null){
			// Only normal feet start a leg. The pending leg is rebuilt on every drag event that
			// finds a different nearest foot.
			if ( _sourceFoot.getType() == ConcreteSpiderFoot.NORMAL){
				_targetFoot = _viewer.getConcreteDiagram().getFeetAndLegsSet().getNearestFoot((int) _currentX, (int) _currentY);
	
				// When the nearest foot is the source itself, any leg built earlier in this drag
				// is kept.
				if(_targetFoot != null && _sourceFoot != _targetFoot){
					
					int legType = getLegType();
					_leg = new ConcreteSpiderLeg("", _sourceFoot, _targetFoot, legType);
				}
			}
		} else if (e.isControlDown()) { //hack: move the label position using whichever item is selected.
				if (_selectedItems.size() == 1){
					DiagramItem item = (DiagramItem) _selectedItems.iterator().next();
					if(item.getLabelPosition() != null ){
						Point2D labelPoint = item.getLabelPosition();
						float dx= _currentX - _previousX;
						float dy= _currentY - _previousY;
	
						// The label point is shifted in place and then set back on the item.
						labelPoint.setLocation(labelPoint.getX()+dx, labelPoint.getY()+dy);				
						item.setLabelPosition(labelPoint);
					}
				}
		} else if (e.isShiftDown()) { //hack: move the reading forest position
				if (_selectedItems.size() == 1){
					DiagramItem item = (DiagramItem) _selectedItems.iterator().next();
					if(item instanceof DecorationBox){
						DecorationBox box= (DecorationBox) item;
						float dx= _currentX - _previousX;
						float dy= _currentY - _previousY;
	
						Point2D readingPoint = box.getReadingForestPosition();
						if (readingPoint != null) {			
							readingPoint.setLocation(readingPoint.getX()+dx, readingPoint.getY()+dy);				
							box.setReadingForestPosition(readingPoint);
						}
					}
				}
		} else if (selectedHandle()) {
			if (_translating) {			
				// _handle is recorded here and is read again in mouseReleased to finish the
				// change.
				_handle= (Handle) (_selectedItems.iterator().next());
				DiagramItem di= _handle.getItem();

				float dx= _currentX - _previousX;
				float dy= _currentY - _previousY;

				_handle.setLocation((int) (_handle.getX()+dx), (int) (_handle.getY()+dy));
				_handleMoved= true;

				if (di instanceof ConcreteSpiderFoot) {
					di.setLocation((int) (_handle.getX()+dx), (int) (_handle.getY()+dy));
					if(di.isAttached()){
						_viewer.updateArcsLocation();
					}
					
					di.notifyObservers(Event.CHANGE_ITEM);		
				} else if (di instanceof ConcreteArcEnd){
					di.setLocation((int) (_handle.getX()+dx), (int) (_handle.getY()+dy));
					ConcreteArcEnd arcend = (ConcreteArcEnd) di;
					arcend.detach();
					di.notifyObservers(Event.CHANGE_ITEM);
					
				} else if (di instanceof DecorationBox) {
					DecorationBox db = (DecorationBox) di;		
					
					db.resize(((ContourHandle) _handle).getPoint(),_previousX,_currentX,_previousY,_currentY);
					di.notifyObservers(Event.CHANGE_ITEM);	
					
				} else if (di instanceof ConcreteContour) { 
					ConcreteContour c = (ConcreteContour) di;
					
					ContourHandle ch = (ContourHandle) _handle;
					int point= ch.getPoint();					
					
					if (ch.isBorder()) {
						c.resize(point,_previousX,_currentX,_previousY,_currentY);

					}
					else {
						c.movePoint(point,_previousX,_currentX,_previousY,_currentY);
					}
				
					di.notifyObservers(Event.CHANGE_ITEM);	
					
				} else { //not spiderfoot,decorationbox, or ConcreteContour handle
					//notify the abstract diagram which deals with the controller (the viewer)
						
					ConcreteDiagram cd= _viewer.getConcreteDiagram(); 
					cd.refreshZones(_viewer.isBezier());
					cd.notifyObservers();
				}
			}	
		} else {
			if (_translating){
			   // translate all the moved items
			   float dx= _currentX - _previousX;
			   float dy= _currentY - _previousY;

				Iterator i=_selectedItems.iterator();
				while (i.hasNext()) {
					DiagramItem di= (DiagramItem) (i.next());
					di.translateTo(dx,dy);					
				}
			}
		}
		
		drawImageNow();
		// Previous is updated only after handling, so each drag event applies just the increment
		// since the last event.
		_previousX=_currentX;
		_previousY=_currentY;
	} //end mouseDragged


	
	/**
	 * Half the side of the square used for hit testing, in diagram units.
	 */
	public static final int SELECTION_SIZE= 45;
	
	
	/*
	 * Mouse wheel zoom
	 */
	public synchronized void mouseWheelMoved(MouseWheelEvent e) {
		int clicks = e.getWheelRotation();
		
		updateZoom(clicks);	
	}

	
	
	public synchronized void keyPressed( KeyEvent e ) {
		e.consume();
		int code= e.getKeyCode();
		// Delete removes the selected items and T changes their type.
		if (code==KeyEvent.VK_DELETE) {
			_viewer.deleteSelectedItems();
		}
		else if (code==KeyEvent.VK_T) {		
			_viewer.changeType();
		}
	}


	public synchronized void keyTyped(KeyEvent e) {
	}


	public synchronized void keyReleased(KeyEvent e) {
	}

	
	/**
	 * The hit-test order sets priority: handles of the current selection, then feet, legs, arcs,
	 * contours, boxes, text, and finally zones. The first hit wins.
	 */
	public synchronized void select (float x,float y, boolean addSelection){
		int rectSize= SELECTION_SIZE;
		// The test square is 2 * SELECTION_SIZE = 90 units wide, which is 9 pixels at scale 0.1.
		Rectangle2D rect= new Rectangle2D.Float(x-rectSize,y-rectSize,rectSize*2,rectSize*2);
		
		//first, check handles
		Set h = computeHandles(_selectedItems);

		Iterator i= h.iterator();

		while ( i.hasNext() ) {
			Handle handle= (Handle) (i.next());
			Shape s= handle.getShape();
			if ( s.intersects(rect) ) {
				selectItem(handle);
				return;
			}
		}
		
		//only deselect existing if we cannot select a handle
		if (! addSelection) {
			deselect();
		}
	
		List feet = _viewer.getConcreteDiagram().getFeetAndLegsSet().getFeet();
		for (int i2 = 0; i2 < feet.size(); i2++) {

			ConcreteSpiderFoot foot = (ConcreteSpiderFoot) feet.get(i2);
			Shape s= foot.getShape();
			if (s.intersects(rect)) {
				selectItem(foot);
				return;
			}
		}
		
		Vector legs = _viewer.getConcreteDiagram().getFeetAndLegsSet().getLegs();
		for (int i2 = 0; i2 < legs.size(); i2++) {

			ConcreteSpiderLeg leg = (ConcreteSpiderLeg) legs.get(i2);
			Shape s= leg.getShape();
			if (s.intersects(rect)) {
				selectItem(leg);
				return;
			}
		}
		
		Vector arcs = _viewer.getConcreteDiagram().getArcSet().getArcs();
		for (int i2 = 0; i2 < arcs.size(); i2++) {

			ConcreteArc arc = (ConcreteArc) arcs.get(i2);
			Shape s= arc.getShape();
			if (s.intersects(rect)) {
				selectItem(arc);
				return;
			}
		}
		

		Set ccs= _viewer.getConcreteDiagram().getConcreteContours();
		i= ccs.iterator();
		while (i.hasNext()){
			ConcreteContour c= (ConcreteContour) (i.next());
			
			Polygon p= c.getPolygon();
			// The contour's points may have been changed in place, so the cached bounds of the
			// Polygon must be reset before the hit tests.
			p.invalidate();   
			
			// select only when the selection rectangle crosses the contour's border
			if ((!p.contains(rect)) && (p.intersects(rect))) {
				selectItem(c);
				return;
			}
		}		
		
		Vector boxes = _viewer.getConcreteDiagram().getDecorationSet().getBoxes();
		for (int i2 = 0; i2 < boxes.size(); i2++){
			DecorationBox db = (DecorationBox) boxes.get(i2);
			Polygon p= db.getPolygon();
			p.invalidate();   
			
			if ((!p.contains(rect)) && (p.intersects(rect))) {
				selectItem(db);
				return;
			}
		}
		
		Vector texts = _viewer.getConcreteDiagram().getTextSet().getTexts();
		for (int i2 = 0; i2 < texts.size(); i2++){
			ConcreteTextBox ctb = (ConcreteTextBox) texts.get(i2);
			Polygon p= ctb.getPolygon();
			p.invalidate();   
			// Unlike contours and boxes, a text box is picked anywhere inside it.
			if ((p.contains(rect)) || (p.intersects(rect))) {
				selectItem(ctb);
				return;
			}
		}
		
		
		Set czs = _viewer.getConcreteDiagram().getVisibleConcreteZones();
		i=czs.iterator();
		while (i.hasNext()){
			ConcreteZone za= (ConcreteZone) (i.next());
			AreaRWD a= za.getArea();
			if (a != null) {
				// Zones are tested with the exact point rather than the square.
				if ( a.contains(x,y) ) {
					selectItem(za);
					return;
				}				
			}
		}	
	}	


	public synchronized void selectItem(DiagramItem i) { //accommodating multiple selection.
    	
    	// Selecting a handle replaces the whole selection with that handle alone. Other items are
    	// added without creating duplicates.
    	if (i instanceof Handle) {
    		_selectedItems.clear();
			if (! (_selectedItems.contains(i))) {
                _selectedItems.add(i);
			}                
            DiagramItem item= ((Handle) i).getItem();
			
            if (item instanceof ConcreteContour) {
                ConcreteContour c= (ConcreteContour) item;
                // Keeps a reference to the contour's polygon as it was when its handle was
                // selected.
                _oldShape= c.getPolygon();
            }
            _viewer.getControlPanel().enableButtons(_selectedItems);
    		repaint();
    	} else {
			if (! (_selectedItems.contains(i))) {
                _selectedItems.add(i);
			}
			_viewer.getControlPanel().enableButtons(_selectedItems);
            repaint();
    	}
    }	
    	

	protected boolean selectedHandle() {
		// True only when the selection is exactly one Handle, which is the state a handle drag
		// needs.
		if (_selectedItems.size() != 1) { return false; } 
		
		DiagramItem d = (DiagramItem) (_selectedItems.iterator().next());
					
		if (d instanceof Handle) {
			return true;
		} else
			return false;
		
	}

	protected synchronized Set computeHandles(Collection i){
		// A LinkedHashSet keeps handles in item order and drops any handle returned twice.
		Set set= new LinkedHashSet();
		Iterator ii= i.iterator();
		
		while (ii.hasNext()) {
			DiagramItem item= (DiagramItem) (ii.next());
			set.addAll(item.getHandles());
		}
		return set;	
	}

	/*
	* Clear the current selection.
	*/
	public synchronized void deselect(){
		_selectedItems.clear();
		repaint();	
	}

	//check code is not repeated between this and select above.... 
	private boolean isInItems(List l,float x,float y) {
		// Uses the same 90 unit square as select, so a press hits exactly what a click would
		// select.
		Rectangle2D r= getRect(x,y);
		Iterator i= l.iterator();		
		
		while (i.hasNext()) {
			DiagramItem di= (DiagramItem) (i.next());
		
			Shape shape= di.getShape();			
			
			if (shape.intersects(r)) {			
				return true;
			} 
		}
		return false;
	}	
	
	private Rectangle2D getRect(float x,float y) {
		int rectSize= SELECTION_SIZE;
		Rectangle2D r= new Rectangle2D.Float(x-rectSize,y-rectSize,rectSize*2,rectSize*2);
		return r;
	}
    
    
	/*
	 * Some shapes get cached because for drawing it is more efficient to cache them, 
	 * rather than recomputing them. However cached shapes take longer to move, so 
	 * we label such shapes as not valid rather than recompute them. 
	 */	
	protected void invalidateDraggedObjects() {
		Iterator i=_selectedItems.iterator();
		while (i.hasNext()) {
			DiagramItem d= (DiagramItem) (i.next());
			if (d instanceof ConcreteContour || d instanceof DecorationBox || d instanceof ConcreteTextBox || d instanceof Handle) {
				Shape s= d.getShape();
				if ( s instanceof Polygon) { 
					Polygon p= (Polygon) s;
					p.invalidate();
				}
			}
		}
	}		
	
	
	/*
	 * Returns the foot nearest to the given point, as found by the diagram's feet and legs set.
	 */
	protected ConcreteSpiderFoot findNearestFoot(float x, float y) {
		ConcreteSpiderFeetAndLegsSet fls = _viewer.getConcreteDiagram().getFeetAndLegsSet();
			
		ConcreteSpiderFoot foot = fls.getNearestFoot((int) x, (int) y);
		
		return foot;
	}		

	
	/*
	 * Return the type of a new spider leg based on which button has been click: leg, tie, or strand.
	 */
	public synchronized int getLegType(){
		
		ControlPanel control = _viewer.getControlPanel();
			
		// Any command but tie and strand means an ordinary leg.
		if (control.cmd == ControlPanel.TIE) {
			return ConcreteSpiderLeg.TIE;
		} else if (control.cmd == ControlPanel.STRAND) {
			return ConcreteSpiderLeg.STRAND;
		} else {
			return ConcreteSpiderLeg.NORMAL;
		}	
	}



	
	public synchronized void updateZoom(int clicks){
		int newClicks = _scaleClicks + clicks;
		
		if (newClicks > _minClicks && newClicks <=_maxClicks){
			_scaleClicks = newClicks;
			float oldScale = _scale;
			
			// The scale is the reciprocal of the click count, so more clicks zoom out. Because the
			// lower bound is exclusive, clicks stay in 5..20 and the scale in 0.05..0.2.
			_scale = 1/(float) _scaleClicks;

			// Multiplying by oldScale/_scale keeps _xTranslate * _scale fixed, so the diagram
			// origin stays at the same screen point. Going from 10 to 11 clicks turns 2500 into
			// 2750, and 2750 * (1/11) = 250 = 2500 * 0.1.
			_xTranslate *= oldScale/_scale;
			_yTranslate *= oldScale/_scale;		
	
			this.rescaleTransform();
			this.drawImageNow();
		}
	}


	
	public synchronized void zoomScale(int scale){
		float oldScale = _scale;
		
		// The argument is in thousandths: 100 gives 0.1 and 10 clicks. The click count is
		// truncated, so 150 gives a scale of 0.15 but 6 clicks, not 6.67.
		_scale = (float) scale/1000;
		
		_scaleClicks = (int) (1/_scale);
		
			_xTranslate *= oldScale/_scale;
			_yTranslate *= oldScale/_scale;		

			this.rescaleTransform();
			this.drawImageNow();
	}

	
	public synchronized void rescaleTransform()	{
		// The scale is applied before the translate, so the translation is in diagram units and
		// screen x = (x + _xTranslate) * _scale. computeCurrentX and computeCurrentY rely on this
		// exact order.
		_transform.setToIdentity();
		_transform.scale(_scale,_scale);
		_transform.translate(_xTranslate,_yTranslate);
		if (_g != null) {
			_g.setTransform(_transform);
		}
	}

	

	public synchronized String getEPS(){	
		// The screen image is made first, if it can be, so that repaintImage does not make it
		// while drawing and put its graphics in place of the EPS graphics. A canvas that was
		// never painted has no screen graphics and no font to pass on.
		initImage();
		EpsGraphics2D epsg= new EpsGraphics2D();
		if (_g != null) epsg.setFont(_g.getFont());
		// Redraws through the usual path into the EPS graphics, then restores the screen graphics.
		synchronized(this){
			Graphics2D oldG= _g;
			_g= epsg;
			repaintImage();
			_g= oldG;
		}
		epsg.setTitle("Constraint Diagram");
		return epsg.toString();
	}


	public List getSelectedItems() {
		return _selectedItems;
	}


	/*
	 * returns a bufferedImage of the same size as the canvas image, with the diagram redrawn on it
	 */
	public synchronized BufferedImage getBufferedImage(Rectangle rect) {		
		// We cannot reuse the cached image, get a new one.
				
		BufferedImage image= new BufferedImage(_image.getWidth(null),_image.getHeight(null),BufferedImage.TYPE_INT_RGB);
		synchronized(_g){
			Graphics2D oldG= _g;
			_g= (Graphics2D) (image.getGraphics());
			_g.setFont(oldG.getFont());
			_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			repaintImage();
			_g= oldG;
		}
		   return image;
	}

	
	public synchronized void setTranslation(float x,float y){
		_xTranslate = x;
		_yTranslate = y;
		
		rescaleTransform();
	}
	
	public synchronized void setScale(float s){		
		_scale = s;
		rescaleTransform();
	}
	
	public synchronized boolean getSmoothed(){
		return _smoothed;
	}
	
	public synchronized void setSmoothed(boolean flag){
		_smoothed = flag;
	}

	public float computeCurrentX(MouseEvent e) {
		// Maps a screen x to diagram units by undoing rescaleTransform. At the initial scale of
		// 0.1 and translate 2500, a mouse x of 300 gives 300/0.1 - 2500 = 500.
		float x= ((float) (e.getX()))/_scale - _xTranslate;
		return x;
	}

	public float computeCurrentY(MouseEvent e) {
		float y= ((float) (e.getY()))/_scale - _yTranslate;
		return y;
	}

	public synchronized float getCurrentX() {
		return _currentX;
	}
	public synchronized void setCurrentX(float f) {
		_currentX = f;
	}
	public synchronized float getCurrentY() {
		return _currentY;
	}
	public synchronized void setCurrentY(float f) {
		_currentY = f;
	}

	protected boolean _smoothed= false;

	protected float _currentX;

	protected float _currentY;

	protected float _previousX;

	protected float _previousY;
	
	//Variable needed to process part of repaint() called from paint().
	protected boolean _waitingToBeDrawn= false;
	
	/*
	 * Has a handle been dragged?
	 */
	protected boolean _handleMoved= false;

	protected boolean _translating= false;
	
	/**
	 * An exclusive lower bound: the wheel never goes below 5 clicks.
	 */
	protected int _minClicks = 4;
	protected int _maxClicks = 20;
	protected float _minScale = 0.01f;
	protected float _maxScale = 0.2f;
	
	protected int _initClicks = 10;
	/**
	 * 1/10, which equals 0.1.
	 */
	protected float _initScale = 1f/ (float) _initClicks;
	
	
	protected int _scaleClicks = _initClicks;
	protected float _scale = _initScale;
	protected float _oldScale = 0.1f;
	
	/**
	 * At the initial scale of 0.1, this puts the diagram origin 250 pixels in from the top-left
	 * corner of the canvas.
	 */
	protected float _xTranslate = 2500;
	protected float _yTranslate = 2500;
	
	protected AffineTransform _transform=new AffineTransform();
	
	/*
	 * Selected Items.
	 */ 
	private List _selectedItems= new Vector();
	
	/*
	 * The polygon of the contour whose handle was last selected.
	 */
	protected Polygon _oldShape= null;
	
	/*
	 * A new shape, drawn on the canvas when set.
	 */
	protected Polygon _newShape= null;
	
	protected ConcreteSpiderFoot _sourceFoot = null;
	protected ConcreteSpiderFoot _targetFoot = null;
	
	protected ConcreteSpiderLeg _leg = null;

	
	protected Handle _handle= null;
	
    //variables for EditPopupMenu
    protected EditPopupMenu _popup;
	
	protected boolean _debug= true;

	
	/**
	 * Stroke widths are in diagram units and are scaled with everything else, so at 0.1 DEFAULT is
	 * 3 pixels wide and THICK is 15.
	 */
	public static BasicStroke DEFAULT =new BasicStroke(30, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
	
	public static BasicStroke THIN =new BasicStroke(8, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
	public static BasicStroke THICK =new BasicStroke(150, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
	
	/**
	 * A 16 unit wide dashed stroke, with dashes 20 units on and 40 off, starting 40 units into the
	 * pattern.
	 */
	public static BasicStroke DOT =new BasicStroke(
			  16, BasicStroke.CAP_SQUARE, 
			    BasicStroke.JOIN_MITER, 1, 
			    new float[] { 20, 40 }, 40);
	
	public static BasicStroke STROKE=DEFAULT;
	
	
}
