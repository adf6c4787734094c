/*
 * Provides a Swing panel that shows a concrete diagram in a DiagramCanvas, with a ControlPanel
 * placed above it. The constructors differ in where the diagram comes from: a given
 * ConcreteDiagram, none at all, or an abstract UnitaryDiagram that is converted through
 * ResultDirector, then boxed, shaded, optionally smoothed and given spiders before it becomes the
 * current diagram. When built from a UnitaryDiagram, the viewer's History starts from that drawn
 * diagram and the viewer then observes it. fitToWidth and getSelectedItems work on the current
 * diagram and canvas, and main opens a demo frame that draws random triangles.
 */
package rwd.gui.editor.viewers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.AEDView;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.ControlPanel;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.History;
import rwd.views.abstracttoconcrete.converting.DrawableResult;
import rwd.views.abstracttoconcrete.converting.Result;
import rwd.views.abstracttoconcrete.converting.ResultDirector;
import rwd.views.abstracttoconcrete.forcemodel.SpiderPlacer;
import rwd.views.smoother.MetricSmoother;

/** A DiagramViewer is a component to view a diagram within another component
 */
public class DiagramViewerComponent extends AbstractDiagramViewer implements DiagramViewerInterface {
  
  /** Constructs a DiagramViewer of the given size. */
  public DiagramViewerComponent(ConcreteDiagram cd, int width, int height, boolean smoothed) {
  	// Passes the diagram to the superclass; the constructors without a ConcreteDiagram call
  	// super() with none and either leave it unset or, for a UnitaryDiagram, replace it later.
  	super(cd);
	
	System.out.println("new DiagramViewerComponent: " + strId);
	System.out.println("isRequestFocusEnabled()=" + isRequestFocusEnabled());

	this.addFocusListener(new FocusAdapter() {
	public void focusGained(FocusEvent e) {
			System.out.println("Viewer " + strId + " gained focus");
		}
	});
	
    // Preferred and minimum size are both set to the requested dimensions, so a layout that
    // honours minimum size will not shrink the viewer below them.
    this.setPreferredSize(new Dimension(width, height));
    this.setMinimumSize(new Dimension(width, height));
    _canvas = new DiagramCanvas(this);
    _controls = new ControlPanel(this);
    setBezier(smoothed);
    setLayout(new BorderLayout());
    this.add(_controls, BorderLayout.NORTH);
    this.add(_canvas, BorderLayout.CENTER);
  }

  public DiagramViewerComponent(int width, int height, boolean smooth) {
  	super();
  	
  	System.out.println("new DiagramViewerComponent: " + strId);
  	System.out.println("isRequestFocusEnabled()=" + isRequestFocusEnabled());
  	
  	this.addFocusListener(new FocusAdapter() {
  		public void focusGained(FocusEvent e) {
  				System.out.println("Viewer " + strId + " gained focus");
  			}
  		});
  	
    this.setPreferredSize(new Dimension(width, height));
    this.setMinimumSize(new Dimension(width, height));
    _canvas = new DiagramCanvas(this);
    _controls = new ControlPanel(this);
    setBezier(smooth);
    setLayout(new BorderLayout());
    this.add(_controls, BorderLayout.NORTH);
    this.add(_canvas, BorderLayout.CENTER);
  }
  
  /**
   * Works like the three-argument constructor, except that justForViewing leaves the control panel
   * out of the layout; it is still created and held in _controls.
   */
  public DiagramViewerComponent(int width, int height, boolean justForViewing, boolean smooth) {
  	super();
  	
  	System.out.println("new DiagramViewerComponent: " + strId);
  	System.out.println("isRequestFocusEnabled()=" + isRequestFocusEnabled());

  	this.addFocusListener(new FocusAdapter() {
  	public void focusGained(FocusEvent e) {
  			System.out.println("Viewer " + strId + " gained focus");
  		}
  	});

  	
    this.setPreferredSize(new Dimension(width, height));
    this.setMinimumSize(new Dimension(width, height));
    _canvas = new DiagramCanvas(this);
    _controls = new ControlPanel(this);
    setBezier(smooth);
    setLayout(new BorderLayout());
    if (!justForViewing) this.add(_controls, BorderLayout.NORTH);
    this.add(_canvas, BorderLayout.CENTER);

  }
  
