package com.tormenix.briviviaClient.Domain.common;

import com.google.gson.annotations.SerializedName;

/**
 * The meta object of a list reply.
 */
public class MetaData {
    @SerializedName("pagination")
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }
}
