/*
 * Converts shop types to and from int codes 1 and 2 by comparison, with no stored field.
 */
package com.tormenix.briviviaClient.Domain.status;

/**
 * 店铺类型
 * @Filename ShopType
 */
public enum ShopType {

    REPAIR_SHOP, ACCESSORY_SHOP;

    /**
     * Returns 1 or 2 for the two constants, and the final 0 is not reached by either of them.
     */
    public int getCode() {
        if (this == REPAIR_SHOP) {
            return 1;
        }
        else if (this == ACCESSORY_SHOP) {
            return 2;
        }

        return 0;
    }

    /**
     * Any code other than 1 or 2, including 0, gives null.
     */
    public static ShopType getByCode(int code) {
        if (1 == code) {
            return REPAIR_SHOP;
        }
        else if (2 == code) {
            return ACCESSORY_SHOP;
        }

        return null;
    }
}
