package rwd.concretesyntax;

/**
 * Public Interface Observer.java
 * Is told of the changes of the objects that it observes.
 */
public interface Observer
{
	/**
	 * Called when obj has changed; arg is an Event, or null.
	 */
	public void update(Observable obj, Object arg);
}
