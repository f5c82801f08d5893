/*
 * List response: the data array becomes AppointmentSheetInfo entries, and the meta object becomes
 * a nested subclass of MetaData that adds a count and a delivery code. Gson fills both fields
 * directly, and nothing here computes or validates them.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.common.MetaData;

import java.util.List;

public class AppointmentSheetListResponse extends BriviviaResponse {
    /**
     * Typed as the subclass, so the meta object yields MetaData's fields plus the two extra ones.
     */
    @SerializedName("meta")
    private AppointmentSheetListMetaData meta;
    @SerializedName("data")
    private List<AppointmentSheetInfo> sheetInfoList;

    public AppointmentSheetListMetaData getMeta() {
        return meta;
    }

    public void setMeta(AppointmentSheetListMetaData meta) {
        this.meta = meta;
    }

    public List<AppointmentSheetInfo> getSheetInfoList() {
        return sheetInfoList;
    }

    public void setSheetInfoList(List<AppointmentSheetInfo> sheetInfoList) {
        this.sheetInfoList = sheetInfoList;
    }

    /**
     * Extends MetaData, inheriting its fields, and adds the two keys below; any key the server
     * omits keeps its Java default of 0 or null.
     */
    public static class AppointmentSheetListMetaData extends MetaData {
        @SerializedName("need_confirm_sheet_count")
        private int needConfirmSheetCount;

        /**
         * Text value, which stays null when the delivery_code key is absent.
         */
        @SerializedName("delivery_code")
        private String deliveryCode;

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public void setDeliveryCode(String deliveryCode) {
            this.deliveryCode = deliveryCode;
        }

        public int getNeedConfirmSheetCount() {
            return needConfirmSheetCount;
        }

        public void setNeedConfirmSheetCount(int needConfirmSheetCount) {
            this.needConfirmSheetCount = needConfirmSheetCount;
        }
    }
}
