/*
 * Response carrying only a server time as an int, bound by field name with no annotation.
 */
package com.tormenix.briviviaClient.response;

public class CanUrgentResponse extends BriviviaResponse{
    private int server_time;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getServer_time() {
        return server_time;
    }
}
