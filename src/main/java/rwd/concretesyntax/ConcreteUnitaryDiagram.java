package rwd.concretesyntax;

import java.awt.Polygon;
import java.awt.geom.PathIterator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import rwd.abstractsyntax.constraintdiagram.Arrow;
import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.abstractsyntax.spiderdiagram.Utilities;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteContourSet;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.eulerdiagram.Polygonal;
import rwd.concretesyntax.spiderdiagram.ConcreteSpider;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.ocl.constraintdiagram.DependenceGraph;
import rwd.ocl.constraintdiagram.Graph;
import rwd.ocl.constraintdiagram.ReadingTree;
import rwd.ocl.constraintdiagram.ReadingTreeNode;

import uk.ac.kent.cs.kmf.util.FileLog;
import uk.ac.kent.cs.kmf.util.ILog;

/**
 * A concrete diagram bounded by one decoration box; its name and reading forest both come from
 * that box.
 */
public class ConcreteUnitaryDiagram extends ConcreteDiagram	{

	public ConcreteUnitaryDiagram(DecorationBox d) {
		this.box = d ;
		addDecorationBox(d) ;
	}
	
	public DecorationBox getDecorationBox() { return box ; }
	
	/**
	 * Zones are computed for one group: the box and all the contours, as makeAllConcreteZones
	 * takes them.
	 */
	protected Vector getZoneGroups() {
		Vector group = new Vector() ;
		group.add(box) ;
		group.addAll(concreteContourSet.getContours()) ;
		Vector groups = new Vector() ;
		groups.add(group) ;
		return groups ;
	}
	
	public String getName() {
		return box.getLabel() ;
	}
	
	/**
	 * Never returns null: a missing box or forest yields an empty string.
	 */
	public String getReadingForest() {
		if(box != null) {
			String res = box.getReadingForest() ;
			if(res != null) return res ;
		}
		
		return "" ;
	}

	/**
	 * Every contour ends up with at least as many points as the largest contour. Because
	 * addMorePoints doubles, counts can overshoot: with max 10, a 3-point contour goes 3, 6, 12.
	 */
	public void equalisePointNumber()	{
		int max = 0 ;
		Iterator ccIt = getConcreteContours().iterator() ;
		while(ccIt.hasNext())	{
			ConcreteContour cc = (ConcreteContour)ccIt.next() ;
			Polygon p = cc.getPolygon() ;
			if(p.npoints > max) max = p.npoints ;
		}
		addMorePoints(max) ;
	}
	
	public void addMorePoints(int n)	{
		Iterator ccIt = getConcreteContours().iterator() ;
		while(ccIt.hasNext())	{
			boolean changed = false ;
			ConcreteContour cc = (ConcreteContour)ccIt.next() ;
			Polygon p = cc.getPolygon() ;
			int npoints ;
			// Each pass doubles the point count by inserting the midpoint of every edge, including
			// the closing edge from the last vertex back to the first. For example, 4 points
			// become 8. Midpoints truncate, so (0+5)/2 gives 2.
			while((npoints = p.npoints) < n)	{
				changed = true ;
				// this curve needs more points
				int[] newxs = new int[2*npoints] ;
				int[] newys = new int[2*npoints] ;
				int evenIndex = 0 ;
				PathIterator pi = p.getPathIterator(null) ;
				double[] sixDoubles = new double[6] ;
				// The first vertex is kept so the final midpoint can close the ring.
				pi.currentSegment(sixDoubles) ; int nextx = (int)sixDoubles[0] ; int nexty = (int)sixDoubles[1] ;
				int firstx = nextx ; int firsty = nexty ;
				// Stops two slots early so the last vertex and its wrap-around midpoint are
				// written after the loop.
				while(evenIndex < 2*npoints-2)	{
					int oldx = nextx ; int oldy = nexty ;
					pi.next() ;
					pi.currentSegment(sixDoubles) ; nextx = (int)sixDoubles[0] ; nexty = (int)sixDoubles[1] ;
					newxs[evenIndex] = oldx ; newys[evenIndex] = oldy ;
					newxs[evenIndex+1] = (oldx+nextx)/2 ; newys[evenIndex+1] = (oldy+nexty)/2 ;
					evenIndex += 2 ;
				}
				// add last point and halfway round
				int oldx = nextx ; int oldy = nexty ;
				nextx = firstx ; nexty = firsty ;
				newxs[evenIndex] = oldx ; newys[evenIndex] = oldy ;
				newxs[evenIndex+1] = (oldx+nextx)/2 ; newys[evenIndex+1] = (oldy+nexty)/2 ;
				// The polygon is replaced on every pass, so the loop condition rereads the new
				// count.
				p = new Polygon(newxs, newys, 2*npoints) ;
				cc.setPolygon(p) ;
			}
			// Observers are notified once per changed contour, not once per doubling.
			if(changed) notifyObservers() ;
		}
	}

