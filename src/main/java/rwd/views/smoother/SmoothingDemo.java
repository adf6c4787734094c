/*
 * Sets up and runs a smoothing demo for an existing view: the view's contours are fitted into a
 * fixed square, placed in a new concrete diagram whose box is that square, given extra points, and
 * passed with a viewer to a MetricSmootherParameterWindow. When parameters are not to be shown,
 * the window stays hidden and smoothing starts at once through its start button handler.
 */
package rwd.views.smoother;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFrame;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.AEDView;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.viewers.DiagramViewerComponent;

public class SmoothingDemo {
    public SmoothingDemo(AEDView aedv, boolean showParameters) {
        //now scale the diagram to fit inside a fixed rectangle
        int lowX, lowY, width, height;

        lowX = -2150;
        lowY = -2150;
        width = 3400;
        height = 3400;
        // The target is the middle 80% of the square: it is inset by a tenth (340) on each side,
        // so x and y start at -1810 and the area is 2720 wide and high.
        aedv.scaleToFit(new Rectangle(lowX + width/10,
                                          lowY + height/10,
                                          (int) (width * 0.8),
                                          (int) (height  * 0.8)));

        Set contours = aedv.getConcreteContours();

        //set all polygons to have no hull, otherwise bb is guessed wrongly
    Iterator i = contours.iterator();
    while (i.hasNext()) {
        ConcreteContour c = (ConcreteContour) i.next();
        c.getPolygon().invalidate();
        System.out.println("c.bb is "+c.getPolygon().getBoundingBox());
    }

        // The decoration box is the full 3400 square from -2150 to 1250 on each axis, so the
        // fitted contours sit inside it with a margin.
        ConcreteUnitaryDiagram cud =
            new ConcreteUnitaryDiagram(
                new DecorationBox("box", "",
                                  new Polygon(new int[]
                                              {lowX,
                                              lowX+width,
                                              lowX+width,
                                              lowX},
                                              new int[]
                                              {lowY,
                                              lowY,
                                              lowY+height,
                                              lowY+height},
                                              4)));
        cud.addConcreteContours(contours);

    //print the bounding boxes for the polys
    Iterator it = contours.iterator();
    while (it.hasNext()) {
        Object o = it.next();
        System.out.println(((ConcreteContour)o).getShape().getBounds());
        }


    cud.addMorePoints(8);

        DiagramViewerComponent viewer = new DiagramViewerComponent(400, 400, true, false);
        viewer.setBezier(false);

        boolean integrateViewer = true;
        MetricSmootherParameterWindow pw =
            new MetricSmootherParameterWindow((EditorFrame)viewer.getParent(),
                                             cud, viewer, integrateViewer);
        // integrateViewer is fixed to true, so this separate frame is never built here.
        if (!integrateViewer) {
        JFrame jf = new JFrame();
        jf.getContentPane().add(viewer);
        jf.pack();
        jf.show();
        }


        pw.setVisible(showParameters);
        // Calling startButton directly starts smoothing without anyone pressing the button on the
        // hidden window.
        if (!showParameters)
            pw.startButton(null);

    }
}
