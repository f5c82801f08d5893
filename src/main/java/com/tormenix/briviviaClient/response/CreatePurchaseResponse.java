/*
 * Response returning a server time and an order id, bound by field name, with a toString.
 */
package com.tormenix.briviviaClient.response;

public class CreatePurchaseResponse extends BriviviaResponse{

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

    /**
     * Appends super.toString() after the closing brace, so the output also shows whatever
     * BriviviaResponse prints.
     */
    @Override
    public String toString() {
        return "CreatePurchaseResponse{" +
                "server_time=" + server_time +
                ", order_id=" + order_id +
                "} " + super.toString();
    }
}
