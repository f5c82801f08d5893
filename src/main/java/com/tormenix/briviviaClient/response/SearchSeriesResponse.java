/*
 * Parses a search reply that has two separate lists, brands and series, which Gson fills
 * independently; either is null when its key is missing. Each series names its brand by id and
 * title, so it can be shown without looking the brand up in the brands list.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Brands and series whose title matches the search text.
 */
public class SearchSeriesResponse extends BriviviaResponse {
    private List<QueryBrands> brands;

    private List<QuerySeries> series;

    public List<QueryBrands> getBrands() {
        return brands;
    }

    public List<QuerySeries> getSeries() {
        return series;
    }

    /**
     * Each brand is only an id and a title.
     */
    public static class QueryBrands {
        private int id;

        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class QuerySeries {
        private int id;

        private String title;

        /**
         * brand_id and brand_title carry the series' brand inline.
         */
        @SerializedName("brand_id")
        private int brandId;

        @SerializedName("brand_title")
        private String brandTitle;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandTitle() {
            return brandTitle;
        }
    }
}
