package rwd.gui.editor.listeners;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.AEDView;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpider;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerComponent;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.views.abstracttoconcrete.converting.DrawableResult;
import rwd.views.abstracttoconcrete.converting.Result;
import rwd.views.abstracttoconcrete.converting.ResultDirector;
import rwd.views.abstracttoconcrete.forcemodel.SpiderPlacer;
import rwd.views.smoother.MetricSmoother;

/**
 * Redraws a named unitary diagram from its abstract form. The concrete diagram is taken back to
 * abstract syntax, laid out anew, given the old arcs and shown in a new viewer. Built with a
 * viewer in place of the frame, it gives the new viewer without showing it and logs nothing.
 */
public class DrawCS2AS2CSListener implements ActionListener {

	/* ----------------------------------------------------------------------- */
	// CREATION STUFF                                                          */
	/* ----------------------------------------------------------------------- */

	public DrawCS2AS2CSListener(EditorFrame frame) {
		this.frame = frame;
	}

	public DrawCS2AS2CSListener(DiagramViewerInterface viewer) {
		this.viewer = viewer;
	}

	public void actionPerformed(ActionEvent e) {
		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return;

		drawCSfromAS();
	}

	public void drawCSfromAS() {
		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return;

		// The user names the diagram, defaulting to "d1". Cancelling or leaving the name empty
		// does nothing.
		String label = JOptionPane.showInputDialog("Diagram", "d1");
		if (label == null || label.length() == 0)
			return;

		drawCSfromAS(label);
	}

	/**
	 * Redraws the unitary diagram of the current viewer called label in a new window. Gives
	 * null, with a message in the log, when there is none or it cannot be drawn.
	 */
	public DiagramViewerComponent drawCSfromAS(String label) {
		if (frame != null)
			viewer = frame.getCurrentViewer();
		if (viewer == null)
			return null;

		ConcreteUnitaryDiagram cud = viewer.getCUDCalled(label);
		if (cud == null) {
			if (frame != null) frame.getLog().reportMessage("There is no diagram called " + label);
			return null;
		}
		return drawCSfromAS(cud, new ResultDirector());
	}

	/**
	 * Draws the abstract diagram of cud anew with the given director and shows it, with the arcs
	 * of cud, in a new window titled with its name. Gives null, with a message in the log, when
	 * the director cannot draw it.
	 */
	public DiagramViewerComponent drawCSfromAS(ConcreteUnitaryDiagram cud, ResultDirector director) {
		String label = cud.getName();
		UnitaryDiagram aud = cud.getAbstractUnitaryDiagram();
		Result result = director.makeResult(aud);
		ConcreteUnitaryDiagram newCud = getConcreteDiagram(aud, result);
		if (newCud == null) {
			if (frame != null) frame.getLog().reportMessage(label + ": " + result);
			return null;
		}

		if (isSmooth) {
			DiagramViewerComponent viewer = new DiagramViewerComponent(newCud, 800, 600,true);
			smooth(newCud, viewer);
			
			addArcs(cud, newCud);
			viewer.fitToWidth(400);
			if (frame != null) frame.addViewer(label, viewer);
			return viewer;
		}
		else {
			return show(cud, newCud);
		}
	}

	/**
	 * Shows newCud, the new drawing of cud, in a new window titled with its name: its feet are
	 * spread by the force model and the arcs of cud are added.
	 */
	protected DiagramViewerComponent show(ConcreteUnitaryDiagram cud, ConcreteUnitaryDiagram newCud) {
			DiagramViewerComponent viewer = new DiagramViewerComponent(newCud, 800, 600,false);
			SpiderPlacer sp = new SpiderPlacer(viewer);
			sp.embed();
			addArcs(cud, newCud);
			viewer.fitToWidth(400);
			if (frame != null) frame.addViewer(cud.getName(), viewer);
			return viewer;
	}

	protected ConcreteUnitaryDiagram getConcreteDiagram(UnitaryDiagram aud) {
		return getConcreteDiagram(aud, new ResultDirector().makeResult(aud));
	}

