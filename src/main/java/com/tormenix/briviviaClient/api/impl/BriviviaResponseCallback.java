/*
 * Turns the result of a Retrofit call with a BriviviaResponse body into at most one
 * ControllerListener callback. Retrofit calls onResponse for any HTTP reply and onFailure for
 * transport or conversion errors. A non-2xx reply and a 2xx reply with no body both reach
 * occurException with a bare Exception that carries no message.
 */
package com.tormenix.briviviaClient.api.impl;

import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps a parsed BriviviaResponse onto the listener. A 2xx body with a failed status is split into
 * token expiry (601, 602) or a generic fail.
 */
public class BriviviaResponseCallback<T extends BriviviaResponse> implements Callback<T>{

    /**
     * May be null. Every callback below is guarded, so with a null listener the outcome is only
     * logged and then dropped.
     */
    private ControllerListener<T> listener;

    public BriviviaResponseCallback(ControllerListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Logger.e("onResponse() -- response is " + response);
        response.code();
        if (response != null) {
            // This is Retrofit's HTTP 2xx test. The body's own isSuccessful further down is the
            // server's status inside the payload, which is a separate check.
            if (response.isSuccessful()) {
                Logger.e("onResponse() -- response.isSuccessful");
                T briviviaResponse = response.body();
                if (briviviaResponse != null) {
                    Logger.e("onResponse() -- briviviaResponse is " + briviviaResponse);
                    Logger.e("onResponse() -- briviviaResponse.isSuccessFul() is " + briviviaResponse.isSuccessful());
                    if (briviviaResponse.isSuccessful()) {
                        if (listener != null) {
                            listener.succeed(briviviaResponse);
                        }
                    } else if (listener != null) {
                        // Example: a 200 reply whose body has status 601 goes to
                        // accessTokenExpire, not to fail. Any other failing code, say 500, goes to
                        // fail with the body's message.
                        int responseCode = briviviaResponse.getStatusCode();
                        if (responseCode == 602) {
                            //clientToken过期
                            listener.clientTokenExpire(briviviaResponse);
                        } else if (responseCode == 601) {
                            //accessToken过期
                            listener.accessTokenExpire(briviviaResponse);
                        } else {
                            //其他错误的统一处理
                            listener.fail(briviviaResponse.getStatusCode(), briviviaResponse.getMessage(), briviviaResponse);
                        }
                    }
                } else if (listener != null) {
                    // A 2xx reply with no parsed body, such as a 204, is reported as an exception
                    // without detail.
                    listener.occurException(new Exception());
                }
            } else if (listener != null) {
                // A non-2xx reply never reaches the status-code split, so an HTTP 401 lands here
                // and not in the token-expiry callbacks.
                listener.occurException(new Exception());
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e("onFailure -- start");
        t.printStackTrace();
        if (listener != null) {
            // The original Throwable is passed through here, unlike onResponse, which builds a
            // fresh Exception.
            listener.occurException(t);
        }
    }
}
