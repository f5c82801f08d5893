/*
 * Callback for a raw string result, an error code with reason, or a throwable.
 */
package com.tormenix.briviviaClient.api;

public interface PlainControllerListener {
    public void succeed(String response);
    public void fail(String errorcode, String reason);
    public void occurException(Throwable e);
}
