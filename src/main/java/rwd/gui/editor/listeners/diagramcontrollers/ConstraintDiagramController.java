package rwd.gui.editor.listeners.diagramcontrollers;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.viewers.DiagramViewerComponent;

/**
	The <code>ConstraintDiagramController</code> receives
	mouse input, converts it to higher level "gestures", and passes these
	"gestures" along to the current state object. 
*/
/*
	Basic notes on mouse gestures:
	start event occurs when: 
		1. mouse is pressed
	continuation when:
		1. mouse moves more than MOUSE_LATITUDE pixels while button is down
	end when:
		1. mouse is released after a drag (i.e. after a continuation event)
	click when:
		1. mouse is released after being pressed when the pointer
		   had moved no more than MOUSE_LATITUDE pixels.
*/
public class ConstraintDiagramController implements DiagramController {
	DiagramCanvas myDiagramCanvas;

	// Pattern: Contexts have state
	// myState receives the gestures recognised by this controller.
	private DiagramControllerState myState;

	// There are three possible states for the mouse gesture.
	// These are used as mouseState.
	private static final int GESTURE_STARTED = 0;
	// The mouse has been dragged beyond MOUSE_LATITUDE
	private static final int GESTURE_CONTINUED = 1;

	// No gesture in progress; events are ignored for the purposes of
	// this class.
	private static final int GESTURE_ENDED = 2;

	// mx and my record the mouse position 
	// at the start of the mouse gesture.
	private int mx, my;

	// MOUSE_LATITUDE is the number of pixels of mouse
	// movement which causes the state to transition into
	// a continuation of a mouse gesture.
	private static final int MOUSE_LATITUDE = 1;


	/**
		Set up a new ConstraintDiagramController attached
		to the given canvas.
	*/
	public ConstraintDiagramController(DiagramCanvas dc) {
		this.myDiagramCanvas = dc;
		// All controllers start in StartState
		this.myState = new StartState(this);
	}

	public DiagramCanvas getDiagramCanvas() {
		return this.myDiagramCanvas;
	}

	public DiagramControllerState getState() {
		return this.myState;
	}

	public String toString() {
		return super.toString() +": current state="+this.myState;
	}

	public void setState(DiagramControllerState s) {
		this.myState = s;
	}

	// If during a mouse gesture the mouse moves more than
	// MOUSE_LATITUDE pixels in the x or y dimension then it is
	// a mouseDrag[ped] gesture.
	// Otherwise, as long as mouse is released before moving
	// MOUSE_LATITUDE pixels it is a mouseClicked[ed] gesture.
	// Hence we do this:
	// mousePressed
	// while  mouse is dragging && is mouse (x,y) > MOUSE_LATITUDE
	//     if gesture not continued yet then
	//         mousePressed
	//     mouseDrag
	// on release:
	//     mouseClicked if the mouse stayed within MOUSE_LATITUDE,
	//     mouseReleased otherwise


	private int mouseState = GESTURE_ENDED;

	/**
		Ignored; clicks are recognised from mousePressed
		and mouseReleased.
	*/
	public void mouseClicked(MouseEvent e) {
		// nothing
	}
	
