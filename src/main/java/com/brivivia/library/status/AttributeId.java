/*
 * Attribute ids 1 to 3, matched against attribute_id values in init responses.
 */
package com.brivivia.library.status;

public enum AttributeId {
    Level(1), Guarantee(2), Arrival(3);
    private int id;

    AttributeId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
