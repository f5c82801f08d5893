package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.AccessoriesList;

/**
 * Extends LoginResponse rather than BriviviaResponse, so it carries whatever LoginResponse declares
 * as well.
 */
public class AccessoryDetailResponse extends LoginResponse{
    @SerializedName("accessories")
    private AccessoriesList accessories;

    public void setAccessories(AccessoriesList accessories) {
        this.accessories = accessories;
    }

    public AccessoriesList getAccessories() {
        return accessories;
    }
}
