/*
 * Maps receipt types to the strings returned by getReceiptType, and SELF maps to third-party.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 收货类型 */
public enum ReceiptType {
	BRIVIVIA ("brivivia"),
	SELF ("third-party");
	private String receiptType;

	ReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getReceiptType() {
		return receiptType;
	}

}
