package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rwd.gui.editor.DiagramCanvas;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * Edit, Zoom in (1), Zoom out (2) and Zoom (3). For zoom in and out the value is a number of
 * clicks added to the canvas's, as the mouse wheel does: -1 zooms in, 1 out. For Zoom the value is
 * the scale in thousandths: 100 gives the canvas's starting scale of 0.1.
 */
public class EditZoomListener implements ActionListener{
	public static final int ZOOM_IN=1;
	public static final int ZOOM_OUT=2;
	public static final int ZOOM=3;

	private EditorFrame frame;
	private DiagramViewerInterface viewer;
	private int type;
	private int value;

	public EditZoomListener(EditorFrame frame, int type, int value){
		this.frame=frame;
		this.type=type;
		this.value=value;
	}

	public EditZoomListener(DiagramViewerInterface viewer, int type, int value){
		this.viewer=viewer;
		this.type=type;
		this.value=value;
	}

	public void actionPerformed(ActionEvent e){
		zoom();
	}

	public void zoom(){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}

		// Both canvas methods redraw.
		DiagramCanvas dc=viewer.getDiagramCanvas();
		if(type==ZOOM_IN || type==ZOOM_OUT){
			dc.updateZoom(value);
		}
		else if(type==ZOOM){
			dc.zoomScale(value);
		}
	}
}
