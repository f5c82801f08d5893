/*
 * Adapts the Retrofit DNS lookup service to a listener-based call. It builds the Call for a domain
 * and enqueues it, so the answer arrives later through PlainResponseCallback.
 */
package com.tormenix.briviviaClient.api.impl;

import com.tormenix.briviviaClient.api.IDnsConvertAdapterService;
import com.tormenix.briviviaClient.api.IDnsConvertService;
import com.tormenix.briviviaClient.api.PlainControllerListener;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DnsConvertAdapter implements IDnsConvertAdapterService {

    private IDnsConvertService service;

    public DnsConvertAdapter(IDnsConvertService service) {
        this.service = service;
    }

    @Override
    public void getIpFromDomain(String domain, PlainControllerListener listener) {
        // With a null service or a null Call nothing is enqueued, and the listener is never called
        // back.
        if (service != null) {
            Call<ResponseBody> responseBodyCall = service.getIpFromDomain(domain);
            if (responseBodyCall != null) {
                responseBodyCall.enqueue(new PlainResponseCallback(listener));
            }
        }
    }

}
