package rwd.views.abstracttoconcrete.forcemodel;

/**
 * A body of the force model: a spider foot and its position.
 */
public class Node
{
	public Node() { throw new UnsupportedOperationException("Step 2"); }

	public Object getObject() { throw new UnsupportedOperationException("Step 2"); }

	public void setObject(Object o) { throw new UnsupportedOperationException("Step 2"); }

	public double getX() { throw new UnsupportedOperationException("Step 2"); }

	public double getY() { throw new UnsupportedOperationException("Step 2"); }

	public void setX(double x) { throw new UnsupportedOperationException("Step 2"); }

	public void setY(double y) { throw new UnsupportedOperationException("Step 2"); }
}
