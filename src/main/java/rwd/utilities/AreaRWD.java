package rwd.utilities;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *  This is a customised form of java.awt.geom.Area which removes
 *  duplicate points from its PathIterator.
 *
  */

public class AreaRWD extends Area implements Serializable {

    //points whose squared distance is less than this number will be considered equal
    public final double DUPLICATEPOINTSLIMIT = 1.5;

    private double epsilon;

    public AreaRWD() {
        super();
    }

    public AreaRWD(Shape s) {
        super(s);
    }

    /**
     * Builds one straight segment per drawing step, ending at that step's end point.
     * Steps shorter than the closeness limit add nothing.
     */
    public List getLineSegments() {
        List segments = new ArrayList();
        int type = 0;
        float origX = 0, origY = 0;
        float oldX = 0, oldY = 0;
        float[] coords = new float[6];
        PathIterator it = this.getPathIterator(null);
        while (!it.isDone()) {
            type = it.currentSegment(coords);
            float x1 = coords[0];
            float y1 = coords[1];
            //a curve ends at its last coordinate pair
            if (type == PathIterator.SEG_CUBICTO) { x1 = coords[4]; y1 = coords[5]; }
            else if (type == PathIterator.SEG_QUADTO) { x1 = coords[2]; y1 = coords[3]; }

            if (type == PathIterator.SEG_MOVETO) {
                //keep the current position as original coordinates
                origX = x1;
                origY = y1;
                //also reset the old coordinates to this position
                oldX = x1;
                oldY = y1;
            }
            else if ((type == PathIterator.SEG_LINETO) ||
                (type == PathIterator.SEG_CUBICTO) ||
                (type == PathIterator.SEG_QUADTO)) {
                // The previous point moves only when a segment is added, so a run of tiny steps
                // builds up until it passes the limit. For example, steps of 1 unit give squared
                // distance 1 (dropped), then 4 at 2 units (kept as one segment).
                if (!pointsAreClose(oldX, oldY, x1, y1)) {
                    segments.add(new Line2D.Float(oldX, oldY, x1, y1));
                    //if the old coordinates were different to the new,
                    //set these to be the current position
                    oldX = x1;
                    oldY = y1;
                }
            }
            else if (type == PathIterator.SEG_CLOSE) {
                // The closing edge back to the MOVETO point is left out when the path already ends
                // there.
                if (!pointsAreClose(oldX, oldY, origX, origY)) {
                    segments.add(new Line2D.Float(oldX, oldY, origX, origY));
                }
            }

            it.next();

        }
        return segments;

    }


    /**
     * Counts path segments, including MOVETO and CLOSE, not distinct points.
     */
    public int countPoints() {
        PathIterator p = this.getPathIterator(null);
        int ret = 0;
        while (!p.isDone()) {
            p.next();
            ret++;
        }
        return ret;
    }

