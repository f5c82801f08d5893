/*
 * Holds the three paging counters as Gson reads them. Each counter is 0 when its key is absent
 * from the pagination object.
 */
package com.tormenix.briviviaClient.Domain.common;

import com.google.gson.annotations.SerializedName;

/**
 * Paging state of a list reply, read from meta.pagination.
 */
public class Pagination {
    @SerializedName("total")
    private int total;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("total_pages")
    private int totalPages;

    public int getTotal() {
        return total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
