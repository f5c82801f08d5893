/*
 * Shop kinds: a repair shop has code 1 and an accessory shop code 2.
 */
package com.brivivia.library.status;

public enum ShopType {
    REPAIR_SHOP(1), ACCESSORY_SHOP(2);

    private int type;

    ShopType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
