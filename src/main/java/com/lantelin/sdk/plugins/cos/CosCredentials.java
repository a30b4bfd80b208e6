/*
 * Supplies fixed temporary COS credentials through the Tencent Cloud SDK's credential-provider
 * interface. Validity is judged only by the time window given at construction.
 */
package com.lantelin.sdk.plugins.cos;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

/**
 * 临时密钥 (STS), 在 startTime <= now < expiredTime 期间有效
 */
public class CosCredentials implements QCloudCredentialProvider {
	private final String tmpSecretId;
	private final String tmpSecretKey;
	private final String sessionToken;
	private final long startTime;
	private final long expiredTime;

	public CosCredentials(String tmpSecretId, String tmpSecretKey, String sessionToken, long startTime,
			long expiredTime) {
		this.tmpSecretId = tmpSecretId;
		this.tmpSecretKey = tmpSecretKey;
		this.sessionToken = sessionToken;
		this.startTime = startTime;
		this.expiredTime = expiredTime;
	}

	@Override
	public boolean isValid(long epochSeconds) {
		// The window is half-open and in epoch seconds. With start 1000 and expiry 1600, both 1000
		// and 1599 are valid, but 1600 is not.
		return startTime <= epochSeconds && epochSeconds < expiredTime;
	}
}
