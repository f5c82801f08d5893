/*
 * Response with a server time and a nested receipts object that groups a ReceiptsInfo list with
 * last_time and page_size values. All fields bind by name, so the Java names mirror the JSON keys.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.ReceiptsInfo;

import java.util.List;

public class HistoryReceiptsResponse extends BriviviaResponse {
    private int server_time;
    /**
     * Null when the receipts key is missing, and getReceipts().getData() would then throw.
     */
    private HistoryReceipts receipts;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setReceipts(HistoryReceipts receipts) {
        this.receipts = receipts;
    }

    public int getServer_time() {
        return server_time;
    }

    public HistoryReceipts getReceipts() {
        return receipts;
    }

    public static class HistoryReceipts {
        /**
         * Held as text, not a number, unlike the int server_time on the outer class.
         */
        private String last_time;
        private int page_size;
        private List<ReceiptsInfo> data;

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setData(List<ReceiptsInfo> data) {
            this.data = data;
        }

        public int getPage_size() {
            return page_size;
        }

        public String getLast_time() {
            return last_time;
        }

        public List<ReceiptsInfo> getData() {
            return data;
        }
    }
}