	/** returns a set of (empty) ConcreteZones, one for each non-empty
	 *  subset of the contours, contained in the decoration box. */
	public Set makeAllConcreteZones() {
		// set to hold result
		Set result = new LinkedHashSet() ;
		// vector of polygonals
		Vector polygonals = new Vector() ;
		// With n contours the power set has 2^n subsets; the empty one is skipped, so 3 contours
		// give 7 zones.
		polygonals.addAll(getConcreteContours()) ;
		// retrieve decoration box
		DecorationBox box = getDecorationBox() ;
		// each subset of contours is the set of containing polygonals
		// of some ConcreteZone
		List powerSet = Utilities.powerSet(polygonals) ;
		for(int i=0; i < powerSet.size(); i++)	{
			Vector subset = (Vector)powerSet.get(i) ;
			// Cloning keeps removeAll from altering the contour list shared by every iteration.
			Vector rest = (Vector)polygonals.clone() ;
			rest.removeAll(subset) ;
			if(subset.size() > 0)	{
				// the box is a containing polygonal
				subset.add(box) ;
				// create a new concrete zone
				ConcreteZone cz = new ConcreteZone(subset, rest) ;
				result.add(cz) ;
			}
		}
		return result ;
	}
	
	public UnitaryDiagram getAbstractUnitaryDiagram() {
		Vector aZones = new Vector() ; Vector aShadedZones = new Vector() ;
		Iterator i = concreteZoneSet.getZones().iterator() ;
		while(i.hasNext())	{
			ConcreteZone cz = (ConcreteZone)i.next() ;
			Zone az = cz.getAbstractZone() ;
			// Shading is recorded separately from emptiness, so a shaded zone is listed as shaded
			// even when it is left out of the zone list.
			if(!az.isEmpty()) aZones.add(az) ;
			if(cz.isShaded()) aShadedZones.add(az) ;
		}
		
		UnitaryDiagram aud = new UnitaryDiagram(aZones, getName()) ;
		aud.setShadedZones(aShadedZones) ;

		i = getConcreteSpiders().iterator() ;
		while(i.hasNext())	{
			ConcreteSpider cs = (ConcreteSpider)i.next() ;
			String label = cs.getLabel() ;
			Vector habitat = new Vector() ;
			Iterator j = cs.getFeet().iterator() ;
			while(j.hasNext())	{
				ConcreteSpiderFoot cf = (ConcreteSpiderFoot)j.next() ;	
				// A foot maps to the abstract zone of the concrete zone that contains it; a foot
				// in no zone (outside the box, or on a border) adds nothing.
				ConcreteZone cz = getConcreteZone(cf) ;
				if(cz != null) habitat.add(cz.getAbstractZone()) ;
			}
			aud.addSpider(new Spider(label, habitat)) ;
		}
		
		i = getConcreteArcs().iterator() ;
		while(i.hasNext())	{
			ConcreteArc arc = (ConcreteArc)i.next() ;
			Arrow arrow = arc.getAbstractArrow(this) ;
			aud.addArrow(arrow) ;
		}
		
		aud.setReadingForest(getReadingForest()) ;
		
		return aud ;
	}
	
