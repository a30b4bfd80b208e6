// Stand-in for the Tencent COS SDK (outside code): the source of the credentials an upload is signed with.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    /** whether the credentials may be used at this time (seconds since the epoch) */
    boolean isValid(long epochSeconds);
}
