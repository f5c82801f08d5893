/*
 * Numbers three attributes 1 to 3, so each id is one more than its ordinal().
 */
package com.tormenix.briviviaClient.Domain.status;

public enum AttributeId {
	Level(1),
	Guarantee(2),
	Arrival(3);
	private int id;
	AttributeId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