	/** returns the abstract Zone corresponding to 
	 * a concrete Zone, built from the labels of its
	 * containing and excluding contours.
	 */
	 
	public Zone getAbstractZone(ConcreteZone cz) {
		Vector containingContours = new Vector() ;
		Iterator i = cz.getContainingPolygonals().iterator() ;
		while(i.hasNext())	{
			Object o = i.next() ;
			// Only contours count; the decoration box and other polygonals are ignored. Contours
			// are looked up by label.
			if(o instanceof ConcreteContour)	{
				ConcreteContour cc = (ConcreteContour)o ;
				Contour c = Contour.getContour(cc.getLabel()) ;
				containingContours.add(c) ;
			}
		}
		
		Vector excludingContours = new Vector() ;
		// if there are excluding polygonals
		i = cz.getExcludingPolygonals().iterator() ;
		while(i.hasNext())	{
			Polygonal p = (Polygonal)i.next() ;
			if(p instanceof ConcreteContour)	{
				ConcreteContour cc = (ConcreteContour)p ;
				Contour c = Contour.getContour(cc.getLabel()) ;
				excludingContours.add(c) ;
			}
		}
		
		return Zone.getZone(containingContours, excludingContours) ;
	}

	public boolean isFather(ConcreteSpider sp, ConcreteSpider other)	{
		DecorationBox box = this.getDecorationBox() ;
		String readingForest = box.getReadingForest() ;
		// Without a reading forest, no spider is an ancestor of another.
		if(readingForest == null || readingForest.length() == 0) return false ;
		// Every call parses the forest again and logs to a file named test.tree.
		ReadingTree tree = new ReadingTree(readingForest, new FileLog("test.tree")) ;
		return tree.isAncestor(sp.getLabel(), other.getLabel()) ;
	}
	
	public boolean isValidTree() {
		return isValidTree(null) ;
	}
	
	public boolean isValidTree(ILog log)	{
		return isValidTree(getReadingForest(), log) ;
	}
	
	/**
	 * Valid when the tree and the dependence graph have the same nodes and every graph edge joins
	 * an ancestor and its descendant. Both checks run, so edge messages still appear when the node
	 * check fails.
	 */
	public boolean isValidTree(String forest, ILog log)	{
		ReadingTree tree = new ReadingTree(forest) ;
		// create the dependence graph of this concrete diagram
		DependenceGraph graph = this.getGraph() ;	
		// first, check that the two have the same nodes
		boolean nodesValid = checkNodes(tree, graph, log) ;
		// now check that arrows agree
		boolean edgesValid = checkEdges(tree, graph, log) ;
		// valid
		if(nodesValid && edgesValid) return true ;
		// not valid
		else return false ;
	}
	
	protected boolean checkNodes(ReadingTree tree, DependenceGraph graph, ILog log)	{
		printMessage(log, "Checking nodes ...") ;
		List treeNodes = tree.getNodes() ;
		List graphNodes = graph.getNodes() ;
		// initial test to save time
		if(treeNodes.size() != graphNodes.size())	{
			printMessage(log, "Reading tree and dependence graph do not have the same nodes") ;
			return false ;
		}
		
		// now check each node of the graph is in the tree
		for(int i=0; i < graphNodes.size(); i++)	{
			Object gNode = graphNodes.get(i) ;
			String label = "" ;
			if(gNode instanceof DiagramItem)	{
				label = ((DiagramItem)gNode).getLabel() ;
			}
			if(!treeNodes.contains(label))	{
				printMessage(log, "Cannot find node '" + label + "' in reading tree") ;
				return false ;
			}
		}
		
		return true ;
	}
	
