/*
 * Maps each numeric logistics shop type code to a drawable resource and a one-character label, so
 * that a stored code can be turned into what is displayed. getByTypeCode is the reverse lookup
 * from a code to its constant. The three constants use the codes 0, 1 and 2.
 */
package com.tormenix.accessoryshopclient.domain;

import com.tormenix.accessoryshopclient.R;

public enum LogisticsShopType {
    TEMPORARY(0, R.drawable.shape_green_rectangle, "临"), //临时
    MAINTAIN(1, R.drawable.shape_blue_rectangle, "维"), //维修
    ACCESSORY(2, R.drawable.shape_orange_rectangle, "配"); //配件

    /**
     * drawable holds an R.drawable resource id taken from the constant's declaration, not a colour
     * value.
     */
    private int typeCode, drawable;
    private String desc;


    LogisticsShopType(int typeCode, int drawable, String desc) {
        this.typeCode = typeCode;
        this.drawable = drawable;
        this.desc = desc;
    }

    /**
     * Compares the code against each constant in turn. For example, 1 returns MAINTAIN, while any
     * code outside 0 to 2, such as 3 or -1, falls through to null, so callers must handle a null
     * result.
     */
    public static LogisticsShopType getByTypeCode(int typeCode) {
        if (typeCode == TEMPORARY.typeCode) {
            return TEMPORARY;
        } else if (typeCode == MAINTAIN.typeCode) {
            return MAINTAIN;
        } else if (typeCode == ACCESSORY.typeCode) {
            return ACCESSORY;
        }
        return null;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getDesc() {
        return desc;
    }
}
