/*
 * Maps one page of a quotation list reply onto plain objects through Gson. The top level carries
 * server_time and a QuotationReceipts block, which holds paging and per-state totals plus a list
 * of QuotationData entries. Each entry describes one vehicle inquiry: numeric brand, series and
 * model ids beside their display titles, image strings, status, notes and times, with a nested
 * RepairShopAccount and a list of Accessories. There is no logic beyond getters and setters, and
 * values arrive by reflection: @SerializedName picks the JSON key, and unannotated fields match by
 * their own names. A key absent from the reply leaves 0 for numbers and null for strings, objects
 * and lists.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;

import java.io.Serializable;
import java.util.List;

public class QuotationListResponse extends BriviviaResponse {
    /**
     * server_time and receipts carry no annotation, so the Java field names are the JSON keys and
     * renaming either field stops it being filled. A number beyond int range fails the whole parse
     * rather than being truncated.
     */
    private int server_time;
    private QuotationReceipts receipts;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setReceipts(QuotationReceipts receipts) {
        this.receipts = receipts;
    }

    public int getServer_time() {
        return server_time;
    }

    public QuotationReceipts getReceipts() {
        return receipts;
    }



    /**
     * Serializing this block also writes the data list, so each element, and everything it holds,
     * must be serializable or the write throws NotSerializableException.
     */
    public static class QuotationReceipts implements Serializable{

        @SerializedName("page_size")
        private int pageSize;
        /**
         * The three totals are read as separate counts. Nothing here checks that they add up to
         * pageSize or to the size of data.
         */
        @SerializedName("total_new")
        private int totalNew;
        @SerializedName("total_not_quoted")
        private int totalNotQuoted;
        @SerializedName("total_quoted")
        private int totalQuoted;
        /**
         * lastTime stays a String exactly as sent, unlike the int expireTime below, so comparing
         * or doing arithmetic on it needs parsing first.
         */
        @SerializedName("last_time")
        private String lastTime;

        /**
         * Has no annotation, so it is filled from the key data. It is null rather than empty when
         * that key is missing.
         */
        private List<QuotationData> data;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalNew(int totalNew) {
            this.totalNew = totalNew;
        }

        public void setTotalNotQuoted(int totalNotQuoted) {
            this.totalNotQuoted = totalNotQuoted;
        }

        public void setTotalQuoted(int totalQuoted) {
            this.totalQuoted = totalQuoted;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setData(List<QuotationData> data) {
            this.data = data;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalNew() {
            return totalNew;
        }

        public int getTotalNotQuoted() {
            return totalNotQuoted;
        }

        public int getTotalQuoted() {
            return totalQuoted;
        }

        public String getLastTime() {
            return lastTime;
        }

        public List<QuotationData> getData() {
            return data;
        }

    }

    /**
     * Java serialization of an entry also walks repairShopAccount and every Accessories element,
     * so RepairShopAccount must be serializable too, or writing an entry throws
     * NotSerializableException.
     */
    public static class QuotationData implements Serializable{
        @SerializedName("id")
        private int id;
        /**
         * The numeric ids and the matching title strings arrive as separate keys. Neither is
         * looked up from the other here, so they only agree if the reply makes them agree.
         */
        @SerializedName("automobile_brand")
        private int automobileBrand;
        @SerializedName("automobile_series")
        private int automobileSeries;
        @SerializedName("automobile_model")
        private int automobileModel;
        @SerializedName("automobile_brand_title")
        private String automobileBrandTitle;
        @SerializedName("automobile_series_title")
        private String automobileSeriesTitle;
        @SerializedName("automobile_model_title")
        private String automobileModelTitle;
        /**
         * Thumbnail and original variants are kept as separate strings for both appearance and
         * vin, each beside its own numeric id (appearanceId, vinId).
         */
        @SerializedName("appearance_thumbnail")
        private String appearanceThumbnail;
        @SerializedName("appearance_original")
        private String appearanceOriginal;
        @SerializedName("vin_thumbnail")
        private String vinThumbnail;
        @SerializedName("vin_original")
        private String vinOriginal;
        @SerializedName("vin_id")
        private int vinId;
        @SerializedName("appearance_id")
        private int appearanceId;
        /**
         * status is an int stored as sent; this class gives its values no meaning.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("notes")
        private String notes;
        /**
         * createdAt is kept as text while expireTime is an int, so the two cannot be compared
         * without converting one of them.
         */
        @SerializedName("created_at")
        private String createdAt;
        /**
         * Gson fills expireTime from the key written in the annotation, which differs from the
         * field name. QuotedDetailResponse reads the same key into a long, so a value beyond int
         * range parses there but fails here.
         */
        @SerializedName("exipiry_time")
        private int expireTime;
        @SerializedName("inquiry_sheet_id")
        private int inquirySheetId;

        /**
         * Parsed by the same rules as the outer object, and null when the reply omits it.
         */
        @SerializedName("repair_shop_account")
        private RepairShopAccount repairShopAccount;

        /**
         * Each element becomes the static Accessories class below. Gson reads the element type
         * from the generic field signature at runtime.
         */
        @SerializedName("accessories")
        private List<Accessories> accessories;

        public void setId(int id) {
            this.id = id;
        }

        public void setAutomobileBrand(int automobileBrand) {
            this.automobileBrand = automobileBrand;
        }

        public void setAutomobileSeries(int automobileSeries) {
            this.automobileSeries = automobileSeries;
        }

        public void setAutomobileModel(int automobileModel) {
            this.automobileModel = automobileModel;
        }

        public void setAutomobileBrandTitle(String automobileBrandTitle) {
            this.automobileBrandTitle = automobileBrandTitle;
        }

        public void setAutomobileSeriesTitle(String automobileSeriesTitle) {
            this.automobileSeriesTitle = automobileSeriesTitle;
        }

        public void setAutomobileModelTitle(String automobileModelTitle) {
            this.automobileModelTitle = automobileModelTitle;
        }

        public void setAppearanceThumbnail(String appearanceThumbnail) {
            this.appearanceThumbnail = appearanceThumbnail;
        }

        public void setAppearanceOriginal(String appearanceOriginal) {
            this.appearanceOriginal = appearanceOriginal;
        }

        public void setVinThumbnail(String vinThumbnail) {
            this.vinThumbnail = vinThumbnail;
        }

        public void setVinOriginal(String vinOriginal) {
            this.vinOriginal = vinOriginal;
        }

        public void setVinId(int vinId) {
            this.vinId = vinId;
        }

        public void setAppearanceId(int appearanceId) {
            this.appearanceId = appearanceId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public void setInquirySheetId(int inquirySheetId) {
            this.inquirySheetId = inquirySheetId;
        }

        public void setRepairShopAccount(RepairShopAccount repairShopAccount) {
            this.repairShopAccount = repairShopAccount;
        }

        public void setAccessories(List<Accessories> accessories) {
            this.accessories = accessories;
        }

        public int getId() {
            return id;
        }

        public int getAutomobileBrand() {
            return automobileBrand;
        }

        public int getAutomobileSeries() {
            return automobileSeries;
        }

        public int getAutomobileModel() {
            return automobileModel;
        }

        public String getAutomobileBrandTitle() {
            return automobileBrandTitle;
        }

        public String getAutomobileSeriesTitle() {
            return automobileSeriesTitle;
        }

        public String getAutomobileModelTitle() {
            return automobileModelTitle;
        }

        public String getAppearanceThumbnail() {
            return appearanceThumbnail;
        }

        public String getAppearanceOriginal() {
            return appearanceOriginal;
        }

        public String getVinThumbnail() {
            return vinThumbnail;
        }

        public String getVinOriginal() {
            return vinOriginal;
        }

        public int getVinId() {
            return vinId;
        }

        public int getAppearanceId() {
            return appearanceId;
        }

        public int getStatus() {
            return status;
        }

        public String getNotes() {
            return notes;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public int getInquirySheetId() {
            return inquirySheetId;
        }

        public RepairShopAccount getRepairShopAccount() {
            return repairShopAccount;
        }

        public List<Accessories> getAccessories() {
            return accessories;
        }


    }



    /**
     * One accessory line of a quotation entry, filled through the annotated snake_case keys.
     */
    public static class Accessories implements Serializable{
        @SerializedName("id")
        private int id;
        @SerializedName("accessories_title")
        private String accessoriesTitle;
        /**
         * tag is an int flag stored as sent, with no meaning assigned inside this class.
         */
        @SerializedName("tag")
        private int tag;
        @SerializedName("accessory_id")
        private int accessoryId;
        /**
         * Holds three separate ids, id, accessoryId and inquirySheetAccessoriesId, read from
         * different keys and never derived from one another here.
         */
        @SerializedName("inquiry_sheet_accessories_id")
        private int inquirySheetAccessoriesId;

        public void setId(int id) {
            this.id = id;
        }

        public void setAccessoriesTitle(String accessoriesTitle) {
            this.accessoriesTitle = accessoriesTitle;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setAccessoryId(int accessoryId) {
            this.accessoryId = accessoryId;
        }

        public void setInquirySheetAccessoriesId(int inquirySheetAccessoriesId) {
            this.inquirySheetAccessoriesId = inquirySheetAccessoriesId;
        }

        public int getId() {
            return id;
        }

        public String getAccessoriesTitle() {
            return accessoriesTitle;
        }

        public int getTag() {
            return tag;
        }

        public int getAccessoryId() {
            return accessoryId;
        }

        public int getInquirySheetAccessoriesId() {
            return inquirySheetAccessoriesId;
        }
    }

}
