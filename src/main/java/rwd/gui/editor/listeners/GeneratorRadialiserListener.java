package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.views.abstracttoconcrete.converting.Radialiser;

/**
 * Generator, Radialiser.
 */
public class GeneratorRadialiserListener implements ActionListener
{
	private EditorFrame frame;

	public GeneratorRadialiserListener(EditorFrame frame) {
		this.frame=frame;
	}

	/**
	 * Asks for the name of a diagram and draws it radially.
	 */
	public void actionPerformed(ActionEvent e) {
		String name = JOptionPane.showInputDialog(frame, "Diagram", "d1");
		if (name == null || name.length() == 0) return;
		radialise(name);
	}

	/**
	 * Draws the unitary diagram called name, of any window, anew with the Radialiser, with its
	 * shading, spiders and arcs, in a new window. Gives null, saying why in the log, when there is
	 * no such diagram or it cannot be drawn radially.
	 */
	public DiagramViewerInterface radialise(String name) {
		ConcreteUnitaryDiagram cud = frame.getCUDCalled(name);
		if (cud == null) {
			frame.getLog().reportMessage("There is no diagram called " + name);
			return null;
		}
		UnitaryDiagram ud = cud.getAbstractUnitaryDiagram();
		ConcreteUnitaryDiagram newCud;
		try {
			newCud = new Radialiser(ud).getCUD();
		}
		catch (IllegalArgumentException x) {
			frame.getLog().reportMessage(name + " cannot be drawn radially: " + x.getMessage());
			return null;
		}
		DrawCS2AS2CSListener drawer = new DrawCS2AS2CSListener(frame);
		drawer.decorate(ud, newCud);
		return drawer.show(cud, newCud);
	}
}
