package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Draw, Leg (1), Strand (2) and Tie (3): joins two feet with a leg of that type. With two feet
 * selected they are joined; with one, it is joined to the foot nearest the given point, as a
 * shift-drag from a selected foot does.
 */
public class DrawNewLegListener implements ActionListener{
	private EditorFrame frame;
	private DiagramViewerInterface viewer;
	private int type;

	public DrawNewLegListener(EditorFrame frame, int type){
		this.frame=frame;
		this.type=type;
	}

	public DrawNewLegListener(DiagramViewerInterface viewer, int type){
		this.viewer=viewer;
		this.type=type;
	}

	public void actionPerformed(ActionEvent e){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		DiagramCanvas dc=viewer.getDiagramCanvas();
		if(dc==null){return;}

		addLeg(type, (int)dc.getCurrentX(), (int)dc.getCurrentY());
	}

	public void addLeg(int type, int x, int y){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		List feet=new Vector();
		for(Iterator it=viewer.getDiagramCanvas().getSelectedItems().iterator();it.hasNext();){
			Object item=it.next();
			if(item instanceof ConcreteSpiderFoot){
				feet.add(item);
			}
		}
		if(feet.size()==0 || feet.size()>2){return;}

		ConcreteSpiderFoot source=(ConcreteSpiderFoot)feet.get(0);
		ConcreteSpiderFoot target;
		if(feet.size()==2){
			target=(ConcreteSpiderFoot)feet.get(1);
		}
		else{
			target=viewer.getConcreteDiagram().getFeetAndLegsSet().getNearestFoot(x, y);
		}
		if(target==null || target==source){return;}

		viewer.add(new ConcreteSpiderLeg("", source, target, type));
		viewer.redrawImage();
	}
}
