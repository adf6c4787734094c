package rwd.concretesyntax;

import java.util.Set;

/**
 * An object whose observers are told of its changes.
 */
public class Observable
{
	protected Set observers;

	public Observable() { throw new UnsupportedOperationException("Step 2"); }

	public void addObserver(Observer o) { throw new UnsupportedOperationException("Step 2"); }

	public void notifyObservers() { throw new UnsupportedOperationException("Step 2"); }

	public void notifyObservers(Object arg) { throw new UnsupportedOperationException("Step 2"); }
}
