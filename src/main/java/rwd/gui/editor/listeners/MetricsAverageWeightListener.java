package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.metrics.DiagramMetrics;
import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Metrics, Compute average weight.
 *
 * Averages each layout metric over the unitary diagrams of all open editors, and makes the
 * weights that let each metric count equally (the inverse of its average) the weights in use,
 * which the metric smoother and Compute metrics then take. All of it goes to the log.
 */
public class MetricsAverageWeightListener implements ActionListener
{
	private EditorFrame frame;

	public MetricsAverageWeightListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) {
		average();
	}

	public void average() {
		ILog log=frame.getLog();
		log.reset();
		double[] sums=new double[DiagramMetrics.NAMES.length];
		int n=0;
		List cds=frame.getConcreteDiagrams(frame.getDesktopPane());
		for(int d=0;d<cds.size();d++){
			for(Iterator i=((ConcreteDiagram)cds.get(d)).getConcreteUnitaryDiagrams().iterator();i.hasNext();){
				double[] m=DiagramMetrics.compute((ConcreteUnitaryDiagram)i.next());
				for(int k=0;k<m.length;k++) sums[k]+=m[k];
				n++;
			}
		}
		if(n==0){
			log.reportMessage("No diagrams to average over");
			return;
		}
		for(int k=0;k<sums.length;k++) sums[k]/=n;
		double[] w=DiagramMetrics.equalWeights(sums);
		DiagramMetrics.setWeights(w);
		log.reportMessage("Averages over "+n+" diagrams, and the weights now in use");
		for(int k=0;k<w.length;k++){
			log.reportMessage("  "+DiagramMetrics.NAMES[k]+": average "+sums[k]+", weight "+w[k]);
		}
	}
}
