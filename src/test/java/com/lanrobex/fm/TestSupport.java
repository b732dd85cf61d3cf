/*
 * Gives the tests two helpers: a polling wait that keeps running the main looper until a condition
 * holds, and a recursive delete. The wait matters when the app's worker threads post their results
 * back to the main thread.
 */
package com.lanrobex.fm;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Shared by the tests of every area: waiting for the app's threads and handlers, deleting a test's folders. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Runs the main looper (the app's threads post to it) until the condition holds, at most 10 s. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// The looper is run once before the first check, so a condition that posted work makes
		// true passes without a sleep.
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper.idleMainLooper();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Sleeps 20 ms between checks so background threads can progress; after about 10 s
			// without success it throws AssertionError.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	public static void delete(File file) {
		// listFiles returns null for a plain file or a missing path, so the recursion stops there;
		// children go before their folder because a folder that still has children cannot be
		// deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
