package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded picture, as a thumbnail URL and a full-size URL.
 */
public class Image {
    @SerializedName("thumbnail_image")
    private String thumbnailImage;
    @SerializedName("original_image")
    private String originalImage;

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getOriginalImage() {
        return originalImage;
    }
}
