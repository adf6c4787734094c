package rwd.abstractsyntax.spiderdiagram;

import java.util.Vector;

/**
 * Helpers for the abstract syntax.
 *
 */
public class Utilities {

    /**
     * Returns every subset of the given set, each a new Vector keeping the
     * order of the set. The subsets come in binary counting order: the empty
     * one first and the whole set last.
     *
     * @param set the set
     * @return the 2^n subsets of the set
     */
    public static Vector powerSet(Vector set) {
        Vector result = new Vector();
        int n = set.size();
        for (long bits = 0; bits < (1L << n); bits++) {
            Vector subset = new Vector();
            for (int i = 0; i < n; i++) {
                if ((bits & (1L << i)) != 0) {
                    subset.add(set.get(i));
                }
            }
            result.add(subset);
        }
        return result;
    }

    /**
     * Returns a name like the given one but different from it: a trailing
     * number is increased by one, and a name without one gets a 1 (d gives
     * d1, d1 gives d2). A null name gives d1.
     *
     * @param name the name
     * @return a new name
     */
    public static String makeNameLike(String name) {
        if (name == null) {
            return "d1";
        }
        int end = name.length();
        while (end > 0 && Character.isDigit(name.charAt(end - 1))) {
            end--;
        }
        if (end == name.length()) {
            return name + "1";
        }
        return name.substring(0, end) + (Long.parseLong(name.substring(end)) + 1);
    }
}
