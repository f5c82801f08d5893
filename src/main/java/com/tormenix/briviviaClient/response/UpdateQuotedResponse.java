/*
 * Carries the quotation sheet id and server time returned after a quote update; both are ints, so
 * a missing key leaves 0 rather than null.
 */
package com.tormenix.briviviaClient.response;

public class UpdateQuotedResponse extends BriviviaResponse {
    private int quotation_sheet_id;
    private int server_time;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setQuotation_sheet_id(int quotation_sheet_id) {
        this.quotation_sheet_id = quotation_sheet_id;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getQuotation_sheet_id() {
        return quotation_sheet_id;
    }
}
