package rwd.concretesyntax.eulerdiagram;

import java.io.Serializable;
import java.util.Vector;

/**
 * The decoration boxes of a diagram, each once, in the order they were added.
 */
public class DecorationSet implements Serializable
{
	protected Vector boxes = new Vector();

	/**
	 * Adds the box unless it is here already.
	 */
	public void add(DecorationBox b)
	{
		if (!boxes.contains(b)) boxes.add(b);
	}

	public void remove(DecorationBox b)
	{
		boxes.remove(b);
	}

	/**
	 * Returns a new vector of the boxes themselves.
	 */
	public Vector getBoxes()
	{
		return new Vector(boxes);
	}

	/**
	 * A set of clones of the boxes.
	 */
	public DecorationSet getClone()
	{
		DecorationSet res = new DecorationSet();
		for (int i=0; i<boxes.size(); i++)
			res.boxes.add(((DecorationBox)boxes.get(i)).getClone());
		return res;
	}
}
