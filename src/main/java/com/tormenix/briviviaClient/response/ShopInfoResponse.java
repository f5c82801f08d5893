/*
 * Maps the key profile onto a ShopProfile by field name; getProfile returns null when the reply
 * lacks it.
 */
package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.ShopProfile;

public class ShopInfoResponse extends BriviviaResponse {

    private ShopProfile profile;

    public ShopProfile getProfile() {
        return profile;
    }

    public void setProfile(ShopProfile profile) {
        this.profile = profile;
    }
}
