/*
 * Parses the followed-brand reply: a list of AttentionBrand entries, each with a brand id, name
 * and image, a followed flag, and an optional FocusSeries wrapper whose own data key holds the
 * followed series. The nesting brand, then focus_series, then data follows the reply, so reaching
 * the series takes getFocusSeries().getSeriesList(), and focusSeries is null when the reply has no
 * focus_series key.
 */
package com.tormenix.briviviaClient.response.aAttention;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The account's brands under the key data, each with its followed flag. With include=focusSeries
 * every brand also carries its followed series under focus_series.
 */
public class AttentionBrandResponse extends BriviviaResponse {
    @SerializedName("data")
    private List<AttentionBrand> attentionBrandList;

    public List<AttentionBrand> getAttentionBrandList() {
        return attentionBrandList;
    }

    public static class AttentionBrand {
        /**
         * Id of the focus-brand record; the series calls take it as their path id.
         */
        private int id;

        /**
         * The brand itself, which is a different number from id, the record of following it.
         */
        @SerializedName("brand_id")
        private int brandId;

        @SerializedName("brand_name")
        private String brandName;

        @SerializedName("brand_image")
        private String brandImage;

        /**
         * The field drops the is_ prefix of its key, so its accessors are isFocused and
         * setFocused.
         */
        @SerializedName("is_focused")
        private boolean focused;

        @SerializedName("focus_series")
        private FocusSeries focusSeries;

        public int getId() {
            return id;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandImage() {
            return brandImage;
        }

        public boolean isFocused() {
            return focused;
        }

        /**
         * The only setter in AttentionBrand: the flag can be changed on the parsed object, while
         * every other field stays as parsed.
         */
        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        public FocusSeries getFocusSeries() {
            return focusSeries;
        }
    }

    /**
     * An extra wrapper level, because the series list arrives as an object with a data key, not as
     * a bare array.
     */
    public static class FocusSeries {
        @SerializedName("data")
        private List<AttentionSeries> seriesList;

        public List<AttentionSeries> getSeriesList() {
            return seriesList;
        }
    }

    /**
     * Only this class in the file is Serializable, so an AttentionSeries can be serialized on its
     * own, while AttentionBrand and FocusSeries cannot.
     */
    public static class AttentionSeries implements Serializable {
        /**
         * Id of the focus-series record, which deleteFocusSeries takes.
         */
        private int id;

        @SerializedName("series_id")
        private int seriesId;

        @SerializedName("series_name")
        private String seriesName;

        /**
         * manufacturer and brand_name come with each series, so every entry carries its own
         * grouping labels.
         */
        private String manufacturer;

        @SerializedName("brand_name")
        private String brandName;

        public int getId() {
            return id;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getBrandName() {
            return brandName;
        }
    }
}
