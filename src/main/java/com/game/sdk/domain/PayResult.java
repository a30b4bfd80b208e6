/*
 * Payment status with an optional order id. The single-argument constructor leaves orderId null,
 * which toString shows as 'null'.
 */
package com.game.sdk.domain;

/**
 * 支付状态
 * 0 支付页面关闭, 其余为页面回传的支付状态
 */
public class PayResult {

	public int status;
	public String orderId;

	public PayResult(int status) {
		this.status = status;
	}

	public PayResult(int status, String orderId) {
		this.status = status;
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return "PayResult{" +
				"status=" + status +
				", orderId='" + orderId + '\'' +
				'}';
	}
}
