/*
 * Codes the shipping method as an int: BRIVIVIA is 1 and OTHER is 2.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 运送方式 */
public enum ShippingMethod {
	BRIVIVIA(1),
	OTHER(2);
	private int shippingMethod;

	ShippingMethod(int shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	public int getShippingMethod() {
		return shippingMethod;
	}
}
