package rwd.concretesyntax;

/**
 * What an observable tells its observers about a change.
 */
public enum Event
{
	CHANGE_ITEM,
	ADD_ITEM_NO_ANIMATION, REMOVE_ITEM_NO_ANIMATION, CHANGE_ITEM_NO_ANIMATION
}
