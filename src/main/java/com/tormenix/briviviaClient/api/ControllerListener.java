/*
 * Callback contract for a request typed by its BriviviaResponse subclass, with one method each for
 * success, failure with code and message, expired access or client token, and a thrown exception.
 */
package com.tormenix.briviviaClient.api;

import com.tormenix.briviviaClient.response.BriviviaResponse;

public interface ControllerListener<T extends BriviviaResponse> {
	public void fail(int errorCode, String msg, T result);
	public void succeed(T result);
	public void accessTokenExpire(T result);
	public void clientTokenExpire(T result);
	public void occurException(Throwable tr);
}
