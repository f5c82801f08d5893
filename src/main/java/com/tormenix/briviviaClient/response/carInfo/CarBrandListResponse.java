/*
 * Holds the brand list grouped by first letter: each Brands entry pairs a first_letter string with
 * the Brand objects under it, and server_time comes beside the groups. No field is annotated, so
 * Gson's default naming ties each one to the key of the same name.
 */
package com.tormenix.briviviaClient.response.carInfo;

import com.tormenix.briviviaClient.Domain.Brand;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.util.List;

/**
 * 品牌列表的回复
 */
public class CarBrandListResponse extends BriviviaResponse {
    private int server_time;
    private List<Brands> brands;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setBrands(List<Brands> brands) {
        this.brands = brands;
    }

    public int getServer_time() {
        return server_time;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    @Override
    public String toString() {
        // Brands has no toString of its own, so each group prints as its class name and hash code
        // inside the list.
        return "CarBrandListResponse{" +
                "server_time=" + server_time +
                ", brands=" + brands +
                '}';
    }

    public static class Brands {
        private String first_letter;
        private List<Brand> brand;

        public void setFirst_letter(String first_letter) {
            this.first_letter = first_letter;
        }

        public void setBrand(List<Brand> brand) {
            this.brand = brand;
        }

        public String getFirst_letter() {
            return first_letter;
        }

        public List<Brand> getBrand() {
            return brand;
        }
    }
}
