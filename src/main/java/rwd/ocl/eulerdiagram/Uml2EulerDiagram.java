package rwd.ocl.eulerdiagram;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Reads a UML class model into an Euler diagram.
 * The model is read from XMI 2.1 (UML 2): every element whose xmi:type is uml:Class
 * gives a contour labelled with the class name, and each of its generalization
 * children, whose general attribute holds the xmi:id of a superclass, puts the
 * class's contour inside the superclass's.
 */
public class Uml2EulerDiagram
{
	/**
	 * Messages about the reading go to the given log.
	 */
	public Uml2EulerDiagram(ILog log)
	{
		this.log = log;
	}

	public ILog getLog()
	{
		return log;
	}

	/**
	 * From the xmiFileName builds an Euler diagram: each class C gives the zone
	 * inside C and all its superclasses, direct or not, and outside all other
	 * classes; the outside zone is added. A class with two superclasses puts its
	 * zone inside both.
	 * Returns null, after logging the error, when the file cannot be read.
	 */
	public UnitaryDiagram makeED(String xmiFileName)
	{
		UnitaryDiagram ud = null;
		try
		{
			NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(xmiFileName)).getElementsByTagName("*");
			// contour and superclass ids of each class, by id
			Map id2contour = new LinkedHashMap();
			Map id2generals = new LinkedHashMap();
			for (int i = 0; i < elements.getLength(); i++)
			{
				Element element = (Element) elements.item(i);
				if (!element.getAttribute("xmi:type").equals("uml:Class")) continue;
				String id = element.getAttribute("xmi:id");
				id2contour.put(id, Contour.getContour(element.getAttribute("name")));
				Vector generals = new Vector();
				NodeList children = element.getChildNodes();
				for (int j = 0; j < children.getLength(); j++)
				{
					Node child = children.item(j);
					if (child.getNodeName().equals("generalization"))
						generals.add(((Element) child).getAttribute("general"));
				}
				id2generals.put(id, generals);
			}
			// two classes of the same name share a contour
			Vector contours = new Vector(new LinkedHashSet(id2contour.values()));

			Vector zones = new Vector();
			Object[] ids = id2contour.keySet().toArray();
			for (int i = 0; i < ids.length; i++)
			{
				// the class and its ancestors; a cycle of generalizations ends when it comes back
				Vector in = new Vector();
				Stack todo = new Stack();
				todo.push(ids[i]);
				while (!todo.isEmpty())
				{
					Object id = todo.pop();
					Contour contour = (Contour) id2contour.get(id);
					if (contour != null && !in.contains(contour))
					{
						in.add(contour);
						todo.addAll((Vector) id2generals.get(id));
					}
				}
				Vector out = new Vector(contours);
				out.removeAll(in);
				Zone zone = Zone.getZone(in, out);
				if (!zones.contains(zone)) zones.add(zone);
			}
			Zone outer = Zone.getZone(new Vector(), new Vector(contours));
			if (!zones.contains(outer)) zones.add(outer);

			ud = new UnitaryDiagram(zones, "ud");
			getLog().reportMessage(ud.toDebugString());
		}
		catch (Exception e)
		{
			getLog().reportError(new StringBuffer("Input error ").append(e.toString()).toString());
		}
		return ud;
	}

	private ILog log;
}
