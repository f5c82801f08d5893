/*
 * Codes order payment states as ints 0 to 6, each equal to its ordinal, with ALL taking code 5.
 */
package com.tormenix.briviviaClient.Domain.status;

public enum PaymentStatus {
	WAIT_FOR_PAY(0),
	WAIT_FOR_DELIVERY(1),
	ALREADY_SEND(2),
	ALREADY_CLOSE(3),
	TRANSACTION_COMPLETED(4),
	ALL(5),
	//待服务状态
	WAIT_FOR_SERVICE(6);
	private int status;

	PaymentStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
