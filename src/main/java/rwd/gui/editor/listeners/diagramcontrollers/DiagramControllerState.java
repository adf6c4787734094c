package rwd.gui.editor.listeners.diagramcontrollers;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Receives gestures the controller has already disambiguated, so a mousePressed may arrive at the
 * start of a drag rather than at the press itself.
 */
public interface DiagramControllerState
		extends MouseMotionListener, MouseListener, KeyListener {
	// Allows us to have different behaviours to MouseEvents that occur
	// Note: typically used from within e.g. ConstraintDiagramController

	public void mouseClicked(MouseEvent e);
	/**
	 * May be sent with the first drag event past the movement threshold.
	 */
	public void mousePressed(MouseEvent e);
	public void mouseReleased(MouseEvent e);

	public void mouseEntered(MouseEvent e);
	public void mouseExited(MouseEvent e);

	public void mouseDragged(MouseEvent e);
	public void mouseMoved(MouseEvent e);

	// KeyListener methods
	public void keyTyped(KeyEvent e);
	public void keyPressed(KeyEvent e);
	public void keyReleased(KeyEvent e);

}