    public String showPoints() {
        StringBuffer ret = new StringBuffer("[");

        double[] pathPoint = new double[]
            {0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        PathIterator pi = this.getPathIterator(null);
        while (!pi.isDone()) {
            // currentSegment fills only the entries its type uses and leaves the rest as they
            // were, so each branch prints only its own pairs.
            int segmentType = pi.currentSegment(pathPoint);
            if (segmentType == PathIterator.SEG_MOVETO)
                ret.append((new StringBuffer("MOVETO,")).append(pathPoint[0]).append(
                    ",").append(pathPoint[1]).append(",\n  ").toString());
            if (segmentType == PathIterator.SEG_LINETO)
                ret.append((new StringBuffer("LINETO,")).append(pathPoint[0]).append(
                    ",").append(pathPoint[1]).append(",\n  ").toString());
            if (segmentType == PathIterator.SEG_QUADTO)
                ret.append((new StringBuffer("QUADTO,")).append(pathPoint[0]).append(
                    ",").append(pathPoint[1]).append(",").append(pathPoint[2]).append(
                    ",").append(pathPoint[3]).append(",\n  ").toString());
            if (segmentType == PathIterator.SEG_CUBICTO)
                ret.append((new StringBuffer("CUBICTO,")).append(pathPoint[0]).append(
                    ",").append(pathPoint[1]).append(",").append(pathPoint[2]).append(
                    ",").append(pathPoint[3]).append(",").append(pathPoint[4]).append(
                    ",").append(pathPoint[5]).append(",\n  ").toString());
            if (segmentType == PathIterator.SEG_CLOSE)
                ret.append("CLOSE,\n");

            pi.next();
        }
        ret.append("]");
        return ret.toString();
    }

    /**
     * Runs the normal operation, then copies the result, empties this area by subtracting the
     * copy, and rebuilds it from the copy with near-duplicate points removed.
     */
    public void subtract(Area rhs) {
        super.subtract(rhs);
        Area area = new Area(this);
        //Check for empty area
        super.subtract(area);
        if (!isEmpty()) {
            System.out.println("Area is not empty, this shouldn't happen!");
        } //Given area should be empty at this point! 

        //now remove duplicate points
        area = removeExtraPoints(area);
        // Adding into the now-empty area makes the cleaned path its whole contents.
        this.add(area);

    }

    /**
     * Same copy, empty and rebuild sequence as subtract.
     */
    public void intersect(Area rhs) {
        super.intersect(rhs);
        Area area = new Area(this);
        //Check for empty area
        super.subtract(area);
        if (!isEmpty()) {
            System.out.println("Area is not empty, this shouldn't happen!");
        } //Given area should be empty at this point! 

        //now remove duplicate points
        area = removeExtraPoints(area);
        this.add(area);
    }

    /**
     * Same copy, empty and rebuild sequence as subtract.
     */
    public void exclusiveOr(Area rhs) {
        super.exclusiveOr(rhs);
        Area area = new Area(this);
        //Check for empty area
        super.subtract(area);
        if (!isEmpty()) {
            System.out.println("Area is not empty, this shouldn't happen!");
        } //Given area should be empty at this point! 

        //now remove duplicate points
        area = removeExtraPoints(area);
        this.add(area);

    }

    /**
     * Rebuilds the path, dropping any line or curve whose end is close to the previous end. The
     * previous end advances on every drawing step, dropped or not, so each step is compared only
     * with the one before it.
     */
    private AreaRWD removeExtraPoints(Area area) {
        GeneralPath path = new GeneralPath();
        int type = 0;
        float[] coords = new float[6];
        float x0 = 0, y0 = 0;
        PathIterator it = area.getPathIterator(null);
        //should probably add extra when area is empty or complementary
        while (!it.isDone()) {
            type = it.currentSegment(coords);
            float x1 = coords[0];
            float y1 = coords[1];
            float x2 = coords[2];
            float y2 = coords[3];
            float x3 = coords[4];
            float y3 = coords[5];

            if (type == PathIterator.SEG_CLOSE) {
                path.closePath();
            }
            else if (type == PathIterator.SEG_CUBICTO) {
                if (!pointsAreClose(x0, y0, x3, y3)) {
                    path.curveTo(x1, y1, x2, y2, x3, y3);
                }
                x0 = x3;
                y0 = y3;
            }
            else if (type == PathIterator.SEG_LINETO) {
                if (!pointsAreClose(x0, y0, x1, y1)) {
                    path.lineTo(x1, y1);
                }
                x0 = x1;
                y0 = y1;
            }
            else if (type == PathIterator.SEG_MOVETO) {
                path.moveTo(x1, y1);
                x0 = x1;
                y0 = y1;
            }
            else if (type == PathIterator.SEG_QUADTO) {
                if (!pointsAreClose(x0, y0, x2, y2)) {
                    path.quadTo(x1, y1, x2, y2);
                }
                x0 = x2;
                y0 = y2;
            }
            else if (type == PathIterator.SEG_MOVETO)
                path.setWindingRule(type);
            else if (type == PathIterator.SEG_LINETO)
                path.setWindingRule(type);

            it.next();
        }
        return new AreaRWD(path);
    }

    /**
     * Compares squared distance, so no square root is taken. A limit of 1.5 means points less than
     * about 1.22 apart match; dx=1, dy=0.5 gives 1.25, which counts as close.
     */
    private boolean pointsAreClose(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float distSq = dx * dx + dy * dy;
        if (distSq < DUPLICATEPOINTSLIMIT)
            return true;
        return false;
    }

    private void subtractWithoutCheck(Area rhs) {
        super.subtract(rhs);
    }
}
