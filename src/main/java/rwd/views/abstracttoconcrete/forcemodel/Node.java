package rwd.views.abstracttoconcrete.forcemodel;

/**
 * Public Class Node.java
 * A body of the force model: the object that it stands for (a spider foot), its position and the
 * force that moves it.
 */
public class Node
{
	protected Object object;

	protected double x;
	protected double y;

	/**
	 * The force on the node in the current step.
	 */
	protected double dx;
	protected double dy;

	public Node()
	{
	}

	public Object getObject()
	{
		return object;
	}

	public void setObject(Object object)
	{
		this.object = object;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public String toString()
	{
		return "Node("+object+" at "+x+","+y+")";
	}
}
