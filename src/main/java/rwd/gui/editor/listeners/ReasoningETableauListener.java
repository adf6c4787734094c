package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.FalseDiagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.tableaux.Tableau;

import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Reasoning, Exploring tableau: asks for the names of a premise and a conclusion, unitary
 * diagrams of the open windows, and shows the tableau of And(premise, Not(conclusion)) as a tree
 * in a window. Selecting a node whose diagram is unitary draws that diagram, named with "tableau-"
 * before its name.
 * @see rwd.tableaux.Tableau
 */
public class ReasoningETableauListener implements ActionListener
{
	private EditorFrame frame;

	public ReasoningETableauListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e)
	{
		String premise = JOptionPane.showInputDialog(frame, "Premise");
		if (premise==null) return;
		String conclusion = JOptionPane.showInputDialog(frame, "Conclusion");
		if (conclusion==null) return;
		explore(premise, conclusion);
	}

	/**
	 * Builds the tableau for the diagrams called premise and conclusion, shows it in a window and
	 * logs whether every branch closed, that is whether the premise entails the conclusion.
	 * @return the window of the tableau, or null if a name is not found
	 */
	public JInternalFrame explore(String premise, String conclusion)
	{
		ILog log = frame.getLog();
		UnitaryDiagram p = frame.getUDCalled(premise);
		UnitaryDiagram c = frame.getUDCalled(conclusion);
		if (p==null || c==null)
		{
			log.reportError("Cannot find diagram '"+(p==null ? premise : conclusion)+"'");
			return null;
		}
		Tableau t = Tableau.entailment(p, c);
		if (t.isClosed()) log.reportMessage("Every branch of the tableau closed: "+premise+" entails "+conclusion+".");
		else log.reportMessage("A branch of the tableau stays open: "+premise+" does not entail "+conclusion+".");
		final JTree tree = new JTree(node(t));
		for (int i=0; i<tree.getRowCount(); i++) tree.expandRow(i);
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
				if (n==null) return;
				Diagram d = ((Tableau)n.getUserObject()).getDiagram();
				if (d instanceof FalseDiagram) frame.getLog().reportMessage("F, the false diagram, cannot be drawn.");
				else if (d instanceof UnitaryDiagram)
				{
					// A copy is drawn, named apart from the diagrams that getUDCalled may look for.
					UnitaryDiagram u = (UnitaryDiagram)d.getClone();
					u.setName("tableau-"+d.getName());
					frame.showAbstractDiagram(u, false, true);
				}
			}
		});
		JInternalFrame window = new JInternalFrame("Tableau: "+premise+" entails "+conclusion+"?", true, true, true, true);
		window.getContentPane().add(new JScrollPane(tree));
		window.setSize(600, 400);
		window.setVisible(true);
		frame.getDesktopPane().add(window);
		window.moveToFront();
		return window;
	}

	/**
	 * The tree node of the tableau node, with the nodes of its children.
	 */
	private static DefaultMutableTreeNode node(Tableau t)
	{
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(t);
		for (int i=0; i<t.getChildren().size(); i++) n.add(node((Tableau)t.getChildren().get(i)));
		return n;
	}
}
