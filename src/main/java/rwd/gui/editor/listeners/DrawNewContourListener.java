package rwd.gui.editor.listeners;

import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Contour: adds a contour centred at the canvas's current point once its label is given.
 */
public class DrawNewContourListener implements ActionListener{
	/**
	 * The default size of a new contour, which fits in a new decoration box (3500 by 2500).
	 */
	public static final int WIDTH=2000;
	public static final int HEIGHT=1500;

	/**
	 * The number of points of a new contour's polygon.
	 */
	public static final int POINTS=32;

	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public DrawNewContourListener(EditorFrame frame){
		this.frame=frame;
	}

	public DrawNewContourListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		DiagramCanvas dc=viewer.getDiagramCanvas();
		if(dc==null){return;}

		addNewContour((int)dc.getCurrentX(), (int)dc.getCurrentY());
	}

	/**
	 * Prompts for the label; cancel adds nothing, and an empty label gives a derived (unlabelled)
	 * contour.
	 */
	public void addNewContour(int x, int y){
		String label=JOptionPane.showInputDialog(null, "Label", "");
		if(label==null){return;}

		addNewContour(label, x, y);
	}

	/**
	 * Adds a contour with this label, an ellipse of the default size centred at (x,y).
	 */
	public void addNewContour(String label, int x, int y){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// ConcreteContour keeps the number of points and redraws them on the ellipse inscribed in
		// the polygon's bounds, so the points must be enough to look round.
		int[] xs=new int[POINTS];
		int[] ys=new int[POINTS];
		for(int i=0;i<POINTS;i++){
			double angle=2*Math.PI*i/POINTS;
			xs[i]=x+(int)Math.round(Math.cos(angle)*WIDTH/2);
			ys[i]=y+(int)Math.round(Math.sin(angle)*HEIGHT/2);
		}
		ConcreteContour contour=new ConcreteContour(Contour.getContour(label), new Polygon(xs, ys, POINTS));

		viewer.add(contour);
		viewer.redrawImage();
	}
}
