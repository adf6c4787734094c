package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Generator, Random unitary spider diagram.
 */
public class GeneratorRandomListener implements ActionListener
{
	/**
	 * How many random diagrams are tried for one that can be drawn.
	 */
	protected static final int TRIES = 20;

	/**
	 * The number of random diagrams shown so far, which names them r1, r2, ...
	 */
	protected static int count = 0;

	protected Random random = new Random();

	private EditorFrame frame;

	public GeneratorRandomListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) {
		generate();
	}

	/**
	 * Shows a random unitary spider diagram that can be drawn in a new window; null, saying so in
	 * the log, when none is found.
	 */
	public DiagramViewerInterface generate() {
		for (int i=0; i<TRIES; i++) {
			DiagramViewerInterface viewer =
				frame.showAbstractDiagram(randomDiagram(random, "r" + (count + 1)), true, false);
			if (viewer != null) {
				count++;
				return viewer;
			}
		}
		frame.getLog().reportMessage("No random diagram could be drawn");
		return null;
	}

	/**
	 * A random unitary spider diagram called name: 2 to 4 contours a, b, c, d; the zone outside
	 * them and a random choice of the others, in which every contour has a zone; each zone shaded
	 * with chance 1/4; and 0 to 3 spiders x, y, z, each with a habitat of 1 or 2 zones.
	 */
	public static UnitaryDiagram randomDiagram(Random random, String name) {
		Vector contours = new Vector();
		int n = 2 + random.nextInt(3);
		for (int i=0; i<n; i++) contours.add(Contour.getContour("abcd".substring(i, i+1)));
		Vector all = UnitaryDiagram.allPossibleZones(contours);
		Vector zones = new Vector();
		Vector covered = new Vector();
		for (int i=0; i<all.size(); i++) {
			Zone z = (Zone)all.get(i);
			if (z.getContainingContours().isEmpty() || random.nextInt(5) < 3) {
				zones.add(z);
				covered.addAll(z.getContainingContours());
			}
		}
		// a contour in no zone gets the zone inside it alone
		for (int i=0; i<n; i++) {
			Contour c = (Contour)contours.get(i);
			if (covered.contains(c)) continue;
			Vector in = new Vector();
			in.add(c);
			Vector out = (Vector)contours.clone();
			out.remove(c);
			zones.add(Zone.getZone(in, out));
		}
		UnitaryDiagram ud = new UnitaryDiagram(zones, name);
		for (int i=0; i<zones.size(); i++)
			if (random.nextInt(4) == 0) ud.shadeZone((Zone)zones.get(i));
		int spiders = random.nextInt(4);
		for (int i=0; i<spiders; i++) {
			Vector habitat = new Vector();
			habitat.add(zones.get(random.nextInt(zones.size())));
			Object other = zones.get(random.nextInt(zones.size()));
			if (random.nextBoolean() && !habitat.contains(other)) habitat.add(other);
			ud.addSpider(new Spider("xyz".substring(i, i+1), habitat));
		}
		return ud;
	}
}