  public DiagramViewerComponent(int width, int height, UnitaryDiagram ud, boolean justForViewing,
		  						boolean smoothed, int numPointsToMorePoints){
	  // Builds the whole diagram through the five-argument constructor first; that constructor
	  // sets _diagram to a ConcreteUnitaryDiagram, which makes the cast below hold.
	  this(width, height, ud, justForViewing, smoothed);
	  
	  ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram) _diagram;
	  
	  cud.addMorePoints(numPointsToMorePoints);
	  // Zones are refreshed after the points are added so that they reflect the changed contours,
	  // and observers are then told to redraw.
	  cud.refreshZones(smoothed);

      cud.notifyObservers();

  }
  
  public DiagramViewerComponent(int width, int height, UnitaryDiagram ud, boolean justForViewing,
		  						boolean smoothed){
  	  	super();
  	
	  	System.out.println("new DiagramViewerComponent: " + strId);
	  	System.out.println("isRequestFocusEnabled()=" + isRequestFocusEnabled());

	  	this.addFocusListener(new FocusAdapter() {
	  		public void focusGained(FocusEvent e) {
	  				System.out.println("Viewer " + strId + " gained focus");
	  			}
	  		});

		  	_justForViewing = justForViewing;
	  	
	  	// Only a DrawableResult carries the AEDView used below; any other result makes the
	  	// constructor throw IllegalArgumentException before sizing or layout take place.
	  	Result result = new ResultDirector().makeResult(ud);

	  	if ( ! (result instanceof DrawableResult)) throw new IllegalArgumentException();
	  	
	  	this.setPreferredSize(new Dimension(width, height));
		this.setMinimumSize(new Dimension(width, height));
		   _canvas = new DiagramCanvas(this, justForViewing);
		   this.setLayout(new BorderLayout());
		   this.add(_canvas, BorderLayout.CENTER);
		   _controls = new ControlPanel(this);
		    // In view-only mode the ControlPanel is built but never added, so only the canvas
		    // fills the layout.
		    if (!justForViewing) this.add(_controls, BorderLayout.NORTH);
		   setBezier(smoothed);
	  	
	  	DrawableResult dr = (DrawableResult)result;
	  	
	  	AEDView aedv = dr.getAEDV();
	  	
	  	Set _polygonSet = aedv.getConcreteContours();
	  	
	  	// The margin .1*5/3 comes to about 0.167, which is wider than the 0.1 margin that
	  	// fitToWidth uses.
	  	DecorationBox box = getBoxAround(_polygonSet, .1*5/3);
	  	
	  	box.setLabel(ud.getName());
	  	
	  	ConcreteUnitaryDiagram cud = new ConcreteUnitaryDiagram(box);
	  	
	  	cud.addDecorationBox(box);
	  	
	  	cud.addConcreteContours(_polygonSet);
	  	
	  	//Add concrete zones shading
	  	Set czones = cud.getConcreteZones();
	  	// Shading matches by reference: a ConcreteZone turns gray only when its abstract zone is
	  	// the very same Zone object the iterator returns, not merely an equal one. Every shaded
	  	// zone scans all concrete zones, so the cost is the product of the two counts.
	  	for(Iterator it = ud.getSZIterator(); it.hasNext();){
	  		Zone z = (Zone)it.next();
	  		//Find coloured concretezones
	  		for(Iterator j = czones.iterator(); j.hasNext();){
	  			ConcreteZone cz = (ConcreteZone)j.next();
	  			if(cz.getAbstractZone()==z){
	  				cz.setBackColor(Color.gray);
	  			}
	  		}
	  	}

	  	Vector abstractSpiders = ud.getSpiders();
	  	for(int i=0;i<abstractSpiders.size();i++){
	  		Spider s = (Spider)abstractSpiders.get(i);
	  		cud.addAbstractSpider(s);
	  	}
	  	
	  	// Assigned before MetricSmoother and SpiderPlacer are created with this viewer, so the
	  	// viewer already holds cud when they run.
	  	_diagram = cud;
	  	// The test reads the _smoothed field, not the smoothed argument, and skips smoothing
	  	// entirely when there are no contours.
	  	if (_smoothed && _polygonSet.size()>0){
	  		cud.refreshZones(true);

		    cud.notifyObservers();

	  		MetricSmoother smoother = new MetricSmoother(cud,this,10);
	  		Thread smootherThread = new Thread(smoother);
	  		smootherThread.start();
	  		try {
	  			// join blocks until the smoother finishes, so smoothing completes before spiders
	  			// are placed, and the separate thread does not let this constructor return early.
	  			smootherThread.join();	
	  		}catch (Exception e){
	  			System.out.println("Smoother thread be joined");      	
	  			e.printStackTrace();
	  		}
	  	}
	  	// Spiders are embedded after any smoothing, so placement works on the final contours.
	  	SpiderPlacer sp = new SpiderPlacer(this);
	  	sp.embed();

	    // The drawn diagram, not the empty one that super() stored, is the first state that undo
	    // goes back to.
	    _history = new History();
	    store();

	    // Observation starts only after the history is stored, so the notify on the next line is
	    // the first one this viewer receives from cud.
	    cud.addObserver(this);

	    cud.notifyObservers();
  }
    
  /** Returns a vector of ConcreteZones in this diagram.
    @return a <code>Vector</code> of <code>ConcreteZone</code>s.
  */
  public Vector getAllConcreteZones() {
    // Copies the diagram's zones into a new Vector, so the caller can change the returned list
    // without touching the diagram's own collection.
    return new Vector(_diagram.getConcreteZones());
  }
  
	/** Resizes and moves the diagram so that it fits into the given width.
	  */
	public void fitToWidth(int width) {
		DecorationBox box = getBoxAround(_diagram.getConcreteContours(), 0.1);
		Rectangle r = box.getPolygon().getBounds();
		int widthBox = r.width;
		
		// Example: width 400 and box bounds x=50, y=20, width 200 give scale 2.0 and translation
		// (-50, -20), which moves the box's top-left corner to the origin.
		float scaleFactor = (float) width/widthBox;
		float shiftFactorX = -r.x;
		float shiftFactorY = -r.y;
		
		_canvas.setTranslation(shiftFactorX, shiftFactorY);
		_canvas.setScale(scaleFactor);
	}
	
  /** Returns the selected Diagram items.
   */
  public List getSelectedItems() {
	  // A null canvas yields an empty list instead of an exception; otherwise the selection is
	  // copied, so later canvas changes do not alter the result.
	  if (_canvas==null)
		  return new Vector();
	  
	  List res= new Vector( _canvas.getSelectedItems());
	  
      return res;
  }    
  
  /** For demo purposes only. */
  static public void main(String[] args) {
    
    DiagramViewerComponent viewer = new DiagramViewerComponent(640, 480, false);

    JFrame frame = new JFrame("Test Frame");
    frame.getContentPane().add(viewer);
    frame.pack();
    frame.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
          // Closing the window ends the whole JVM, because this frame is the only thing the demo
          // shows.
          System.exit(0);
        }
      }
    );
    frame.setVisible(true);

    Random rand = new Random();

    ConcreteUnitaryDiagram cud = new ConcreteUnitaryDiagram(
    	new DecorationBox("box", "", new Polygon(new int[] {100, 200, 200, 100},
			  		   				     new int[] {100, 100, 200, 200},
			  		   				     4))
    );
    
    // Each contour is a triangle with random vertices from 0 to 399 and a name made from a random
    // double, so every run draws different shapes.
    cud.addConcreteContour(new ConcreteContour(
    	Contour.getContour(String.valueOf(Math.random())),
		  		   new Polygon(new int[] {rand.nextInt(400), rand.nextInt(400), rand.nextInt(400)},
			  		   				     new int[] {rand.nextInt(400), rand.nextInt(400), rand.nextInt(400)},
			  		   				     3))
    );

    viewer.draw(cud);
    
    // The same cud gains a second contour and is drawn again, which shows the viewer redrawing a
    // diagram that has changed.
    cud.addConcreteContour(new ConcreteContour(
    	Contour.getContour(String.valueOf(Math.random())),
		  		   new Polygon(new int[] {rand.nextInt(400), rand.nextInt(400), rand.nextInt(400)},
			  		   				     new int[] {rand.nextInt(400), rand.nextInt(400), rand.nextInt(400)},
			  		   				     3))
    );
    
    viewer.draw(cud);
    
    return;
  }
}
