/*
 * Pairs each accessory tag with a fixed int code, 0 through 3, read through getTag.
 */
package com.tormenix.briviviaClient.Domain.status;

/** 配件标签枚举类 */
public enum AccessoryTag {
    NULL(0),
    SPECIAL(1),
    UNIVERSALLY(2),
    CUSTOMER(3);

    private int tag;
    AccessoryTag(int tag) {
        this.tag = tag;
    }
    public int getTag() {
        return tag;
    }
}
