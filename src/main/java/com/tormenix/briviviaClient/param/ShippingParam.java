package com.tormenix.briviviaClient.param;

import java.io.File;

/**
 * Sent as multipart parts: the order id as text and the optional image as a JPEG file.
 */
public class ShippingParam {
    private int orderId;

    private File image;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public File getImage() {
        return image;
    }

    public void setImage(File image) {
        this.image = image;
    }
}
