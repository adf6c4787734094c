package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Generator, Force model.
 */
public class GeneratorForceListener implements ActionListener
{
	private EditorFrame frame;

	public GeneratorForceListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Asks for the name of a diagram and draws it with the force model.
	 */
	public void actionPerformed(ActionEvent e) {
		String name = JOptionPane.showInputDialog(frame, "Diagram", "d1");
		if (name == null || name.length() == 0) return;
		force(name);
	}

	/**
	 * Draws the abstract diagram of the unitary diagram called name, of any window, in a new
	 * window: the contours by the ResultDirector, the feet by the force model of the SpiderPlacer.
	 * Gives null, saying so in the log, when there is no such diagram or it cannot be drawn.
	 */
	public DiagramViewerInterface force(String name) {
		UnitaryDiagram ud = frame.getUDCalled(name);
		if (ud == null) {
			frame.getLog().reportMessage("There is no diagram called " + name);
			return null;
		}
		DiagramViewerInterface viewer = frame.showAbstractDiagram(ud, true, false);
		if (viewer == null) frame.getLog().reportMessage(name + " cannot be drawn");
		return viewer;
	}
}
