/*
 * Reads data into PageInfo, which holds the total_count and total_pages numbers and this page's
 * records list. Reaching the records takes getData().getRecordList(); a missing key leaves a null
 * or a 0.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.QizhangtongWithdrawRecord;

import java.util.List;

/**
 * One page of QZT withdrawals with the total record and page counts.
 */
public class RequestQizhangtongWithdrawRecordListResponse extends BriviviaResponse {
    private PageInfo data;

    public PageInfo getData() {
        return data;
    }

    public static class PageInfo {
        /**
         * totalCount covers every page, so it can be larger than the size of recordList.
         */
        @SerializedName("total_count")
        private int totalCount;

        @SerializedName("total_pages")
        private int totalPages;

        @SerializedName("records")
        private List<QizhangtongWithdrawRecord> recordList;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<QizhangtongWithdrawRecord> getRecordList() {
            return recordList;
        }
    }
}
