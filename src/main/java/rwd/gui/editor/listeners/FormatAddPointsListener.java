/*
 * Subdivides the outlines of the selected contours until each has at least a requested number of
 * vertices. After the user confirms a point count in a dialog, each selected contour's polygon is
 * repeatedly doubled by inserting the midpoint of every edge. The viewer is redrawn once at the
 * end.
 */
package rwd.gui.editor.listeners;

import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.PathIterator;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFileChooser;

import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.AddPointsDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;

import uk.ac.kent.cs.kmf.util.ILog;

public class FormatAddPointsListener implements ActionListener{
	
	protected EditorFrame frame;
	private DiagramViewerInterface viewer;

	public FormatAddPointsListener(EditorFrame frame){
		this.frame = frame;
	}
	
	public FormatAddPointsListener(DiagramViewerInterface viewer){
		this.viewer = viewer;
	}
	
	public void actionPerformed(ActionEvent e){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){
			return;
		}

		// A listener built with a viewer has no frame, and so no log.
		ILog log = (frame != null) ? frame.getLog() : null;
		AddPointsDialog dialog=new AddPointsDialog(frame, "Add more points",log);
		int returnVal=dialog.showOpenDialog(frame);
		if(returnVal==JFileChooser.APPROVE_OPTION){
			dialog.getPointNum();
			// The log, when there is one, is cleared before points are added.
			if(log!=null) log.reset();
			addMorePoints(viewer.getDiagramCanvas().getSelectedItems(),dialog.getPointNum());
		}
		
	}
	
	/**
	 * Items other than contours are skipped, and a contour that already has n or more vertices is
	 * left alone. The redraw at the end happens even if nothing changed.
	 */
	public void addMorePoints(Collection items, int n) {
		for(Iterator it = items.iterator(); it.hasNext();){
			boolean changed = false;
			DiagramItem item = (DiagramItem) it.next();
			if(item instanceof ConcreteContour){
				ConcreteContour cc = (ConcreteContour) item;
				Polygon p = cc.getPolygon();
				
				// Each pass doubles the vertex count, so a 4-point square with n=10 goes from 4 to
				// 8 to 16 and stops at 16, overshooting n.
				while(p.npoints < n){
					changed = true;
					int points = p.npoints;
					int[] newxs = new int[2 * points];
					int[] newys = new int[2 * points];
					int i = 0;
					PathIterator pi = p.getPathIterator(null);
					double[] sixDoubles = new double[6];
					pi.currentSegment(sixDoubles);
					int nextx = (int) sixDoubles[0];
					int nexty = (int) sixDoubles[1];
					int firstx = nextx;
					int firsty = nexty;
					// Runs points-1 times, each time storing the current vertex followed by the
					// midpoint to the next one. Integer division truncates, so (0,0) and (5,0)
					// give (2,0).
					while(i<2*points-2){
						int oldx = nextx;
						int oldy = nexty;
						pi.next();
						pi.currentSegment(sixDoubles);
						nextx = (int) sixDoubles[0];
						nexty = (int) sixDoubles[1];
						newxs[i] = oldx;
						newys[i]=oldy;
						newxs[i+1] = (oldx + nextx)/2;
						newys[i+1] = (oldy + nexty)/2;
						i+=2;
					}
					// The closing edge from the last vertex back to the first gets its midpoint
					// here, filling the last two slots.
					int oldx = nextx;
					int oldy = nexty;
					nextx = firstx;
					nexty = firsty;
					newxs[i] = oldx;
					newys[i]=oldy;
					newxs[i+1] = (oldx + nextx)/2;
					newys[i+1] = (oldy + nexty)/2;
					p = new Polygon(newxs,newys,2*points);
					// The new polygon is stored on the contour after each pass, not only after the
					// final one.
					cc.setPolygon(p);
				}
			}
		}
		viewer.redrawImage();
	}
}
