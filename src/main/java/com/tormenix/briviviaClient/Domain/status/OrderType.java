/*
 * Codes order kinds as ints: normal is 0, activity is 1 and direct is 2.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 订单类型 */
public enum OrderType {
	NORMAL(0),
	ACTIVITY(1),
	DIRECT(2);
	private int orderType;

	OrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderType() {
		return orderType;
	}
}
