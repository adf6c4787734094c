package rwd.concretesyntax.constraintdiagram;

import java.io.Serializable;
import java.util.Vector;

/**
 * The arcs of a diagram, each once, in the order they were added.
 */
public class ConcreteArcSet implements Serializable
{
	protected Vector arcs = new Vector();

	/**
	 * Adds the arc unless it is here already.
	 */
	public void add(ConcreteArc a)
	{
		if (!arcs.contains(a)) arcs.add(a);
	}

	public void remove(ConcreteArc a)
	{
		arcs.remove(a);
	}

	/**
	 * Returns a new vector of the arcs themselves.
	 */
	public Vector getArcs()
	{
		return new Vector(arcs);
	}

	/**
	 * A set of clones of the arcs. ConcreteArc.getClone attaches each cloned end to a clone of
	 * the item it was attached to, not to an item of another cloned set.
	 */
	public ConcreteArcSet getClone()
	{
		ConcreteArcSet res = new ConcreteArcSet();
		for (int i=0; i<arcs.size(); i++)
			res.arcs.add(((ConcreteArc)arcs.get(i)).getClone());
		return res;
	}
}
