/*
 * Returns car models grouped by year: auto_models holds AutoModels entries, each a year string
 * with its CarModel list, and each model gives an id, a title read into name and its own optional
 * year.
 */
package com.tormenix.briviviaClient.response.carInfo;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 获取车型列表的回复
 */
public class CarModelResponse extends BriviviaResponse {
    private int server_time;
    private List<AutoModels> auto_models;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setAuto_models(List<AutoModels> auto_models) {
        this.auto_models = auto_models;
    }

    public int getServer_time() {
        return server_time;
    }

    public List<AutoModels> getAuto_models() {
        return auto_models;
    }


    public static class CarModel implements Serializable {
        @SerializedName("id")
        private int id;
        /**
         * The JSON key is title but the field and accessors say name; changing the annotation
         * changes which key fills getName.
         */
        @SerializedName("title")
        private String name;
        /**
         * Not annotated and separate from the group year in AutoModels; it stays null unless the
         * model object itself has a year key or setYear is called.
         */
        private String year;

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

        public String getYear() {
            return this.year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    public static class AutoModels {
        private String year;
        private List<CarModel> models;

        public void setYear(String year) {
            this.year = year;
        }

        public void setModels(List<CarModel> models) {
            this.models = models;
        }

        public String getYear() {
            return year;
        }

        public List<CarModel> getModels() {
            return models;
        }
    }
}
