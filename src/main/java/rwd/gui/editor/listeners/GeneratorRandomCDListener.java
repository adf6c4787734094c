package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.constraintdiagram.ConcreteArcEnd;
import rwd.concretesyntax.spiderdiagram.ConcreteSpider;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.ocl.constraintdiagram.DependenceGraph;
import rwd.ocl.constraintdiagram.Graph;

/**
 * Generator, Random unitary constraint diagram.
 */
public class GeneratorRandomCDListener implements ActionListener
{
	/**
	 * How many random diagrams are tried for one that can be drawn.
	 */
	protected static final int TRIES = 20;

	/**
	 * The number of random diagrams shown so far, which names them c1, c2, ...
	 */
	protected static int count = 0;

	protected Random random = new Random();

	private EditorFrame frame;

	public GeneratorRandomCDListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) {
		generate();
	}

	/**
	 * Shows a random unitary constraint diagram that can be drawn in a new window: a random spider
	 * diagram with spiders (see GeneratorRandomListener) whose spiders are each universal, with
	 * one foot, with chance 1/3, with 1 to 3 arrows f, g, h from a spider to another spider or to
	 * a contour, and with a reading forest that agrees with its dependence graph. Gives null,
	 * saying so in the log, when none is found.
	 */
	public DiagramViewerInterface generate() {
		for (int i=0; i<TRIES; i++) {
			UnitaryDiagram ud = GeneratorRandomListener.randomDiagram(random, "c" + (count + 1));
			Vector spiders = ud.getSpiders();
			if (spiders.isEmpty()) continue;
			for (int j=0; j<spiders.size(); j++) {
				Spider s = (Spider)spiders.get(j);
				if (random.nextInt(3) > 0) continue;
				s.kind = Spider.UNIVERSAL;
				s.getHabitat().setSize(1);
			}
			DiagramViewerInterface viewer = frame.showAbstractDiagram(ud, true, false);
			if (viewer == null) continue;
			count++;
			ConcreteUnitaryDiagram cud = (ConcreteUnitaryDiagram)viewer.getConcreteDiagram();
			for (int j=0; j<spiders.size(); j++) {
				Spider s = (Spider)spiders.get(j);
				if (!s.isUniversal()) continue;
				Iterator feet = cud.getConcreteSpider(s.getLabel()).getFeet().iterator();
				while (feet.hasNext())
					((ConcreteSpiderFoot)feet.next()).setType(ConcreteSpiderFoot.UNIVERSAL);
			}
			addArrows(cud);
			cud.getDecorationBox().setReadingForest(readingForest(cud));
			cud.notifyObservers();
			viewer.store();
			viewer.redrawImage();
			return viewer;
		}
		frame.getLog().reportMessage("No random diagram could be drawn");
		return null;
	}

	/**
	 * Adds 1 to 3 arrows, each from a foot of a spider to a foot of another spider or to the
	 * nearest point of a contour; none when there are no spiders.
	 */
	protected void addArrows(ConcreteUnitaryDiagram cud) {
		Vector spiders = new Vector(cud.getConcreteSpiders());
		Vector contours = new Vector(cud.getConcreteContours());
		if (spiders.isEmpty()) return;
		int arrows = 1 + random.nextInt(3);
		for (int i=0; i<arrows; i++) {
			ConcreteSpider source = (ConcreteSpider)spiders.get(random.nextInt(spiders.size()));
			ConcreteSpiderFoot from = (ConcreteSpiderFoot)source.getFeet().iterator().next();
			ConcreteSpider other = (ConcreteSpider)spiders.get(random.nextInt(spiders.size()));
			DiagramItem to;
			if (other != source && random.nextBoolean())
				to = (DiagramItem)other.getFeet().iterator().next();
			else
				to = (DiagramItem)contours.get(random.nextInt(contours.size()));
			ConcreteArcEnd start = new ConcreteArcEnd(from.getX(), from.getY());
			start.attachItem(from);
			ConcreteArcEnd end = new ConcreteArcEnd(from.getX(), from.getY());
			end.attachItem(to);
			ConcreteArc arc = new ConcreteArc(start, end);
			arc.setLabel("fgh".substring(i, i+1));
			cud.addConcreteArc(arc);
		}
	}

	/**
	 * A reading forest with one tree for each part of the dependence graph of cud: the spiders of
	 * the part in a chain, so that the ends of every edge are one above the other.
	 */
	protected String readingForest(ConcreteUnitaryDiagram cud) {
		DependenceGraph graph = new DependenceGraph(cud);
		List nodes = graph.getNodes();
		HashMap part = new HashMap();
		for (int i=0; i<nodes.size(); i++) {
			String label = ((DiagramItem)nodes.get(i)).getLabel();
			part.put(label, label);
		}
		List edges = graph.getEdges();
		for (int i=0; i<edges.size(); i++) {
			Graph.Pair edge = (Graph.Pair)edges.get(i);
			String a = find(part, ((DiagramItem)edge.first).getLabel());
			String b = find(part, ((DiagramItem)edge.second).getLabel());
			if (!a.equals(b)) part.put(a, b);
		}
		String forest = "";
		Vector done = new Vector();
		for (int i=0; i<nodes.size(); i++) {
			String root = find(part, ((DiagramItem)nodes.get(i)).getLabel());
			if (done.contains(root)) continue;
			done.add(root);
			String tree = "";
			for (int j=nodes.size()-1; j>=0; j--) {
				String label = ((DiagramItem)nodes.get(j)).getLabel();
				if (find(part, label).equals(root)) tree = "(" + label + (tree.length() == 0 ? "" : " " + tree) + ")";
			}
			forest += (forest.length() == 0 ? "" : " ") + tree;
		}
		return forest;
	}

	protected static String find(HashMap part, String label) {
		while (!part.get(label).equals(label)) label = (String)part.get(label);
		return label;
	}
}
