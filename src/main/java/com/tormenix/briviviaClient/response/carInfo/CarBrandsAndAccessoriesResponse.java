/*
 * Same first-letter grouping as the plain brand list, but brands are BasicItem objects and a
 * second list, special_accessories, arrives beside them.
 */
package com.tormenix.briviviaClient.response.carInfo;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.BasicItem;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.util.List;

/**
 * 获取品牌和品类列表
 */
public class CarBrandsAndAccessoriesResponse extends BriviviaResponse {
    /**
     * Matched by field name and left at 0 if the key is missing.
     */
    private int server_time;
    @SerializedName("brands")
    private List<Brands> brands;
    /**
     * Annotated because the field is camelCase while the key is special_accessories; null when the
     * key is absent.
     */
    @SerializedName("special_accessories")
    private List<BasicItem> specialAccessories;

    public List<BasicItem> getSpecialAccessories() {
        return specialAccessories;
    }

    public void setSpecialAccessories(List<BasicItem> specialAccessories) {
        this.specialAccessories = specialAccessories;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    public void setBrands(List<Brands> brands) {
        this.brands = brands;
    }

    /**
     * A separate nested class from CarBrandListResponse.Brands, so the two are not interchangeable
     * even though both read first_letter and brand.
     */
    public static class Brands {
        private String first_letter;
        private List<BasicItem> brand;

        public void setFirst_letter(String first_letter) {
            this.first_letter = first_letter;
        }

        public void setBrand(List<BasicItem> brand) {
            this.brand = brand;
        }

        public String getFirst_letter() {
            return first_letter;
        }

        public List<BasicItem> getBrand() {
            return brand;
        }
    }
}
