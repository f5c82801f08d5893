/*
 * Request body for creating an inquiry: the sheet id, the vehicle's brand, series and model ids,
 * two image ids, free-text notes and a list of accessory entries. Java names differ from the JSON
 * keys (brandId goes out as automobile_brand), so only the SerializedName values decide the wire
 * format. All access goes through plain getters and setters with no checks.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateInquiryParam {

    //询价单id
    @SerializedName("inquiry_sheet_id")
    private int inquirySheetId;

    //车辆品牌id
    @SerializedName("automobile_brand")
    private int brandId;

    //车辆系列id
    @SerializedName("automobile_series")
    private int seriesId;

    //车辆型号id
    @SerializedName("automobile_model")
    private int modelId;

    //车辆外观图
    @SerializedName("appearance_image_id")
    private int appearanceImageId;

    //vin码图片
    @SerializedName("vin_image_id")
    private int vinImageId;

    //其他信息
    @SerializedName("notes")
    private String notes;

    //配件列表
    @SerializedName("accessories")
    private List<Accessories> accessories;

    public int getInquirySheetId() {
        return inquirySheetId;
    }

    public void setInquirySheetId(int inquirySheetId) {
        this.inquirySheetId = inquirySheetId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * Image ids are ints that default to 0 when no image was set, and that 0 is sent as is.
     */
    public int getAppearanceImageId() {
        return appearanceImageId;
    }

    public void setAppearanceImageId(int appearanceImageId) {
        this.appearanceImageId = appearanceImageId;
    }

    public int getVinImageId() {
        return vinImageId;
    }

    public void setVinImageId(int vinImageId) {
        this.vinImageId = vinImageId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this parameter.
     */
    public List<Accessories> getAccessories() {
        return accessories;
    }

    /**
     * Keeps the caller's list, not a copy. Null is allowed, and Gson then omits the accessories
     * key.
     */
    public void setAccessories(List<Accessories> accessories) {
        this.accessories = accessories;
    }

    /**
     * One accessory line of the inquiry. Its accessory id is a String, unlike the two int ids
     * beside it, so it goes out quoted in the JSON.
     */
    public static class Accessories {

        //询价单配件id
        @SerializedName("inquiry_sheet_accessories_id")
        private int inquirySheetAccessoryId;

        //配件id
        @SerializedName("accessories_id")
        private String accessoryId;

        //配件图片
        @SerializedName("accessories_image")
        private int accessoryImageId;

        public int getInquirySheetAccessoryId() {
            return inquirySheetAccessoryId;
        }

        public void setInquirySheetAccessoryId(int inquirySheetAccessoryId) {
            this.inquirySheetAccessoryId = inquirySheetAccessoryId;
        }

        public String getAccessoryId() {
            return accessoryId;
        }

        public void setAccessoryId(String accessoryId) {
            this.accessoryId = accessoryId;
        }

        public int getAccessoryImageId() {
            return accessoryImageId;
        }

        public void setAccessoryImageId(int accessoryImageId) {
            this.accessoryImageId = accessoryImageId;
        }

    }
}
