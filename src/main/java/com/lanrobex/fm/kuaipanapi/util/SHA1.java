/*
 * Returns the 20-byte SHA-1 digest of the given bytes, using a new MessageDigest on every call so
 * that calls share no state.
 */
package com.lanrobex.fm.kuaipanapi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要, HMACSHA1 用它计算内外两层哈希
 */
public class SHA1 {
	public byte[] getDigestOfBytes(byte[] bytes) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
