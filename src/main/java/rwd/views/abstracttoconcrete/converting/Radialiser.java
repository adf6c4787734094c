/*
 * Converts an abstract unitary diagram into a concrete one laid out by MonoPolyLineED. The
 * constructor does all the work: mapZone numbers each contour in the order it is first seen and
 * turns each zone into a BitSet of those numbers, a zone lying inside every contour is added if
 * absent, and the zone sets go to the layout. getBox and getPolygon then scale the layout's bounds
 * and curves into diagram coordinates, and getCUD hands back the finished diagram.
 */
package rwd.views.abstracttoconcrete.converting;

import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.DecorationBox;

import schow.drawing.Utils;
import schow.drawing.polyline.JordanLayout;
import schow.drawing.polyline.MonoPolyLineED;

public class Radialiser {


    /**
     * Maps each Contour to its Integer index; indices run from 0 to size-1 because a new contour
     * is given the current size.
     */
    private Hashtable contourMap = new Hashtable();
    private ConcreteUnitaryDiagram cud;

    public Radialiser(UnitaryDiagram ud) {
        BitSet[] zones = new BitSet[ud.getNumZones()];

        Iterator zoneIt = ud.getZoneIterator();

        int i = 0;
        while (zoneIt.hasNext()) {
            Zone zone = (Zone) zoneIt.next();
            zones[i++] = mapZone(zone);
        }

        //if no zone lies inside every contour, add that zone now for the
        //purpose of radialising (with zero population)
        boolean hasFullset = false;
        // contourMap is filled by mapZone above, so its size is the contour count only after every
        // zone is mapped; a zone whose set bit count equals that size holds every index.
        for (i = 0; (i < (ud.getNumZones())) && (!hasFullset); i++) {
            if (zones[i].cardinality() == contourMap.size())
                hasFullset = true;
        }

        if (!hasFullset) {
            BitSet[] newZones = new BitSet[zones.length + 1];
            for (i = 0; i < zones.length; i++) {
                newZones[i] = zones[i];
            }
            // With three contours, the added zone has bits 0, 1 and 2 set.
            newZones[zones.length] = new BitSet();
            for (int index = 0; index < contourMap.size(); index++) {
                newZones[zones.length].set(index);
            }
            zones = newZones;
        }

        MonoPolyLineED ED = new MonoPolyLineED(contourMap.size(), zones, 0, 2);
        if (!hasFullset)
            ED.setPop(zones[zones.length - 1], 0.0);
        cud = new ConcreteUnitaryDiagram(getBox(ud.getName(), ED.getLayout()));

        // iterate over contours ...
        Enumeration e = contourMap.keys();
        // Hashtable yields its keys in no set order, so the order in which contours are added to
        // cud does not follow their indices.
        while (e.hasMoreElements()) {
            Contour contour = (Contour) e.nextElement();
            Polygon polygon = getPolygon(contour, ED.getLayout());
            // The constructor turns the polygon into an ellipse, so the radial polygon is put back.
            ConcreteContour cc = new ConcreteContour(contour, polygon);
            cc.setPolygon(polygon);
            cc.autoPlaceLabel();
            cud.addConcreteContour(cc);
        }

    }

    public ConcreteUnitaryDiagram getCUD() {
        return cud;
    }

    private BitSet mapZone(Zone zone) {
        BitSet label = new BitSet();
        Vector contours = zone.getContainingContours();
        Iterator contourIt = contours.iterator();
        while (contourIt.hasNext()) {
            Contour contour = (Contour) contourIt.next();
            if (!contourMap.containsKey(contour))
                contourMap.put(contour, new Integer(contourMap.size()));
            Integer val = (Integer) contourMap.get(contour);
            label.set(val.intValue());
        }
        return label;
    }

    private Polygon getPolygon(Contour contour, JordanLayout layout) {
        Integer c = (Integer) contourMap.get(contour);
        GeneralPath path = layout.getC(c);
        // Taking the smaller factor scales both axes equally and fits the layout into 2*SCALE on
        // its longer side; if the bounds are 400 wide and 200 high, scaleX is half of scaleY and
        // is the one chosen.
        double scaleX = 2 * ConcreteDiagram.SCALE / layout.getBounds().getWidth();
        double scaleY = 2 * ConcreteDiagram.SCALE / layout.getBounds().getHeight();

        double scale = scaleX < scaleY ? scaleX : scaleY;

        AffineTransform tx = AffineTransform.getScaleInstance(scale, scale);
        path.transform(tx);
        return Utils.pathToPolygon(path);
    }

    private DecorationBox getBox(String title, JordanLayout layout) {
        double scaleX = 2 * ConcreteDiagram.SCALE / layout.getBounds().getWidth();
        double scaleY = 2 * ConcreteDiagram.SCALE / layout.getBounds().getHeight();

        double scale = scaleX < scaleY ? scaleX : scaleY;

        // Same factor as getPolygon, times 7/6, so the box built from the layout's bounds comes
        // out larger than the contours drawn within those bounds.
        AffineTransform tx = AffineTransform.getScaleInstance(scale * 1.1666666666666667, scale * 1.1666666666666667);
        GeneralPath path = new GeneralPath(layout.getBounds());
        path.transform(tx);
        DecorationBox box = new DecorationBox(title, "",
                                              Utils.pathToPolygon(path));
        return box;
    }

}
