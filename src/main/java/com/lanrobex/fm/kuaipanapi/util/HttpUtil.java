/*
 * Opens HTTP and HTTPS connections with fixed timeouts and shared default headers, sends GET or
 * POST requests and wraps the reply in HttpResponse. getConn configures each connection, httpGet
 * and httpPost send through it, and doWithConn turns a 301 or 302 into a new GET. HTTPS
 * connections get a hostname verifier and a TLS socket factory that is built once and then reused.
 * HttpResponse reads status, headers and body from the open connection on demand.
 */
package com.lanrobex.fm.kuaipanapi.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpUtil {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static int TIME_OUT = 10000;
	/**
	 * Merged into every request in getConn, and because putAll runs after the caller's entries,
	 * these win over caller headers with the same key.
	 */
	private static Map header = new HashMap();

	static {
		header.put("Cache-Control", "no-cache");
		header.put("Connection", "Keep-Alive");
	}

	/**
	 * On 301 or 302, issues one GET to the Location header with whitespace escaped as %20 and the
	 * redirect's cookie, if it sets one, passed on. Further redirects recurse through httpGet.
	 */
	public static HttpResponse doWithConn(HttpURLConnection conn) throws IOException {
		// getResponseCode sends the request if it has not been sent yet and blocks until the
		// status line is read.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
			Map redirectHeaders = new HashMap();
			String location = conn.getHeaderField("location");
			String cookie = conn.getHeaderField("set-cookie");
			location = location.replaceAll("\\s", "%20");
			redirectHeaders.put("referer", "http://www.kuaipan.cn");
			if (cookie != null) {
				redirectHeaders.put("Cookie", cookie);
			}
			// The first connection is released before the follow-up request is opened.
			conn.disconnect();

			return HttpUtil.httpGet(location, redirectHeaders);

		} else {
			return new HttpResponse(conn);
		}
	}

	public static HttpURLConnection getConn(String url, String method, Map headers) throws IOException {
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIME_OUT);// 设置超连接时间
		conn.setReadTimeout(TIME_OUT);// 设置读取流时间
		// setFollowRedirects is a static, JVM-wide setting, so automatic redirects are turned off
		// for every connection created afterwards, not just this one.
		HttpURLConnection.setFollowRedirects(false);
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(HOSTNAME_VERIFIER);
			((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory());
		}
		if(headers == null)
			 headers = new HashMap();
		// The caller's map itself gains the default entries.
		headers.putAll(header);
		// Each value goes through toString, so a null header value throws NullPointerException.
		for (Object o : headers.keySet())
			conn.addRequestProperty((String) o, headers.get(o).toString());
		return conn;
	}

	public static HttpResponse httpGet(String url) throws IOException {
		return httpGet(url, null);
	}

	public static HttpResponse httpGet(String url, Map headers) throws IOException {
		HttpURLConnection conn = getConn(url, "GET", headers);
		return doWithConn(conn);
	}

	public static HttpResponse httpPost(String url, byte[] requestBody) {
		return httpPost(url, requestBody, null);
	}

	public static HttpResponse httpPost(String url, byte[] requestBody, Map headers) {
		HttpResponse response = null;
		try {
			HttpURLConnection conn = getConn(url, "POST", headers);
			// Output must be enabled before getOutputStream is called.
			conn.setDoOutput(true);
			conn.getOutputStream().write(requestBody);
			conn.getOutputStream().flush();
			return doWithConn(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	static final HostnameVerifier HOSTNAME_VERIFIER;

	static {
		HOSTNAME_VERIFIER = new PlatformHostnameVerifier();
	}

	/**
	 * TLS with PlatformTrustManager, made on the first HTTPS connection and shared by the later ones.
	 */
	private static SSLSocketFactory socketFactory;

	/**
	 * Synchronized so that concurrent first HTTPS calls build only one factory.
	 */
	private static synchronized SSLSocketFactory socketFactory() throws IOException {
		if (socketFactory == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new PlatformTrustManager() }, null);
				socketFactory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				// Rethrown as IOException so callers handle it like other connection errors,
				// keeping only the message.
				throw new IOException(e.getMessage());
			}
		}
		return socketFactory;
	}

	/**
	 * Wraps an already-sent connection, and close disconnects it.
	 */
	public static class HttpResponse {
		private HttpURLConnection conn;
		public HttpResponse(HttpURLConnection conn){
			this.conn=conn;
		}
		
		public void close(){
			conn.disconnect();
		}
		
		/**
		 * 获得的CONTENT
		 * 
		 * */
		public InputStream getContent(){
			InputStream content=null;
			try {
				// The body comes from the normal stream when isSuccess holds and from the error
				// stream otherwise.
				content=new BufferedInputStream(isSuccess()?conn.getInputStream():conn.getErrorStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return content;
		}
		
		public int getContentLength(){
			// -1 when the server gives no length.
			return conn.getContentLength();
		}
		
		public int getResponseCode(){
			// If the status cannot be read, 500 is reported.
			int rc=HttpURLConnection.HTTP_INTERNAL_ERROR;
			try {
				rc=conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return rc;
		}
		
		public String getResponseProperty(String key){
			return conn.getHeaderField(key);
		}
		
		public boolean isSuccess(){
			// Success means a status below 400 other than 202, so 200 and 302 count while 202 and
			// 404 do not.
			return getResponseCode()<HttpURLConnection.HTTP_BAD_REQUEST && getResponseCode()!=HttpURLConnection.HTTP_ACCEPTED;
		}
	}
}
