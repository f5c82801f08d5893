/*
 * Codes a repair application's state as 0 for unapplied, 1 for applying and 2 for applied.
 */
package com.tormenix.briviviaClient.Domain.status;

public enum RepairApplyStatus {
	UN_APPLY(0),
	APPLYING(1),
	APPLIED(2);

	private int code;

	RepairApplyStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
