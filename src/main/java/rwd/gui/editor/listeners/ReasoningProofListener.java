package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.rules.ProofWriter;

import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Reasoning, Proof (unitary): asks for the names of a premise and a conclusion, unitary diagrams
 * of the open windows, and looks for a proof that the premise entails the conclusion. Each step's
 * rule and diagram go to the log, and each step's diagram opens drawn in a window.
 * @see rwd.rules.ProofWriter
 */
public class ReasoningProofListener implements ActionListener
{
	private EditorFrame frame;

	/**
	 * Whether the steps are drawn smoothed.
	 */
	private boolean smoothed;

	public ReasoningProofListener(EditorFrame frame) {
		this(frame, false);
	}

	protected ReasoningProofListener(EditorFrame frame, boolean smoothed) {
		this.frame=frame;
		this.smoothed=smoothed;
	}

	public void actionPerformed(ActionEvent e)
	{
		String premise = JOptionPane.showInputDialog(frame, "Premise");
		if (premise==null) return;
		String conclusion = JOptionPane.showInputDialog(frame, "Conclusion");
		if (conclusion==null) return;
		prove(premise, conclusion);
	}

	/**
	 * Looks for a proof that the diagram called premise entails the one called conclusion, logs it
	 * and shows its steps. Step i's diagram is named after the premise, with "-i" added.
	 * @return the viewers of the steps (null for a step that cannot be drawn), or null if a name
	 * is not found or no proof is found
	 */
	public Vector prove(String premise, String conclusion)
	{
		ILog log = frame.getLog();
		UnitaryDiagram p = frame.getUDCalled(premise);
		UnitaryDiagram c = frame.getUDCalled(conclusion);
		if (p==null || c==null)
		{
			log.reportError("Cannot find diagram '"+(p==null ? premise : conclusion)+"'");
			return null;
		}
		ProofWriter writer = new ProofWriter(p);
		if (!writer.prove(c))
		{
			log.reportMessage("No proof of "+conclusion+" from "+premise+" was found.");
			return null;
		}
		log.reportMessage("Proof of "+conclusion+" from "+premise+":");
		Vector rules = writer.getRules();
		Vector diagrams = writer.getDiagrams();
		Vector viewers = new Vector();
		for (int i=0; i<rules.size(); i++)
		{
			UnitaryDiagram ud = (UnitaryDiagram)diagrams.get(i);
			ud.setName(premise+"-"+(i+1));
			log.reportMessage((i+1)+". "+rules.get(i)+" gives "+ud.toDebugString());
			viewers.add(frame.showAbstractDiagram(ud, false, true, smoothed));
		}
		log.reportMessage("The last diagram is "+conclusion+".");
		return viewers;
	}
}
