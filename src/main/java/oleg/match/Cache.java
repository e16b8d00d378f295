/*
 * A process-wide key-value store shared through instance(). When free heap is below 20%, put
 * empties the store instead of storing and counts each such clearing.
 */
package oleg.match;

import java.util.Hashtable;

/**
 * Class is responsible for cache management.
 */
public class Cache {
	private static Cache instance = new Cache();
	private Hashtable cache = new Hashtable();
	private int clearCount = 0;

	private Cache() {
	}

	public static Cache instance() {
		return instance;
	}

	public void put(Object key, Object value) {
		Runtime rt = Runtime.getRuntime();
		if ((double) rt.freeMemory() / rt.totalMemory() < 0.20) {
			cache.clear();
			rt.gc();
			clearCount++;
			// The entry being added is discarded too.
			return;
		}
		cache.put(key, value);
	}

	public void clear() {
		cache.clear();
	}

	public Object get(Object key) {
		return cache.get(key);
	}

	public int getClearCount() {
		return clearCount;
	}
}
