/*
 * Request body carrying brand ids under brand_ids; if setBrandIdList is never called, Gson leaves
 * the key out.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttentionBrandParam {
    @SerializedName("brand_ids")
    private List<Integer> brandIdList;

    public void setBrandIdList(List<Integer> brandIdList) {
        this.brandIdList = brandIdList;
    }
}
