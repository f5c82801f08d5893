package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

/**
 * Names the user a call message is sent to by uuid.
 */
public class RequestLocalParam {
    @SerializedName("uuid")
    public String uuid;
}
