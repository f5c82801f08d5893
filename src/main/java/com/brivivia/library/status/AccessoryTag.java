/*
 * Tags accessories with an int code from 0 to 3, read through getTag.
 */
package com.brivivia.library.status;

public enum AccessoryTag {
    NULL(0), SPECIAL(1), UNIVERSALLY(2), CUSTOMER(3);

    private int tag;

    AccessoryTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