	/**
		Starts a gesture and records where it began. On platforms
		where the press is the popup trigger, it is passed on as a
		click at once, so the canvas shows its menu.
	*/
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			mouseState = GESTURE_ENDED;
			myState.mouseClicked(e);
			return;
		}
		mouseState = GESTURE_STARTED;
		mx = e.getX();
		my = e.getY();
	}
	/**
		Ends the gesture: a release close to the start point is
		passed on as a click, any other release as a release.
	*/
	public void mouseReleased(MouseEvent e) {
		// Only a preceding mousePressed starts a gesture; a release in GESTURE_ENDED is dropped.
		switch (mouseState) {
		case GESTURE_STARTED:
			// With MOUSE_LATITUDE = 1, a press at (10,10) released at (11,9) is a click, while one
			// released at (12,10) is a release.
			if ((Math.abs(e.getX() - mx) <= MOUSE_LATITUDE) 
					&& (Math.abs(e.getY() - my) <= MOUSE_LATITUDE)) {
				// A simple mouse click.
				mouseState = GESTURE_ENDED;
				myState.mouseClicked(e);
			} else {
				// Moved without a drag being recognised first;
				// pass on the release only.
				mouseState = GESTURE_ENDED;
				myState.mouseReleased(e);
			}
			break;
		case GESTURE_CONTINUED:
			// CONTINUED mouseState means mousePressed
			// and mouseDragged have already been passed on.
			mouseState = GESTURE_ENDED;
			myState.mouseReleased(e);
			break;
		default:			
			break;
		}
	}

	/**
	 * Shows a crosshair while the pointer is over the canvas; the state is not told.
	 */
	public synchronized void mouseEntered(MouseEvent e) {
		// This is what to do when pointer enters diagram
		e.consume();
		Cursor c = new Cursor(Cursor.CROSSHAIR_CURSOR);
		myDiagramCanvas.setCursor(c);
	}

	/**
	 * Restores the default cursor on leaving; the state is not told.
	 */
	public synchronized void mouseExited(MouseEvent e) {
		e.consume();
		Cursor def  = new Cursor(Cursor.DEFAULT_CURSOR);
		myDiagramCanvas.setCursor(def);
	}

	/**
		Drags within MOUSE_LATITUDE of the start point are ignored.
		The first drag beyond it passes on a mousePressed before
		the mouseDragged; later drags are passed on directly.
	*/
	public void mouseDragged(MouseEvent e) {
		// Drags arriving before any press, in GESTURE_ENDED, are ignored.
		switch (mouseState) {
		case GESTURE_STARTED:
			// Movement of at most MOUSE_LATITUDE on both axes is treated as jitter, not as a drag.
			if ((Math.abs(e.getX() - mx) <= MOUSE_LATITUDE) 
					&& (Math.abs(e.getY() - my) <= MOUSE_LATITUDE)) {
				break;
			}
			// else, fall through
		case GESTURE_CONTINUED:
			// Simulate the start of the gesture when moving
			// beyond MOUSE_LATITUDE for the first time.
			if (mouseState == GESTURE_STARTED) {
				mouseState = GESTURE_CONTINUED;
				// The state receives this drag event as its mousePressed, so it sees the position
				// where the drag was recognised, not the press point.
				myState.mousePressed(e);
			}
			myState.mouseDragged(e);
			break;
		default:
			break;
		}
	}

	/**
	 * Plain moves are consumed here and never reach the state.
	 */
	public synchronized void mouseMoved(MouseEvent e) {
		e.consume();
	}


	// KeyListener methods

	public void keyTyped(KeyEvent e) { myState.keyTyped(e); }
	/**
	 * Only keyTyped is forwarded; pressed and released keys are dropped.
	 */
	public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}

	// debugging and (unit) testing

	private static void pr(String s) { System.out.println(s); }

	private static void hd(String s) { System.out.println("\n" + s + "\n"); }

	/**
	 * Pauses the test output until a newline or end of input; -1 stops the loop so a closed stdin
	 * cannot hang it.
	 */
	private static void pg() {
		try {
			System.out.print("next page? (CR)");
			int i;
			// wait for the end of the line (or of the input)
			while ((i = System.in.read()) != '\n' && i != -1);
			System.out.println();
		}
		catch (Exception e) { 
			System.out.println("raised exception : "+e);
		}
	}
		
	// TestFrame shows a canvas with its own controller
	// attached, for trying out mouse gestures
	public static class TestFrame extends JFrame {
		final ConstraintDiagramController controller;
		public TestFrame(ConstraintDiagramController controller) {
			this.controller = controller;
			this.setTitle("Test frame");
			DiagramViewerComponent dvc = new DiagramViewerComponent(100,200,true);
			DiagramCanvas myCanvas = new DiagramCanvas(dvc);
			// The shown canvas gets its own controller, so its gestures print through a fresh
			// StartState.
			ConstraintDiagramController cdc = new ConstraintDiagramController(myCanvas);
			myCanvas.addKeyListener(cdc);
			myCanvas.addMouseListener(cdc);
			myCanvas.addMouseMotionListener(cdc);
			this.getContentPane().add(myCanvas);
			this.show();
		}
	}	


	/** Test program of sorts only. 
	 * Note: doesn't check or assert anything.
	*/
	public static void main(String[] args) throws Exception {

		hd("Test of constructor");

		DiagramViewerComponent dvc = new DiagramViewerComponent(100,200,true);
		DiagramCanvas dc = new DiagramCanvas(dvc);
		ConstraintDiagramController cdc = new ConstraintDiagramController(dc);
		pr("cdc="+cdc);
		pr("cdc.getDiagramCanvas()="+cdc.getDiagramCanvas());
		pr("cdc.getState()="+cdc.getState());
		pg();

		hd("Test of setState");
		// Setter tests

		DiagramControllerState newState = new StartState(cdc) {
		};
		pr("set cdc to new state");
		cdc.setState(newState);
		pr("cdc="+cdc);
		pg();
		// canonical state
		cdc.setState(new StartState(cdc));
		pr("cdc="+cdc);
		pg();

		hd("Test of mouse gesture disambiguating");

		TestFrame tf = new TestFrame(cdc);
		pr("tf="+tf);
		pg();
	} // end main
} // end class ConstraintDiagramController