	/**
	 * The diagram of the result's contours in a box named as aud, shaded and with spiders as
	 * aud; null when the result is not drawable.
	 */
	protected ConcreteUnitaryDiagram getConcreteDiagram(UnitaryDiagram aud, Result result) {
		if (!(result instanceof DrawableResult))
			return null;

		DrawableResult dr = (DrawableResult)result;
		AEDView aedv = dr.getAEDV();
		Set polygonSet = aedv.getConcreteContours();

		// Padding is a fraction of the contour extent on each side. 0.5/3 is about 0.167, so
		// contours 600 wide give a box 800 wide.
		DecorationBox box = getBoxAround(polygonSet, 0.5/3d);
		box.setLabel(aud.getName());

		ConcreteUnitaryDiagram cud = new ConcreteUnitaryDiagram(box);
		cud.addDecorationBox(box);

		cud.addConcreteContours(polygonSet);
		decorate(aud, cud);
		return cud;
	}

	/**
	 * Shades the zones of cud that aud shades, and adds the spiders of aud.
	 */
	protected void decorate(UnitaryDiagram aud, ConcreteUnitaryDiagram cud) {
		//Colour each shaded zone gray
		Iterator it = aud.getSZIterator();
		Set czones = cud.getConcreteZones();
		while(it.hasNext()){
			Zone z = (Zone)it.next();
			
			Iterator j = czones.iterator();
			while (j.hasNext()){
				ConcreteZone cz=(ConcreteZone)j.next();
				// Shaded zones are matched by identity. The abstract zones behind the new concrete
				// zones must therefore be the same objects as those in aud.
				if (cz.getAbstractZone()==z) {
					cz.setBackColor(Color.gray);
				}
			}
		}
		
		//Add each spider
		Vector abstractSpiders= aud.getSpiders();

		for(int i=0;i<abstractSpiders.size();i++){
			Spider s=(Spider)abstractSpiders.get(i);
			cud.addAbstractSpider(s);		
		}
	}

	/**
	 * Rebuilds each arc of cud in newCud, with both ends mapped by getCorrespondingItem. An end
	 * with no counterpart becomes null.
	 */
	protected void addArcs(ConcreteUnitaryDiagram cud, ConcreteUnitaryDiagram newCud) {
		Set arcs = cud.getConcreteArcs();
		Iterator i = arcs.iterator();
		while (i.hasNext()) {
			ConcreteArc arc = (ConcreteArc)i.next();

			DiagramItem source = arc.getSource();
			DiagramItem target = arc.getTarget();

			DiagramItem newSource = getCorrespondingItem(cud, source, newCud);
			DiagramItem newTarget = getCorrespondingItem(cud, target, newCud);

			ConcreteArc newArc = new ConcreteArc(newSource, newTarget);
			newArc.setLabel(arc.getLabel());
			newCud.addConcreteArc(newArc);
		}
	}

	/**
	 * A contour is matched by equal abstract contour. A spider foot is matched by the abstract
	 * spider it belongs to and the abstract zone it lies in. Any other item type maps to null.
	 */
	protected DiagramItem getCorrespondingItem(ConcreteUnitaryDiagram cud, DiagramItem item,
											   ConcreteUnitaryDiagram newCud) {
		if (item instanceof ConcreteContour) {
			Contour c = ((ConcreteContour)item).getContour();
			Iterator i = newCud.getConcreteContours().iterator();
			ConcreteContour newC;

			while (true) {
				if (!i.hasNext())
					return null;
				newC = (ConcreteContour)i.next();
				if (c.equals(newC.getContour()))
					break;
			}

			return newC;
		}
		else if (item instanceof ConcreteSpiderFoot) {
			ConcreteSpiderFoot foot = (ConcreteSpiderFoot)item;

			//Get the atomic zone in which the foot is
			ConcreteZone zone = cud.getConcreteZone(foot);
			if (zone == null)
				return null;
			Zone az = zone.getAbstractZone();

			//Get the spider to which the foot belongs
			ConcreteSpider spider = null;
			Iterator i = cud.getConcreteSpiders().iterator();
			while (i.hasNext()) {
				spider = (ConcreteSpider)i.next();
				if (spider.getFeet().contains(foot))
					break;
			}

			if (spider == null)
				return null;

			//Get the corresponding spider in the new concrete unitary diagram
			Spider as = spider.getAbstractSpider(cud);
			ConcreteSpider newSpider = null;
			Iterator j = newCud.getConcreteSpiders().iterator();
			while (j.hasNext()) {
				newSpider = (ConcreteSpider)j.next();
				if (as.equals(newSpider.getAbstractSpider(newCud)))
					break;
			}

			if (newSpider == null)
				return null;

			//Find the foot in the same atomic zone
			ConcreteSpiderFoot newFoot = null;
			Iterator k = newSpider.getFeet().iterator();
			while (k.hasNext()) {
				newFoot = (ConcreteSpiderFoot)k.next();
				ConcreteZone newZone = newCud.getConcreteZone(newFoot);
				if (newZone.getAbstractZone().equals(az))
					break;
			}

			return newFoot;
		}
		else
			return null;
	}

