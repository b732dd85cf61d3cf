/*
 * Builds signed request URLs. getCommonParams supplies the OAuth fields, callers add their own
 * parameters, and genUrl sorts, encodes and signs them all. The oauth_token and the token half of
 * the signing key both come from AppConstaint.auth, so they appear together once it is set.
 */
package com.lanrobex.fm.kuaipanapi.util;

import android.util.Base64;

import com.lanrobex.fm.kuaipanapi.AppConstaint;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * OAuth 1.0 请求签名 (HMAC-SHA1) 与 URL 编码
 */
public class Util {
	private static final Random random = new Random();

	/**
	 * 公共参数: consumer key, nonce, 时间戳, 签名方法, 版本, 以及已有授权时的 oauth_token
	 */
	public static Map<String, String> getCommonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", AppConstaint.consumer_key);
		// Hex of a random long, up to 16 digits. A negative value shows its two's-complement bits,
		// so -1 gives ffffffffffffffff.
		params.put("oauth_nonce", Long.toHexString(random.nextLong()));
		params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("oauth_signature_method", AppConstaint.oauth_signature_method);
		params.put("oauth_version", AppConstaint.oauth_version);
		if (AppConstaint.auth != null) {
			params.put("oauth_token", AppConstaint.auth.getOauth_token());
		}
		return params;
	}

	public static String genUrl(String url, Map<String, String> params) {
		return genUrl(url, params, "GET");
	}

	/**
	 * 签名串 = METHOD&编码(url)&编码(按名排序的参数), 密钥 = consumer_secret&token_secret;
	 * 返回带 oauth_signature 的完整 URL
	 */
	public static String genUrl(String url, Map<String, String> params, String method) {
		StringBuilder query = new StringBuilder();
		// TreeMap orders the parameters by name as given, before encoding, so oauth_nonce comes
		// before oauth_timestamp.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(urlEncode(e.getKey())).append('=').append(urlEncode(e.getValue()));
		}
		// The query is encoded a second time here, so a space in a value, first %20, appears as
		// %2520 in the base string.
		String base = method.toUpperCase() + "&" + urlEncode(url) + "&" + urlEncode(query.toString());
		String key = AppConstaint.consumer_secret + "&"
				+ (AppConstaint.auth == null ? "" : AppConstaint.auth.getOauth_token_secret());
		String signature = Base64.encodeToString(HMACSHA1.getHmacSHA1(base, key), Base64.NO_WRAP);
		// The signature is appended after signing, so it is not part of its own base string.
		return url + "?" + query + "&oauth_signature=" + urlEncode(signature);
	}

	/**
	 * RFC 3986 编码: 只保留字母数字和 -._~
	 */
	public static String urlEncode(String s) {
		try {
			// URLEncoder produces form encoding; the replacements turn "a b*~" into "a%20b%2A~". A
			// literal plus is already %2B at this point, so the first replace only touches spaces.
			return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20")
					.replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * documentView 的 type 参数: 小写的扩展名, 没有扩展名时为空串
	 */
	public static String getDocumentTypeByPath(String path) {
		// For "/docs/Report.PDF" the name is Report.PDF and the result is pdf. A dot that appears
		// only in a folder name, as in "a.b/c", gives an empty string.
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}
}
