package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.metrics.DiagramMetrics;
import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Metrics, Compute metrics.
 *
 * Writes to the log, for each unitary diagram of the current viewer, each layout metric with
 * its weight, and their weighted sum, which the metric smoother lowers.
 */
public class MetricsComputeListener implements ActionListener
{
	private EditorFrame frame;

	public MetricsComputeListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) {
		compute();
	}

	public void compute() {
		DiagramViewerInterface viewer=frame.getCurrentViewer();
		if(viewer==null){return;}
		ILog log=frame.getLog();
		log.reset();
		double[] w=DiagramMetrics.getWeights();
		for(Iterator i=viewer.getConcreteDiagram().getConcreteUnitaryDiagrams().iterator();i.hasNext();){
			ConcreteUnitaryDiagram cud=(ConcreteUnitaryDiagram)i.next();
			double[] m=DiagramMetrics.compute(cud);
			log.reportMessage("Metrics of "+cud.getName());
			for(int k=0;k<m.length;k++){
				log.reportMessage("  "+DiagramMetrics.NAMES[k]+": "+m[k]+" (weight "+w[k]+")");
			}
			log.reportMessage("  weighted sum: "+DiagramMetrics.weightedSum(m,w));
		}
	}
}
