/*
 * Receives NetHandle.checkSign's outcome on the main thread: a sign or a failure message.
 */
package com.dralato.release.platform.yxf;

/**
 * 支付签名回调（主线程）
 */
public interface OnGetSign {

    void get(String sign);

    void fail(String message);
}
