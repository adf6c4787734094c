package rwd.views.smoother;

import java.awt.event.ActionEvent;
import javax.swing.JDialog;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerComponent;

/**
 * The weights of the smoother and a start button.
 */
public class MetricSmootherParameterWindow extends JDialog
{
	public MetricSmootherParameterWindow(EditorFrame owner, ConcreteUnitaryDiagram cud, DiagramViewerComponent viewer, boolean integrateViewer) { throw new UnsupportedOperationException("Step 9"); }

	public void startButton(ActionEvent e) { throw new UnsupportedOperationException("Step 9"); }
}