	protected boolean checkEdges(ReadingTree tree, DependenceGraph graph, ILog log)	{
		List graphEdges = graph.getEdges() ;
				
		for(int i=0; i < graphEdges.size(); i++)	{
			// get the next edge
			Graph.Pair edge = (Graph.Pair)graphEdges.get(i) ;
			// first node
			DiagramItem n1 = (DiagramItem)edge.first ;
			// second node
			DiagramItem n2 = (DiagramItem)edge.second ;
			// now check this edge
			if(!checkEdge(tree, n1.getLabel(), n2.getLabel(), log))
				// we found a wrong edge, checkEdge() printed it
				return false ;
		}
		
		// valid!
		return true ;
	}
	
	/** checks whether one of label1 and label2 is an ancestor of the
	 * other in the given tree. It returns false if not
	 * and prints an error message.
	 */
	
	protected boolean checkEdge(ReadingTree tree, String label1, String label2, ILog log)	{
		ReadingTreeNode n1 = tree.find(label1) ;
		ReadingTreeNode n2 = tree.find(label2) ;
		// Missing nodes are only reported; the ancestor test below still decides the result.
		if(n1 == null) printMessage(log, "Cannot find node '" + label1 + "' in reading tree") ;
		if(n2 == null) printMessage(log, "Cannot find node '" + label2 + "' in reading tree") ;
		// Edge direction is ignored: either end may be the ancestor.
		if(!tree.isAncestor(label1, label2) && !tree.isAncestor(label2, label1)) {
			printMessage(log, "Wrong edge ('" + label1 + "', '" + label2 + "')") ;
			return false ;
		}	
		return true ;
	}
	
	/**
	 * Messages always go to standard output, and also to the log when one is given.
	 */
	protected void printMessage(ILog log, String msg)	{
		if(log != null) log.reportMessage(msg) ;
		System.out.println(msg) ;
	}
	
	public DependenceGraph getGraph() {
		return new DependenceGraph(this) ;
	}

	/**
	 * Contours are added one at a time through addConcreteContour, while the other sets are
	 * assigned as clones directly.
	 */
	public ConcreteDiagram getClone() {
		DecorationBox newBox = (DecorationBox)box.getClone() ;
		ConcreteUnitaryDiagram res = new ConcreteUnitaryDiagram(newBox) ;
		res.decorationSet = decorationSet.getClone() ;
		ConcreteContourSet newCCS = concreteContourSet.getClone() ;
		List ccs = newCCS.getContours() ;
		for(int i = 0; i < ccs.size(); i++)	{
			ConcreteContour cc = (ConcreteContour)ccs.get(i) ;
			res.addConcreteContour(cc) ;
		}
		res.lfs = lfs.getClone() ;
		res.arcSet = arcSet.getClone() ;
		res.textSet = textSet.getClone() ;
		return res ;
	}
	
	/* clones the items of a ConcreteObjectSet */
	protected Set makeClone(Set set)	{
		Set newSet = new LinkedHashSet() ;
		Iterator i = set.iterator() ;
		while(i.hasNext())	{
			Object obj = i.next() ;
			Object newObj = obj ;
			if(obj instanceof DiagramItem)	{
				newObj = ((DiagramItem)obj).getClone() ;
			}
			newSet.add(newObj) ;
		}
		return newSet ;
	}

	public String toString()	{
		String res = "ConcreteUnitaryDiagram {\n" ;
		res += "\t label: " + box.getLabel() + "\n" ;
		res += "\t contours: " + getConcreteContours() + "\n" ;
		res += "\t zones: " + getConcreteZones() + "\n" ;
		res += "\t shaded zones: " + getSConcreteZones() + "\n" ;
		res += "\t feet: " + getConcreteFeet() + "\n" ;
		res += "\t legs: " + getConcreteLegs() + "\n" ;
		res += "\t spiders: " + getConcreteSpiders() + "\n" ;
		res += "}" ;
		return res ;
	}

	private DecorationBox box ;
}
