/*
 * Every mouse, mouse-motion and key callback here prints the callback's name and the event's
 * parameter string to standard output, and does nothing else. It lets a controller such as
 * ConstraintDiagramController show which gestures it passed on, and StartState inherits all of
 * this behaviour unchanged.
 */
package rwd.gui.editor.listeners.diagramcontrollers;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
	<code>StateDefault</code> is a default state (Pattern: State)
	that just prints the events it receives.
*/
public class StateDefault implements DiagramControllerState {

	private DiagramController myContext;
	private float _previousX;
	private float _previousY;


	public StateDefault(DiagramController dc) {
		this.myContext = dc;
	}

	/**
	 * ConstraintDiagramController calls this both for a short press and release and for a
	 * popup-trigger press, so a click can arrive here with no mousePressed before it.
	 */
	public void mouseClicked(MouseEvent e) {
		System.out.println("StateDefault.mouseClicked");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	/**
	 * When driven by ConstraintDiagramController, this runs only once a drag first moves past its
	 * latitude, not at the physical press.
	 */
	public synchronized void mousePressed(MouseEvent e) {
		System.out.println("StateDefault.mousePressed");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	/**
	 * The name line ends in its own newline, so its trace has an extra blank line that the other
	 * callbacks' traces lack.
	 */
	public void mouseReleased(MouseEvent e) {
		System.out.println("StateDefault.mouseReleased\n");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	public void mouseEntered(MouseEvent e) {
		System.out.println("StateDefault.mouseEntered");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	public void mouseExited(MouseEvent e) {
		System.out.println("StateDefault.mouseExited");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	public void mouseDragged(MouseEvent e) {
		System.out.println("StateDefault.mouseDragged");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	public void mouseMoved(MouseEvent e) {
		System.out.println("StateDefault.mouseMoved");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

	// KeyListener
	public void keyTyped(KeyEvent e) {
		System.out.println("StateDefault.keyTyped");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}
	/**
	 * ConstraintDiagramController does not pass key presses or releases on to its state, so
	 * neither this method nor keyReleased is reached through that controller.
	 */
	public void keyPressed(KeyEvent e) {
		System.out.println("StateDefault.keyPressed");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}
	public void keyReleased(KeyEvent e) { 
		System.out.println("StateDefault.keyReleased");
		System.out.println("e.paramString()="+e.paramString()+"\n");
	}

}
