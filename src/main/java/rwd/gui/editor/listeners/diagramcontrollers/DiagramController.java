package rwd.gui.editor.listeners.diagramcontrollers;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import rwd.gui.editor.DiagramCanvas;

/**
	<code>DiagramController</code> receives mouse, mouse motion
	and key events from the gui and passes them on to its
	current <code>DiagramControllerState</code>.
*/
public interface DiagramController
		extends MouseMotionListener, MouseListener, KeyListener {
	// Allows us to have different behaviours to MouseEvents that occur

	/** Returns the canvas this controller is attached to.
	*/
	public DiagramCanvas getDiagramCanvas();

	/** Returns the current state.
	*/
	public DiagramControllerState getState();

	/** Sets the current state.
	*/
	public void setState(DiagramControllerState s);

	/**
	 * Implementations may build this from a press/release pair rather than from the AWT click
	 * event.
	 */
	public void mouseClicked(MouseEvent e);

	public void mousePressed(MouseEvent e);

	public void mouseReleased(MouseEvent e);

	public void mouseEntered(MouseEvent e);
	
	public void mouseExited(MouseEvent e);

	public void mouseDragged(MouseEvent e);

	/**
	 * Receives plain moves, with no button down.
	 */
	public void mouseMoved(MouseEvent e);

	public void keyTyped(KeyEvent e);

	/** From <code>KeyListener</code>.
	*/
	public void keyPressed(KeyEvent e);

	/** From <code>KeyListener</code>.
	*/
	public void keyReleased(KeyEvent e);

}
