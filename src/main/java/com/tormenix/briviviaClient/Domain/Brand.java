/*
 * Gson maps this class, and its setters also let screens build or adjust a brand by hand.
 * first_letter has no @SerializedName, so Gson maps it from a JSON key spelled exactly like the
 * field name. Renaming that field changes which key Gson reads.
 */
package com.tormenix.briviviaClient.Domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A car brand. In search results a series is also carried as a Brand, with its own brand in
 * brandId and brandTitle.
 */
public class Brand implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("brand_id")
    private int brandId;
    @SerializedName("brand_title")
    private String brandTitle;
    private String first_letter;

    public Brand() {
    }

    /**
     * Sets only id and name. image, brandId, brandTitle and first_letter keep their defaults, 0 or
     * null.
     */
    public Brand(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandTitle() {
        return brandTitle;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    /**
     * The accessor keeps the field's underscore name, getFirst_letter, instead of a camel-case
     * form.
     */
    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }
}
