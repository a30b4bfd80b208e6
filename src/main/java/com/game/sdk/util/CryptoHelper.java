/*
 * Returns Md5Util's MD5 string for a byte array.
 */
package com.game.sdk.util;

public class CryptoHelper {

	public static String encryptMD5(byte[] data) {
		return Md5Util.md5(data);
	}
}
