/*
 * X509TrustManager that hands client checks, server checks and the accepted-issuer list to the
 * platform's default trust manager, which is built lazily on first use. The check methods here
 * declare no checked exceptions, so a CertificateException from loading or checking is rethrown as
 * an unchecked SecurityException.
 */
package com.lanrobex.fm.kuaipanapi.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
	/**
	 * Null until a load succeeds; it is read and written only inside the synchronized accessor.
	 */
	private X509TrustManager platformTrustManager;

	/**
	 * Loads the first X509TrustManager from the default factory with the default key store. It is
	 * synchronized so the manager is built once. Throws if none is available.
	 */
	private synchronized X509TrustManager platformTrustManager() throws CertificateException {
		if (platformTrustManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trusted
				// certificates.
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						platformTrustManager = (X509TrustManager) manager;
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			// A failed load leaves the field null, so the next call tries again instead of caching
			// the failure.
			if (platformTrustManager == null)
				throw new CertificateException("No X509TrustManager available");
		}
		return platformTrustManager;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
		try {
			platformTrustManager().checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			// The message and cause are kept, so callers can see why the chain was rejected.
			throw new SecurityException(e.getMessage(), e);
		}
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) {
		try {
			platformTrustManager().checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			throw new SecurityException(e.getMessage(), e);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Returns an empty issuer list when the platform manager cannot be loaded.
		try {
			return platformTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}

}
