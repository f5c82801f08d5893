/*
 * Holds server_time and order_id, matched by their snake_case field names, so the getters keep
 * those names and renaming a field stops it being filled.
 */
package com.tormenix.briviviaClient.response;

public class TransformTransactionResponse extends BriviviaResponse {

    private int server_time;
    private int order_id;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getOrder_id() {
        return order_id;
    }
}
