/*
 * Picks Matcher0, which does not cache, when under 40% of the heap is free, and the caching
 * Matcher2 otherwise.
 */
package oleg.match;

import java.util.Vector;

public class MatcherFactory {
	public static IMatcher getMatcher(Vector contacts) {
		Runtime rt = Runtime.getRuntime();
		if ((double) rt.freeMemory() / rt.totalMemory() < 0.40)
			return new Matcher0(contacts);
		else
			return new Matcher2(contacts);
	}
}
