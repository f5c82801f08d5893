/*
 * Response pairing a plain MetaData object from meta with an ArrayList of LogisticsStation from
 * data; Gson fills both, and no logic runs here.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.LogisticsStation;
import com.tormenix.briviviaClient.Domain.common.MetaData;

import java.util.ArrayList;

/**
 * 物流站点列表
 */
public class GetLogisticsStationListResponse extends BriviviaResponse {
    /**
     * Base MetaData, unlike AppointmentSheetListResponse, which reads extra meta keys through a
     * subclass.
     */
    @SerializedName("meta")
    private MetaData metaData;

    @SerializedName("data")
    private ArrayList<LogisticsStation> stationList;

    public ArrayList<LogisticsStation> getStationList() {
        return stationList;
    }

    public void setStationList(ArrayList<LogisticsStation> stationList) {
        this.stationList = stationList;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
