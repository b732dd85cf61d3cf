/*
 * Computes the HMAC of msg under key, with every hash done by SHA1.getDigestOfBytes and a 64-byte
 * block. The key is fitted to the block, XORed into inner and outer pads, and the two hashes are
 * chained as in the formula below, with join doing each concatenation.
 */
package com.lanrobex.fm.kuaipanapi.util;

public class HMACSHA1 {
	public static byte[] getHmacSHA1(String msg, String key) {
		// 初始化HMAC密钥
		byte[] opadValue = new byte[64];
		byte[] ipadValue = new byte[64];
		byte[] key_finalValue = new byte[64];

		byte[] key_bytes = null;
		// getBytes uses the platform default charset for both key and msg, so non-ASCII input can
		// give different results on different platforms.
		int key_bytes_len = key.getBytes().length;
		SHA1 sha1 = new SHA1();
		// Only keys longer than the block are hashed first, so a key of exactly 64 bytes is used
		// as is.
		if (key_bytes_len > 64) {
			key_bytes = sha1.getDigestOfBytes(key.getBytes());
			key_bytes_len = key_bytes.length;
			for (int i = 0; i < key_bytes_len; i++) {
				key_finalValue[i] = key_bytes[i];
			}
		} else {
			key_bytes = key.getBytes();
			for (int i = 0; i < key_bytes.length; i++) {
				key_finalValue[i] = key_bytes[i];
			}
		}

		// New byte arrays already hold zeros, so this loop only restates the zero padding.
		for (int i = key_bytes_len; i < 64; i++) {
			key_finalValue[i] = 0;
		}

		for (int i = 0; i < 64; i++) {
			ipadValue[i] = 0x36;
			opadValue[i] = 0x5C;
			// A key byte of 0x00 leaves 0x36 in the inner pad and 0x5C in the outer one.
			ipadValue[i] = (byte) (ipadValue[i] ^ key_finalValue[i]);
			opadValue[i] = (byte) (opadValue[i] ^ key_finalValue[i]);
		}

		// HMAC(K,text)=H((K⊕opad)‖H((K⊕ipad)‖text))

		// H((K⊕ipad)

		byte[] ipadHashValue = join(ipadValue, msg.getBytes());
		ipadHashValue = sha1.getDigestOfBytes(ipadHashValue);

		// H((K⊕opad)‖ipadHashValue))
		byte[] opadHashValue = join(opadValue, ipadHashValue);
		opadHashValue = sha1.getDigestOfBytes(opadHashValue);
		return opadHashValue;
	}

	private static byte[] join(byte[] first, byte[] second) {

		// Returns first followed by second in a new array.
		byte[] joined = new byte[first.length + second.length];
		for (int i = 0; i < first.length; i++)
			joined[i] = first[i];
		for (int i = 0; i < second.length; i++)
			joined[first.length + i] = second[i];
		return joined;
	}
}
