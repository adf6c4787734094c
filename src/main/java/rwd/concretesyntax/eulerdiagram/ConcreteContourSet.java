package rwd.concretesyntax.eulerdiagram;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * The contours of a diagram, each once, in the order they were added.
 */
public class ConcreteContourSet implements Serializable
{
	protected Vector contours = new Vector();

	/**
	 * Adds the contour unless it is here already.
	 */
	public void add(ConcreteContour c)
	{
		if (!contours.contains(c)) contours.add(c);
	}

	public void remove(ConcreteContour c)
	{
		contours.remove(c);
	}

	/**
	 * Returns a new list of the contours themselves: changing the list leaves this set alone.
	 */
	public List getContours()
	{
		return new Vector(contours);
	}

	/**
	 * A set of clones of the contours. ConcreteContour.getClone reshapes each clone into an
	 * ellipse, so moved points are not copied.
	 */
	public ConcreteContourSet getClone()
	{
		ConcreteContourSet res = new ConcreteContourSet();
		for (int i=0; i<contours.size(); i++)
			res.contours.add(((ConcreteContour)contours.get(i)).getClone());
		return res;
	}
}
