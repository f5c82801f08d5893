/*
 * Returns car series grouped by automaker: brand_series is a list of BrandSeries, each an
 * automaker string with its CarSeries list, and each series gives an id and a title read into
 * name.
 */
package com.tormenix.briviviaClient.response.carInfo;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 获取车系列表的回复
 */
public class CarSeriesResponse extends BriviviaResponse {

    @SerializedName("server_time")
    private int serverTime;
    @SerializedName("brand_series")
    private List<BrandSeries> brandSeries;



    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public List<BrandSeries> getBrandSeries() {
        return brandSeries;
    }

    public void setBrandSeries(List<BrandSeries> brandSeries) {
        this.brandSeries = brandSeries;
    }

    public static class BrandSeries{
        @SerializedName("automaker")
        private String automaker;
        @SerializedName("series")
        private List<CarSeries> series;
        public void setAutomaker(String automaker) {
            this.automaker = automaker;
        }

        public void setSeries(List<CarSeries> series) {
            this.series = series;
        }

        public String getAutomaker() {
            return automaker;
        }

        public List<CarSeries> getSeries() {
            return series;
        }
    }



    /**
     * Gson can use the no-argument constructor; the two-argument one builds a series by hand from
     * an id and a name, leaving automaker null.
     */
    public static class CarSeries implements Serializable{
        @SerializedName("id")
        private int id;
        /**
         * The key title fills name, as in CarModel.
         */
        @SerializedName("title")
        private String name;

        public CarSeries(){
        }

        public CarSeries(int id,String name){
            this.id = id;
            this.name = name;
        }
        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Declared after the methods and not annotated, so it matches an automaker key inside each
         * series object; it is separate from BrandSeries.automaker and stays null unless that key
         * is present or setAutomaker is called.
         */
        private String automaker;

        public String getAutomaker() {
            return this.automaker;
        }

        public void setAutomaker(String automaker) {
            this.automaker = automaker;
        }
    }
}
