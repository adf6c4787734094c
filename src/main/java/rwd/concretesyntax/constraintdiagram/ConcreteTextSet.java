package rwd.concretesyntax.constraintdiagram;

import java.io.Serializable;
import java.util.Vector;

/**
 * The text boxes of a diagram, each once, in the order they were added.
 */
public class ConcreteTextSet implements Serializable
{
	protected Vector texts = new Vector();

	/**
	 * Adds the text box unless it is here already.
	 */
	public void add(ConcreteTextBox t)
	{
		if (!texts.contains(t)) texts.add(t);
	}

	public void remove(ConcreteTextBox t)
	{
		texts.remove(t);
	}

	/**
	 * Returns a new vector of the text boxes themselves.
	 */
	public Vector getTexts()
	{
		return new Vector(texts);
	}

	/**
	 * A set of clones of the text boxes.
	 */
	public ConcreteTextSet getClone()
	{
		ConcreteTextSet res = new ConcreteTextSet();
		for (int i=0; i<texts.size(); i++)
			res.texts.add(((ConcreteTextBox)texts.get(i)).getClone());
		return res;
	}
}
