package rwd.concretesyntax;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Public Class Observable.java
 * An object whose observers are told of its changes. Unlike java.util.Observable, every
 * notification reaches the observers.
 *
 * This class is not Serializable, so its observers (the viewers) are never written with a diagram:
 * a diagram read back starts with an empty set of observers.
 */
public class Observable
{
	/**
	 * The observers, each once.
	 */
	protected Set observers = new LinkedHashSet();

	public Observable()
	{
	}

	public void addObserver(Observer o)
	{
		observers.add(o);
	}

	public void deleteObserver(Observer o)
	{
		observers.remove(o);
	}

	public void notifyObservers()
	{
		notifyObservers(null);
	}

	/**
	 * Tells every observer of a change; an observer added meanwhile is told next time.
	 */
	public void notifyObservers(Object arg)
	{
		Iterator it = new LinkedHashSet(observers).iterator();
		while (it.hasNext())
		{
			((Observer)it.next()).update(this, arg);
		}
	}
}
