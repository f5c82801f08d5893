/*
 * Builds the body for editing an inquiry sheet: the sheet id, brand, series and model ids,
 * appearance and VIN image ids, notes, and a list of accessories. Images are referenced by int ids
 * here, whereas UploadImageParam carries the actual File with a type code. Each nested Accessories
 * entry ties an inquiry sheet accessory row id to an accessory id string and an image id. All int
 * fields serialize as 0 when unset, while notes and accessories stay null and default Gson omits
 * them.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateInquiryParam {


    /**
     * Identifies the sheet being edited. Left unset, it is sent as 0 rather than omitted, because
     * it is a primitive.
     */
    @SerializedName("inquiry_sheet_id")
    private int inquirySheetId;
    @SerializedName("automobile_brand")
    private int automobileBrand;
    @SerializedName("automobile_series")
    private int automobileSeries;
    @SerializedName("automobile_model")
    private int automobileModel;
    /**
     * An image id, not a file. The image must exist as an id before this value means anything.
     */
    @SerializedName("appearance_image_id")
    private int appearanceImageId;
    @SerializedName("vin_image_id")
    private int vinImageId;
    @SerializedName("notes")
    private String notes;
    /**
     * A null list drops the accessories key under default Gson, while an empty list is written as
     * [].
     */
    @SerializedName("accessories")
    private List<Accessories> accessories;

    public int getInquirySheetId() {
        return inquirySheetId;
    }

    public void setInquirySheetId(int inquirySheetId) {
        this.inquirySheetId = inquirySheetId;
    }

    public int getAutomobileBrand() {
        return automobileBrand;
    }

    public void setAutomobileBrand(int automobileBrand) {
        this.automobileBrand = automobileBrand;
    }

    public int getAutomobileSeries() {
        return automobileSeries;
    }

    public void setAutomobileSeries(int automobileSeries) {
        this.automobileSeries = automobileSeries;
    }

    public int getAutomobileModel() {
        return automobileModel;
    }

    public void setAutomobileModel(int automobileModel) {
        this.automobileModel = automobileModel;
    }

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
     * Returns the stored list itself, so changes made through it appear in the serialized request.
     */
    public List<Accessories> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<Accessories> accessories) {
        this.accessories = accessories;
    }

    /**
     * One accessory row of the sheet. The accessory id is a String, matching the accessories_id
     * form used in ImmediateOrderParam, while the row and image ids are ints.
     */
    public static class Accessories {
        @SerializedName("inquiry_sheet_accessories_id")
        private int inquirySheetAccessoriesId;
        @SerializedName("accessories_id")
        private String accessoriesId;
        /**
         * An int image id written as accessories_image, with 0 when unset.
         */
        @SerializedName("accessories_image")
        private int accessoriesImage;

        public int getInquirySheetAccessoriesId() {
            return inquirySheetAccessoriesId;
        }

        public void setInquirySheetAccessoriesId(int inquirySheetAccessoriesId) {
            this.inquirySheetAccessoriesId = inquirySheetAccessoriesId;
        }

        public String getAccessoriesId() {
            return accessoriesId;
        }

        public void setAccessoriesId(String accessoriesId) {
            this.accessoriesId = accessoriesId;
        }

        public int getAccessoriesImage() {
            return accessoriesImage;
        }

        public void setAccessoriesImage(int accessoriesImage) {
            this.accessoriesImage = accessoriesImage;
        }
    }
}
