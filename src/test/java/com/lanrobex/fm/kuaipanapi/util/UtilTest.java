/*
 * Tests the kuaipan API's low-level helpers. OAuth 1.0 HMAC-SHA1 signing by Util is checked
 * against a signature computed here from a fixed nonce and timestamp. HttpUtil and HttpDownloader
 * are checked against serve(), a thread that writes fixed raw HTTP replies over loopback sockets.
 * Signing reads the static AppConstaint.auth, which tearDown clears so no other test signs with
 * it.
 */
package com.lanrobex.fm.kuaipanapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.fm.kuaipanapi.AppConstaint;
import com.lanrobex.fm.kuaipanapi.model.Auth;
import com.lanrobex.fm.kuaipanapi.netbase.BaseTransformListener;
import com.lanrobex.fm.kuaipanapi.netbase.HttpDownloader;
import com.lanrobex.fm.kuaipanapi.netbase.NetException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@After
	public void tearDown() {
		AppConstaint.auth = null;
	}

	/**
	 * Base64 of the HMAC-SHA1 of base under key, the form the oauth_signature value takes.
	 */
	private static String mac(String base, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
	}

	private static String signed(String url, String method) throws Exception {
		Map<String, String> p = Util.getCommonParams();
		// Fixed nonce and timestamp override the generated ones, so the signature is the same on
		// every run.
		p.put("oauth_nonce", "n1");
		p.put("oauth_timestamp", "1300000000");
		// The path has a slash, non-ASCII, a space, * and ~. These encode as %2F, UTF-8 bytes, %20
		// and %2A, and ~ is left as it is, as the expected parameter string shows.
		p.put("path", "/文档/a b*~.txt");
		String signedUrl = Util.genUrl(url, p, method);
		// "&oauth_signature=" is 17 characters long. Taking everything after it assumes the
		// signature is the last parameter, and it is then URL-decoded back to Base64.
		String sig = signedUrl.substring(signedUrl.indexOf("&oauth_signature=") + 17);
		return URLDecoder.decode(sig, "UTF-8");
	}

	@Test
	public void signsAWorkedExampleAsHmacSha1OverTheOAuthBaseString() throws Exception {
		Map<String, String> p = Util.getCommonParams();
		assertNull(p.get("oauth_token"));
		assertEquals("YOUR_CONSUMER_KEY", p.get("oauth_consumer_key"));
		assertEquals("HMAC-SHA1", p.get("oauth_signature_method"));
		assertEquals("1.0", p.get("oauth_version"));
		// The timestamp is in seconds, not milliseconds, within five seconds of now.
		assertTrue(Math.abs(Long.parseLong(p.get("oauth_timestamp")) - System.currentTimeMillis() / 1000) < 5);

		Auth auth = new Auth();
		auth.setOauth_token("tok");
		auth.setOauth_token_secret("tsecret");
		AppConstaint.auth = auth;
		// Parameters sorted by name and percent-encoded once, with oauth_token taken from auth.
		String params = "oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=n1&oauth_signature_method=HMAC-SHA1"
				+ "&oauth_timestamp=1300000000&oauth_token=tok&oauth_version=1.0&path=%2F%E6%96%87%E6%A1%A3%2Fa%20b%2A~.txt";
		// The base string is the method, the encoded address and the encoded parameter string,
		// joined by &. Encoding the parameters a second time turns % into %25, = into %3D and &
		// into %26.
		String base = "GET&http%3A%2F%2F127.0.0.1%3A8080%2F1%2Fmetadata%2Fkuaipan&"
				+ params.replace("%", "%25").replace("=", "%3D").replace("&", "%26");
		// The key is the consumer secret and the token secret joined by &.
		assertEquals(mac(base, "YOUR_CONSUMER_SECRET&tsecret"), signed("http://127.0.0.1:8080/1/metadata/kuaipan", "GET"));
		// The two-argument form yields the address, then ?, then parameters sorted by name, so
		// oauth_consumer_key comes first.
		assertTrue(Util.genUrl("http://h/x", Util.getCommonParams()).startsWith("http://h/x?oauth_consumer_key="));

		// POST, and a token secret that makes the key longer than one 64-byte block.
		String secret = "0123456789abcdefghijklmnopqrstuvwxyz0123456789abcdefghijklmnopqrstuvwxyz";
		auth.setOauth_token_secret(secret);
		// Only the method part of the base string changes: "GET" is replaced by "POST".
		assertEquals(mac("POST" + base.substring(3), "YOUR_CONSUMER_SECRET&" + secret),
				signed("http://127.0.0.1:8080/1/metadata/kuaipan", "POST"));
	}

	/** Answers the next connections on 127.0.0.1 with these raw replies, one each, then closes them. */
	private static ServerSocket serve(ServerSocket server, String... replies) {
		// Handles one connection per reply, in order, and closes the server socket after the last
		// one. A failure ends only this thread and does not fail the test by itself.
		new Thread(() -> {
			try (ServerSocket ss = server) {
				for (String reply : replies) {
					try (Socket s = ss.accept()) {
						// One read of up to 8192 bytes is taken as the whole request before
						// replying.
						s.getInputStream().read(new byte[8192]);
						s.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}).start();
		return server;
	}

	@Test
	public void followsARedirectThatSetsNoCookie() throws Exception {
		// As getConn leaves it for every connection after the first.
		HttpURLConnection.setFollowRedirects(false);
		// A backlog of 2 allows the redirect and the follow-up request to connect.
		ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
		String at = "http://127.0.0.1:" + server.getLocalPort();
		serve(server, "HTTP/1.1 302 Found\r\nLocation: " + at + "/b\r\nContent-Length: 0\r\nConnection: close\r\n\r\n",
				"HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok");
		HttpUtil.HttpResponse res = HttpUtil.httpGet(at + "/a");
		assertEquals(200, res.getResponseCode());
		// getStringFromStream ends each line with \n, so the body "ok" reads back as "ok\n".
		assertEquals("ok\n", StringUtil.getStringFromStream(res.getContent()));
	}

	@Test
	public void aDownloadCutShortIsAFailure() throws Exception {
		ServerSocket server = serve(new ServerSocket(0, 1, InetAddress.getLoopbackAddress()),
				"HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\nabc");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			new HttpDownloader("http://127.0.0.1:" + server.getLocalPort() + "/f", out, new BaseTransformListener()).start();
			fail("a download that stopped after 3 of 100 bytes was taken as complete");
		} catch (NetException e) {
			// A body cut short is reported as NetError.unknown.
			assertEquals(NetException.NetError.unknown, e.getError());
		}
	}
}
