package com.tormenix.briviviaClient.response;

import com.tormenix.briviviaClient.Domain.ShopProfile;

import java.io.Serializable;

/**
 * Profile of an accessory shop. Its major brands are listed as Brand entries.
 */
public class AccessoryShopInfoResponse extends BriviviaResponse {
    private ShopProfile profile;

    public ShopProfile getProfile() {
        return profile;
    }

    public static class Brand implements Serializable {
        private String brand;

        public String getBrand() {
            return brand;
        }
    }
}
