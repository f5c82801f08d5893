package com.tormenix.accessoryshopclient.status;

/**
 * 询价列表的报价状态，作为 quotationList 的 status 和 quotation_status 传递
 */
public enum QuotedListType {
    ALL(0),
    NEW_INQUIRY(1),
    UN_INQUIRY(2),
    ALREADY_INQUIRY(3);

    private int type;

    QuotedListType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
