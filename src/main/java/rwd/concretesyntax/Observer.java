package rwd.concretesyntax;

/**
 * Is told of the changes of the objects that it observes.
 */
public interface Observer
{
	public void update(Observable obj, Object arg);
}
