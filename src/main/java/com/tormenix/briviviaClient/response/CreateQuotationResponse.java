/*
 * Response returning a server time and a quotation sheet id, bound by field name, with a toString.
 */
package com.tormenix.briviviaClient.response;

public class CreateQuotationResponse extends BriviviaResponse {

    private int server_time;

    /**
     * Has no annotation, so it must match the quotation_sheet_id key exactly.
     */
    private int quotation_sheet_id;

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

    /**
     * Leaves out super.toString(), unlike CreatePurchaseResponse.
     */
    @Override
    public String toString() {
        return "CreateQuotationResponse{" +
                "server_time=" + server_time +
                ", quotation_sheet_id=" + quotation_sheet_id +
                '}';
    }
}
