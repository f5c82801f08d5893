/*
 * Reads a raw HTTP body as text and passes it to the listener only when StringUtils.isIpAddress
 * accepts it. Every other outcome gets an empty RuntimeException through occurException: a non-2xx
 * reply, a missing body, an unreadable body, or text that fails the check. Network failures
 * forward the original Throwable instead.
 */
package com.tormenix.briviviaClient.api.impl;

import com.tormenix.briviviaClient.api.PlainControllerListener;
import com.tormenix.briviviaClient.util.Logger;
import com.tormenix.briviviaClient.util.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlainResponseCallback implements Callback<ResponseBody> {

    private PlainControllerListener mListener;

    public PlainResponseCallback(PlainControllerListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx response is reported to the listener as an error.
        if (response != null && response.isSuccessful()) {
            // This logs the ResponseBody object, not its text. The text is read once further down.
            Logger.e("onResponse() -- response.body is " + response.body());
            if(this.mListener != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    try{
                        // ResponseBody.string() consumes the stream and can be read only once, so
                        // result must be kept rather than read again.
                        String result = body.string();
                        Logger.e("onResponse() -- result is " + result);
                        // 只有返回内容是 ip 地址时才算成功
                        if(StringUtils.isIpAddress(result)){
                            // No trimming is done here, so a body with a trailing newline passes
                            // only if isIpAddress accepts that exact text.
                            mListener.succeed(result);
                        }else {
                            mListener.occurException(new RuntimeException());
                        }
                    }catch (IOException e)  {
                        // The IOException is not attached as a cause, so the listener sees only a
                        // bare RuntimeException.
                        mListener.occurException(new RuntimeException());
                        e.printStackTrace();
                    }
                } else {
                    mListener.occurException(new RuntimeException());
                }
            }
        } else if (this.mListener != null) {
            this.mListener.occurException(new RuntimeException());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.e("onFailure -- start");
        t.printStackTrace();
        if (this.mListener != null) {
            this.mListener.occurException(t);
        }
    }
}
