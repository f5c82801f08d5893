/*
 * Maps payment methods to int codes 0 to 6, with NULL at 0, each equal to its ordinal.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 支付方式 */
public enum PaymentMethod {
	NULL(0),
	ALI(1),
	WECHAT(2),
	OFFLINE(3),
	MONTHLY(4),
	SPOT_PAYMENT(5),
	WHITE_FINANCE(6);

	private int method;
	PaymentMethod(int method) {
		this.method = method;
	}
	public int getMethod() {
		return method;
	}
}
