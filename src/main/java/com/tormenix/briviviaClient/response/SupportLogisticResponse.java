/*
 * Carries only server_time as an int, matched by field name and 0 when absent.
 */
package com.tormenix.briviviaClient.response;

public class SupportLogisticResponse extends BriviviaResponse {

    private int server_time;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getServer_time() {
        return server_time;
    }
}
