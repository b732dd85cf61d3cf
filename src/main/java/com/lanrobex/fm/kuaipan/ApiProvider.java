/*
 * Lazily creates a single OpenApi under a lock and returns that same object to every caller from
 * then on.
 */
package com.lanrobex.fm.kuaipan;

import com.lanrobex.fm.kuaipanapi.netbase.OpenApi;

public final class ApiProvider {
	private static OpenApi instance;
	private static Object lock = new Object();

	public static OpenApi getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new OpenApi();
			}
			return instance;
		}
	}
}
