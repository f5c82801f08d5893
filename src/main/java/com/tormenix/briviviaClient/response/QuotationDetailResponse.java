/*
 * Parses the quotation detail reply: a server time and a profile that describes the inquiry, the
 * vehicle, the repair shop and its account, the inquired accessories with this shop's quotes, and
 * the quotes of other shops. The accessory quotes are reached through profile.quoted_accessories
 * and then each entry's quoted list of QuotedEntity, while profile.quoted holds OtherQuoted
 * entries, so two lists named quoted live at different levels with different element types. Java
 * serialization of the profile walks every nested object, so each type it holds must be
 * Serializable. A missing key leaves an object or list null and a number 0.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;

import java.io.Serializable;
import java.util.List;

/**
 * An inquiry sheet with this shop's quotation for it and the other shops' quotes. The profile is
 * kept in instance state, so it and its nested classes are Serializable. The keys are the field
 * names unless annotated.
 */
public class QuotationDetailResponse extends BriviviaResponse {
    /**
     * Server clock value sent with the reply; the field name is its key.
     */
    private long server_time;

    private ProfileEntity profile;

    public long getServer_time() {
        return server_time;
    }

    public ProfileEntity getProfile() {
        return profile;
    }

    /**
     * Fields without an annotation use their own snake_case names as keys, so renaming one of them
     * changes which key Gson reads.
     */
    public static class ProfileEntity implements Serializable {
        /**
         * Id of this shop's quotation sheet; 0 while the inquiry is not quoted yet.
         */
        private int id;

        /**
         * Raw status code; nothing here maps it.
         */
        private int status;

        private String notes;

        /**
         * Raw created_at text, kept apart from inquirySheetCreatedAt, which has its own key.
         */
        private String created_at;

        /**
         * As "yyyy-MM-dd HH:mm:ss".
         */
        @SerializedName("inquiry_sheet_created_at")
        private String inquirySheetCreatedAt;

        /**
         * Expiry of the inquiry as a timestamp; the key keeps the field's spelling.
         */
        private long inquiry_sheet_exipiry_time;

        /**
         * Brand, series and model are given only as display titles; this reply carries no ids for
         * them.
         */
        private String automobile_brand_title;

        private String automobile_series_title;

        private String automobile_model_title;

        private String appearance_original;

        private String vin_original;

        /**
         * The repair shop side of the inquiry: its account object here and the shop record below.
         */
        private RepairShopAccount repair_shop_account;

        private RepairShop repair_shop;

        /**
         * One entry per inquired accessory, each holding this shop's quotes in its own quoted
         * list.
         */
        private List<QuotedAccessoriesEntity> quoted_accessories;

        /**
         * Quotes of the other accessory shops.
         */
        private List<OtherQuoted> quoted;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getNotes() {
            return notes;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getInquirySheetCreatedAt() {
            return inquirySheetCreatedAt;
        }

        public long getInquiry_sheet_exipiry_time() {
            return inquiry_sheet_exipiry_time;
        }

        public String getAutomobile_brand_title() {
            return automobile_brand_title;
        }

        public String getAutomobile_series_title() {
            return automobile_series_title;
        }

        public String getAutomobile_model_title() {
            return automobile_model_title;
        }

        public String getAppearance_original() {
            return appearance_original;
        }

        public String getVin_original() {
            return vin_original;
        }

        public RepairShopAccount getRepair_shop_account() {
            return repair_shop_account;
        }

        public RepairShop getRepair_shop() {
            return repair_shop;
        }

        public List<QuotedAccessoriesEntity> getQuoted_accessories() {
            return quoted_accessories;
        }

        public List<OtherQuoted> getQuoted() {
            return quoted;
        }
    }

    /**
     * inquirySheetAccessoriesId ties the entry to an accessory of the inquiry sheet.
     */
    public static class QuotedAccessoriesEntity implements Serializable {
        @SerializedName("inquiry_sheet_accessories_id")
        private int inquirySheetAccessoriesId;

        @SerializedName("accessories_title")
        private String accessoriesTitle;

        /**
         * An AccessoryTag code; 0 means none.
         */
        private int tag;

        /**
         * Full and thumbnail image strings, read from original_image and thumbnail_image.
         */
        @SerializedName("original_image")
        private String originalImage;

        @SerializedName("thumbnail_image")
        private String thumbnailImage;

        /**
         * This shop's quotes for the accessory.
         */
        private List<QuotedEntity> quoted;

        public int getInquirySheetAccessoriesId() {
            return inquirySheetAccessoriesId;
        }

        public String getAccessoriesTitle() {
            return accessoriesTitle;
        }

        public int getTag() {
            return tag;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public String getThumbnailImage() {
            return thumbnailImage;
        }

        public List<QuotedEntity> getQuoted() {
            return quoted;
        }
    }

    /**
     * Its fields have no annotations, so the names are the keys, spelling included:
     * accessories_quality_gurantee_period is only filled while the field keeps exactly that
     * spelling.
     */
    public static class QuotedEntity implements Serializable {
        private String notes;

        /**
         * A double, so decimal prices are held only approximately.
         */
        private double price;

        /**
         * Level, guarantee period and arrival are raw ints from the reply; nothing here converts
         * them.
         */
        private int accessories_level;

        private int accessories_quality_gurantee_period;

        private int accessories_arrival;

        public String getNotes() {
            return notes;
        }

        public double getPrice() {
            return price;
        }

        public int getAccessories_level() {
            return accessories_level;
        }

        public int getAccessories_quality_gurantee_period() {
            return accessories_quality_gurantee_period;
        }

        public int getAccessories_arrival() {
            return accessories_arrival;
        }
    }

    /**
     * Each certification is a boolean read from its own key, so a missing key reads as false.
     */
    public static class RepairShop implements Serializable {
        private int id;

        private String title;

        @SerializedName("original_image")
        private String originalImage;

        @SerializedName("real_name_certification")
        private boolean realNameCertification;

        @SerializedName("logistics_certification")
        private boolean logisticsCertification;

        @SerializedName("brivivia_certification")
        private boolean briviviaCertification;

        @SerializedName("invoice_certification")
        private boolean invoiceCertification;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public boolean isRealNameCertification() {
            return realNameCertification;
        }

        public boolean isLogisticsCertification() {
            return logisticsCertification;
        }

        public boolean isBriviviaCertification() {
            return briviviaCertification;
        }

        public boolean isInvoiceCertification() {
            return invoiceCertification;
        }
    }

    /**
     * The element type of profile.quoted, a different type from QuotedEntity, which sits under
     * each accessory.
     */
    public static class OtherQuoted implements Serializable {
        /**
         * Id of that shop's quotation sheet.
         */
        private int id;

        private String name;

        private String avatar;

        /**
         * Creation time as a timestamp.
         */
        private long create;

        /**
         * Last update as a timestamp.
         */
        private long update;

        /**
         * Read from lower_price as a double, so it is held only approximately.
         */
        @SerializedName("lower_price")
        private double lowerPrice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreate() {
            return create;
        }

        public long getUpdate() {
            return update;
        }

        public double getLowerPrice() {
            return lowerPrice;
        }
    }
}
