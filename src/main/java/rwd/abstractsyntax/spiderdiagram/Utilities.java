package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * Helpers for the abstract syntax.
 */
public class Utilities
{
	public static Vector powerSet(Vector v) { throw new UnsupportedOperationException("Step 2"); }

	public static String makeNameLike(String name) { throw new UnsupportedOperationException("Step 2"); }
}
