package rwd.ocl.eulerdiagram;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/**
 * Writes an Euler diagram as a UML class model in XMI 2.1 (UML 2), the form that
 * {@link Uml2EulerDiagram} reads: a class per contour, named by its label, and a
 * generalization from a contour to each smallest contour that contains it.
 */
public class EulerDiagram2Uml
{
	/**
	 * Writes the model, named name, to the file.
	 */
	public void write(UnitaryDiagram ud, String name, File file) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element xmi = doc.createElement("xmi:XMI");
		xmi.setAttribute("xmi:version", "2.1");
		xmi.setAttribute("xmlns:xmi", "http://schema.omg.org/spec/XMI/2.1");
		xmi.setAttribute("xmlns:uml", "http://schema.omg.org/spec/UML/2.1");
		doc.appendChild(xmi);
		Element model = newElement(doc, xmi, "uml:Model", "uml:Model", "model");
		model.setAttribute("name", name);

		Vector contours = ud.getCloneOfContourSet();
		int generalizations = 0;
		for (int i = 0; i < contours.size(); i++)
		{
			Contour contour = (Contour) contours.get(i);
			Element c = newElement(doc, model, "packagedElement", "uml:Class", "c" + i);
			c.setAttribute("name", contour.getLabel());
			Vector parents = getParents(ud, contour, contours);
			for (int j = 0; j < parents.size(); j++)
			{
				Element g = newElement(doc, c, "generalization", "uml:Generalization", "g" + generalizations++);
				g.setAttribute("general", "c" + contours.indexOf(parents.get(j)));
			}
		}

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		OutputStream out = new FileOutputStream(file);
		try
		{
			transformer.transform(new DOMSource(doc), new StreamResult(out));
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * The contours that contain the given one, with none of them between it and them.
	 */
	protected Vector getParents(UnitaryDiagram ud, Contour contour, Vector contours)
	{
		Vector containing = new Vector();
		for (int i = 0; i < contours.size(); i++)
			if (contours.get(i) != contour && isInside(ud, contour, (Contour) contours.get(i)))
				containing.add(contours.get(i));
		Vector parents = new Vector(containing);
		for (int i = 0; i < containing.size(); i++)
			for (int j = 0; j < containing.size(); j++)
				if (i != j && isInside(ud, (Contour) containing.get(i), (Contour) containing.get(j)))
					parents.remove(containing.get(j));
		return parents;
	}

	/**
	 * True when every zone of the diagram inside the first contour is inside the second.
	 */
	protected boolean isInside(UnitaryDiagram ud, Contour inner, Contour outer)
	{
		for (Iterator it = ud.getZoneIterator(); it.hasNext();)
		{
			Vector in = ((Zone) it.next()).getContainingContours();
			if (in.contains(inner) && !in.contains(outer)) return false;
		}
		return true;
	}

	protected Element newElement(Document doc, Element parent, String tag, String type, String id)
	{
		Element element = doc.createElement(tag);
		element.setAttribute("xmi:type", type);
		element.setAttribute("xmi:id", id);
		parent.appendChild(element);
		return element;
	}
}
