/*
 * Gson fills "image", "title" and "url" into three strings. There are no setters, and a key
 * missing from the JSON leaves its field null.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

/**
 * An advertised activity: banner image, title and link.
 */
public class Activities {
    @SerializedName("image")
    private String image;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
