/*
 * Holds formatted size strings per path in one shared map; both methods lock on the class.
 */
package com.lanrobex.fm;

import java.util.HashMap;

public final class FormattedSizeCache {
	public static HashMap sizeCache;

	public synchronized static String lookup(final String path) {
		// Returns null for a path never added.
		return (String) sizeCache.get(path);
	}

	public synchronized static void add(final String path, final String size) {
		sizeCache.put(path, size);
	}
}
