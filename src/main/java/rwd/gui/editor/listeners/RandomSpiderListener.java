/*
 * Adds a spider to the current viewer's diagram, placed in up to three randomly chosen visible
 * zones, and then redraws the viewer.
 */
package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashSet;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

public class RandomSpiderListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;

	public RandomSpiderListener(EditorFrame frame){
		this.frame=frame;
	}

	public RandomSpiderListener(DiagramViewerInterface viewer){
		this.viewer=viewer;
	}

	public void actionPerformed(ActionEvent e){
		random();
	}

	public void random(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// The random draw below needs at least one visible zone; with an empty list the computed
		// index is 0 and get throws.
		Vector zoneAreas=new Vector(viewer.getConcreteDiagram().getVisibleConcreteZones());
		LinkedHashSet zoneSet=new LinkedHashSet();
		// Makes three draws with repetition. The set drops duplicate zones, so the spider gets one
		// to three zones, kept in the order first drawn.
		for(int i=0;i<3;i++){
			zoneSet.add(((ConcreteZone)zoneAreas.get((int)(Math.random()*zoneAreas.size()))).getAbstractZone());
		}

		Spider spider=new Spider(new Vector(zoneSet));

		viewer.addSpider(zoneAreas, spider);

		viewer.redrawImage();
	}
}
