/*
 * Request body with one int sent under the key confirm_image.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

public class ConfirmExistShopLicenceParam {
    /**
     * The annotation still applies to the field below, despite the blank line between them.
     */
    @SerializedName("confirm_image")

    private int confirmImage;

    public int getConfirmImage() {
        return confirmImage;
    }

    public void setConfirmImage(int confirmImage) {
        this.confirmImage = confirmImage;
    }
}
