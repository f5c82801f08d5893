/*
 * Response whose data array becomes a list of AttributesList rows, each holding four ints: an id
 * and three accessory attribute values. Both levels are plain holders that Gson fills through the
 * annotations, and the row type is Serializable, so a row can go through Java serialization on its
 * own.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommonAttributesResponse extends BriviviaResponse {
    @SerializedName("server_time")
    private int serverTime;
    @SerializedName("data")
    private List<AttributesList> data;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public List<AttributesList> getData() {
        return data;
    }

    public void setData(List<AttributesList> data) {
        this.data = data;
    }

    /**
     * The Java fields carry an Id suffix that the JSON keys lack, so search by the annotation
     * value when tracing a key.
     */
    public static class AttributesList implements Serializable {
        @SerializedName("id")
        private int id;
        /**
         * Read from accessories_level; like the other ints here, it stays 0 when its key is
         * missing.
         */
        @SerializedName("accessories_level")
        private int levelId;
        /**
         * The annotation string must match the server's key character for character, or this field
         * silently stays 0.
         */
        @SerializedName("accessories_quality_gurantee_period")
        private int guaranteeId;
        @SerializedName("accessories_arrival")
        private int arrivalId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public int getGuaranteeId() {
            return guaranteeId;
        }

        public void setGuaranteeId(int guaranteeId) {
            this.guaranteeId = guaranteeId;
        }

        public int getArrivalId() {
            return arrivalId;
        }

        public void setArrivalId(int arrivalId) {
            this.arrivalId = arrivalId;
        }
    }
}
