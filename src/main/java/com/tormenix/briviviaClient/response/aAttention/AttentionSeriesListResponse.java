package com.tormenix.briviviaClient.response.aAttention;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.util.List;

/**
 * The series of one followed brand, grouped by manufacturer under the key data. Each series says
 * whether the account follows it.
 */
public class AttentionSeriesListResponse extends BriviviaResponse {
    @SerializedName("data")
    private List<Manufacturers> manufacturers;

    public List<Manufacturers> getManufacturers() {
        return manufacturers;
    }

    public static class Manufacturers {
        @SerializedName("manufacturer")
        private String manufacturers;

        @SerializedName("vehicle_series")
        private List<VehicleSeries> vehicleSeries;

        public String getManufacturers() {
            return manufacturers;
        }

        public List<VehicleSeries> getVehicleSeries() {
            return vehicleSeries;
        }
    }

    public static class VehicleSeries {
        private int id;

        private String name;

        @SerializedName("is_focused")
        private boolean focused;

        /**
         * Not part of the reply: the screen copies the manufacturer name onto each series.
         */
        private transient String manufacturers;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isFocused() {
            return focused;
        }

        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        public String getManufacturers() {
            return manufacturers;
        }

        public void setManufacturers(String manufacturers) {
            this.manufacturers = manufacturers;
        }
    }
}
