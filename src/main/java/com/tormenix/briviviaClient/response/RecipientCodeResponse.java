/*
 * Holds server_time and recipient_code, both read as ints by their Java field names. A missing key
 * leaves 0, which looks the same as a sent zero.
 */
package com.tormenix.briviviaClient.response;

public class RecipientCodeResponse extends BriviviaResponse {

    private int server_time;
    private int recipient_code;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setRecipient_code(int recipient_code) {
        this.recipient_code = recipient_code;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getRecipient_code() {
        return recipient_code;
    }
}
