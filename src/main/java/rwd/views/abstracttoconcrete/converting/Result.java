package rwd.views.abstracttoconcrete.converting;

/**
 * What the drawing of an abstract diagram gives.
 */
public abstract class Result
{

}
