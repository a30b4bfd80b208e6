/*
 * Computes MD5 digests as 32 lowercase hex characters, padding each byte below 0x10 with a leading
 * zero.
 */
package com.game.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/** 字符串的MD5（32位小写十六进制） */
	public static String md5(String text) {
		// The string is encoded with the platform default charset, so non-ASCII text hashes as
		// that charset's bytes.
		return md5(text.getBytes());
	}

	public static String md5(byte[] data) {
		MessageDigest sMd5MessageDigest = null;
		try {
			sMd5MessageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException ignored) {
		}
		StringBuilder sStringBuilder = new StringBuilder();
		sMd5MessageDigest.reset();
		sMd5MessageDigest.update(data);
		byte[] digest = sMd5MessageDigest.digest();
		for (int i = 0; i < digest.length; i++) {
			// Masking turns the signed byte into 0 to 255: byte -1 becomes 255, printed "ff", and
			// 10 prints "a", padded to "0a".
			int b = digest[i] & 0xFF;
			if (b < 0x10)
				sStringBuilder.append('0');
			sStringBuilder.append(Integer.toHexString(b));
		}
		return sStringBuilder.toString();
	}
}
