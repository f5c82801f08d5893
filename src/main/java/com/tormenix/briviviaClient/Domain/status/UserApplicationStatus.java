/*
 * Codes a user's application state as ints: 0 not applied, 1 applying, 2 applied.
 */
package com.tormenix.briviviaClient.Domain.status;

public enum UserApplicationStatus {
	NOT_APPLY(0),
	APPLY_FOR(1),
	ALREADY_APPLY(2);

	private int status;

	UserApplicationStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
