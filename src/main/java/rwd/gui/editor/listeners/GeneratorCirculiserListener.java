package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.views.abstracttoconcrete.converting.Circuliser;

/**
 * Generator, Circuliser.
 */
public class GeneratorCirculiserListener implements ActionListener
{
	private EditorFrame frame;

	public GeneratorCirculiserListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Asks for the name of a diagram and draws it with circles.
	 */
	public void actionPerformed(ActionEvent e) {
		String name = JOptionPane.showInputDialog(frame, "Diagram", "d1");
		if (name == null || name.length() == 0) return;
		circulise(name);
	}

	/**
	 * Draws the unitary diagram called name, of any window, anew with every contour a circle, in
	 * a new window. Gives null, saying why in the log, when there is no such diagram or it cannot
	 * be drawn with circles.
	 */
	public DiagramViewerInterface circulise(String name) {
		ConcreteUnitaryDiagram cud = frame.getCUDCalled(name);
		if (cud == null) {
			frame.getLog().reportMessage("There is no diagram called " + name);
			return null;
		}
		return new DrawCS2AS2CSListener(frame).drawCSfromAS(cud, new Circuliser());
	}
}