	/**
	 * Bounding box of all contour polygons, widened on each side by padding times its width or
	 * height.
	 */
	public DecorationBox getBoxAround(Set polygonSet, double padding) {
		int leftMost = Integer.MAX_VALUE;
		int rightMost = Integer.MIN_VALUE;
		int upperMost = Integer.MIN_VALUE;
		int lowerMost = Integer.MAX_VALUE;



		Iterator i = polygonSet.iterator();

		while(i.hasNext()) {
			ConcreteContour cp = (ConcreteContour)i.next();
			Polygon p = cp.getPolygon();
			// Flushes the polygon's cached bounds so that getBounds reflects its current points.
			p.invalidate();

			Rectangle rect = p.getBounds();
			int boxLeft = rect.x;
			// rect.y is the smallest y, so lowerMost tracks the minimum y and upperMost the
			// maximum.
			int boxBottom = rect.y;
			int boxRight = boxLeft + rect.width;
			int boxTop = boxBottom + rect.height;

			if ( leftMost > boxLeft ) leftMost = boxLeft;
			if ( lowerMost > boxBottom ) lowerMost = boxBottom;
			if ( rightMost < boxRight ) rightMost = boxRight;
			if ( upperMost < boxTop ) upperMost = boxTop;
		}

		int strictWidth = rightMost-leftMost;
		rightMost += (int)(strictWidth * padding);
		leftMost -= (int)(strictWidth * padding);

		int strictHeight = upperMost-lowerMost;
		upperMost += (int)(strictHeight * padding);
		lowerMost -= (int)(strictHeight * padding);

		Polygon p =
			new Polygon(new int[]{ (leftMost), (rightMost), (rightMost), (leftMost) },
						new int[]{ (lowerMost), (lowerMost), (upperMost), (upperMost) },
						4);
		// With no contours the extremes keep their MAX_VALUE and MIN_VALUE starts. A square from
		// -SCALE to SCALE on both axes is used instead.
		if(polygonSet.size()==0)
			p =	new Polygon(new int[]{ -ConcreteDiagram.SCALE, ConcreteDiagram.SCALE, ConcreteDiagram.SCALE, -ConcreteDiagram.SCALE },
						new int[]{ -ConcreteDiagram.SCALE, -ConcreteDiagram.SCALE, ConcreteDiagram.SCALE, ConcreteDiagram.SCALE },
						4);


		DecorationBox box = new DecorationBox("", "", p);

		return box;
	}


	/**
	 * The smoother runs on its own thread but is joined at once, so this method blocks until it
	 * ends. Spiders are placed only afterwards.
	 */
	protected void smooth(ConcreteUnitaryDiagram cud, DiagramViewerInterface viewer) {
		cud.refreshZones(true);
		cud.notifyObservers();


		// Run the smoother in its own thread
		MetricSmoother smoother = new MetricSmoother(cud, viewer, 10);
		Thread smootherThread = new Thread(smoother);
		smootherThread.start();

		// Wait until it is finished
		try { smootherThread.join(); }
		catch(Exception e) {
			// An interrupted wait is only logged. Spiders are then placed even if the smoother is
			// still running.
			System.out.println("Smoother thread be joined");
			e.printStackTrace();
		}
		SpiderPlacer sp = new SpiderPlacer(viewer);
		sp.embed();
	}


	/* ----------------------------------------------------------------------- */
	// DATA STUFF                                                              */
	/* ----------------------------------------------------------------------- */

	private String text = new String();
	private DiagramViewerInterface viewer;
	private boolean isSmooth = false;
	private EditorFrame frame;
}
