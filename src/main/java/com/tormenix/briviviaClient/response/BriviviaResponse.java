package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of every reply: the success flag, the server's status code and its message.
 * BriviviaResponseCallback reads these to choose the listener method.
 */
public class BriviviaResponse {
    private boolean success;

    @SerializedName("status_code")
    private int statusCode;

    private String message;

    public boolean isSuccessful() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BriviviaResponse{" +
                "success=" + success +
                ", statusCode=" + statusCode +
                ", message='" + message + '\'' +
                '}';
    }
}
