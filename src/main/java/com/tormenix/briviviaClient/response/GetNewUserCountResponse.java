package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

/**
 * Number of new friends the user has not seen yet.
 */
public class GetNewUserCountResponse extends BriviviaResponse {
    @SerializedName("total_count")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
