/*
 * Holds an 8-byte key and an 8-byte IV, filled from SecureRandom when each instance is made, plus
 * a hex digit table. Every getter returns a copy, so callers cannot change the stored arrays.
 */
package com.game.sdk.domain;

import java.security.SecureRandom;

/**
 * DES密钥材料：8字节key、8字节iv，k为十六进制字符表
 * （每次初始化随机生成，不内置密钥）
 */
public class DesDeclaration {

	private final byte[] keyValue = new byte[8];
	private final byte[] iv = new byte[8];
	private final char[] k = "0123456789abcdef".toCharArray();

	public DesDeclaration() {
		SecureRandom random = new SecureRandom();
		random.nextBytes(keyValue);
		random.nextBytes(iv);
	}

	public byte[] getKeyValue() {
		return keyValue.clone();
	}

	public byte[] getIv() {
		return iv.clone();
	}

	public char[] getK() {
		return k.clone();
	}
}
