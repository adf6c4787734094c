package rwd.views.abstracttoconcrete.forcemodel;

/**
 * Public Interface Constants.java
 * The settings of the force model that places spider feet.
 */
public interface Constants
{
}
