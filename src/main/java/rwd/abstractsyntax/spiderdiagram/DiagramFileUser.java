package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * Writes diagrams as text.
 */
public class DiagramFileUser
{
	/**
	 * A readable text of the diagram, one part a line: name, contours, zones, shaded zones, then
	 * each spider with its habitat, each arrow and the reading forest.
	 */
	public static String toSaveString(UnitaryDiagram d)
	{
		StringBuffer s = new StringBuffer();
		s.append("diagram ").append(d.getName()).append("\n");
		s.append("contours ").append(d.getCloneOfContourSet()).append("\n");
		s.append("zones ").append(d.getCloneOfZoneSet()).append("\n");
		s.append("shaded zones ").append(d.getCloneOfShadedZones()).append("\n");
		Vector spiders = d.getSpiders();
		for (int i=0; i<spiders.size(); i++)
		{
			Spider sp = (Spider)spiders.get(i);
			s.append("spider ").append(sp.getLabel()).append(" ").append(sp.getHabitat()).append("\n");
		}
		Vector arrows = d.getArrows();
		for (int i=0; i<arrows.size(); i++)
			s.append("arrow ").append(arrows.get(i)).append("\n");
		s.append("reading forest ").append(d.getReadingForest()).append("\n");
		return s.toString();
	}
}
