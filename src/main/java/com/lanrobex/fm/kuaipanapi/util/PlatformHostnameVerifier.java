/*
 * Gives TLS connections a HostnameVerifier that answers exactly as the platform's verifier does
 * and adds no rule of its own.
 */
package com.lanrobex.fm.kuaipanapi.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Every check goes to the platform default hostname verifier captured at construction.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
	/**
	 * Copied once here, so a later call to HttpsURLConnection.setDefaultHostnameVerifier does not
	 * change what this instance uses.
	 */
	private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}

}
