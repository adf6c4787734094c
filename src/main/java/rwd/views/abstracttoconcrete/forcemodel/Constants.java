package rwd.views.abstracttoconcrete.forcemodel;

/**
 * Public Interface Constants.java
 * The settings of the force model that places spider feet.
 */
public interface Constants
{
	/**
	 * The steps of the force model.
	 */
	public static final int FORCE_ITERATIONS = 100;

	/**
	 * The largest move of a foot in the first step, as a part of the diagram's SCALE; it falls
	 * linearly to nothing in the last step.
	 */
	public static final double FORCE_START_TEMPERATURE = 0.15;

	/**
	 * The ideal distance between the feet of a zone, as a part of the side of a square with the
	 * zone's area shared among its feet.
	 */
	public static final double FORCE_SPACING = 0.6;

	/**
	 * The least distance between a foot and the boundary of its zone, as a part of the ideal
	 * distance.
	 */
	public static final double FORCE_MARGIN = 0.2;

	/**
	 * How strongly the boundary of a zone pushes its feet away, and how strongly a leg pulls
	 * its feet together.
	 */
	public static final double FORCE_BOUNDARY = 1.5;
	public static final double FORCE_LEG = 1.0;

	/**
	 * The random points tried when a foot that is not inside its zone is put there anew.
	 */
	public static final int FORCE_TRIES = 500;
}
