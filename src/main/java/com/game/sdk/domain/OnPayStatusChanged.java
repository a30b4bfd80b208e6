/*
 * Receives each payment status change as a PayResult.
 */
package com.game.sdk.domain;

/**
 * 支付状态回调
 */
public interface OnPayStatusChanged {

	void onPayStatusChanged(PayResult payResult);

}
