/*
 * Request body whose only field Gson writes under series_ids; a null list is left out of the JSON.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddFocusSeriesParam {
    @SerializedName("series_ids")
    private List<Integer> seriesIds;

    public void setSeriesIds(List<Integer> seriesIds) {
        this.seriesIds = seriesIds;
    }
}
