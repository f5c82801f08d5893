/*
 * Holds the Gson-parsed detail of one quote: server_time beside a QuoteDataEntity that carries the
 * accessory shop and its account, an expiry time and a list of QuotedAccessories, each listing the
 * QuotedEntity offers for one accessory. Most fields carry no annotation, so their snake_case Java
 * names are the JSON keys, and renaming one stops it being filled. QuotedEntity also keeps a
 * mutable quoteCount, kept in range by addCount and delCount and multiplied by price in
 * totalPrice. QuotedAccessories and QuotedEntity can be cloned and compared by id, so a caller can
 * copy the quoted entries and change counts on the copy.
 */
package com.tormenix.briviviaClient.response;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.AccessoryShopAccount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only quoteData, server_time and the BriviviaResponse fields are filled. Any other key in the reply
 * is dropped during parsing.
 */
public class QuotedDetailResponse extends BriviviaResponse {
    private int server_time;
    private QuoteDataEntity quoteData;

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setQuoteData(QuoteDataEntity quoteData) {
        this.quoteData = quoteData;
    }

    public int getServer_time() {
        return server_time;
    }

    public QuoteDataEntity getQuoteData() {
        return quoteData;
    }

    /**
     * Shop summary read by field name: id, title, two image strings and four certification flags,
     * each flag false when its key is absent.
     */
    public static class AccessoryShop implements Serializable {
        private int id;
        private String title;
        private String original_image;
        private String thumbnail_image;

        private boolean real_name_certification;
        private boolean logistics_certification;
        private boolean brivivia_certification;
        private boolean invoice_certification;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOriginal_image() {
            return original_image;
        }

        public void setOriginal_image(String original_image) {
            this.original_image = original_image;
        }

        public String getThumbnail_image() {
            return thumbnail_image;
        }

        public void setThumbnail_image(String thumbnail_image) {
            this.thumbnail_image = thumbnail_image;
        }

        public boolean isReal_name_certification() {
            return real_name_certification;
        }

        public void setReal_name_certification(boolean real_name_certification) {
            this.real_name_certification = real_name_certification;
        }

        public boolean isLogistics_certification() {
            return logistics_certification;
        }

        public void setLogistics_certification(boolean logistics_certification) {
            this.logistics_certification = logistics_certification;
        }

        public boolean isBrivivia_certification() {
            return brivivia_certification;
        }

        public void setBrivivia_certification(boolean brivivia_certification) {
            this.brivivia_certification = brivivia_certification;
        }

        public boolean isInvoice_certification() {
            return invoice_certification;
        }

        public void setInvoice_certification(boolean invoice_certification) {
            this.invoice_certification = invoice_certification;
        }
    }


    /**
     * accessory_shop_account and accessory_shop are filled from separate keys; neither is built
     * from the other.
     */
    public static class QuoteDataEntity implements Serializable {
        private AccessoryShopAccount accessory_shop_account;
        private AccessoryShop accessory_shop;
        private int id;

        /** 清单截止时间 */
        @SerializedName("exipiry_time")
        private long expiryTime;
        private List<QuotedAccessories> accessories;

        public void setAccessory_shop_account(AccessoryShopAccount accessory_shop_account) {
            this.accessory_shop_account = accessory_shop_account;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAccessories(List<QuotedAccessories> accessories) {
            this.accessories = accessories;
        }

        public AccessoryShopAccount getAccessory_shop_account() {
            return accessory_shop_account;
        }

        public int getId() {
            return id;
        }

        public List<QuotedAccessories> getAccessories() {
            return accessories;
        }

        public AccessoryShop getAccessory_shop() {
            return accessory_shop;
        }

        public void setAccessory_shop(AccessoryShop accessory_shop) {
            this.accessory_shop = accessory_shop;
        }

        /**
         * Read as a long from the exipiry_time key, so values beyond int range fit here, although
         * QuotationListResponse reads the same key into an int.
         */
        public long getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
        }
    }

    /**
     * Equality and hashing use only id and accessories_title, so tag and quoted do not affect set
     * membership or map lookup. clone gives each copy its own quoted list when that list has
     * entries.
     */
    public static class QuotedAccessories implements Serializable,Cloneable{
        private int id;
        private String accessories_title;
        private List<QuotedEntity> quoted;
        /** 页面上标签的状态 */
        private int tag;

        public void setId(int id) {
            this.id = id;
        }

        public void setAccessories_title(String accessories_title) {
            this.accessories_title = accessories_title;
        }

        public void setQuoted(List<QuotedEntity> quoted) {
            this.quoted = quoted;
        }

        public int getId() {
            return id;
        }

        public String getAccessories_title() {
            return accessories_title;
        }

        public List<QuotedEntity> getQuoted() {
            return quoted;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // super.clone copies fields shallowly, so without the loop below the copy and the
            // original would share one quoted list and the same QuotedEntity objects.
            QuotedAccessories quotedAccessories = (QuotedAccessories) super.clone();
            // When quoted is null or empty, the copy keeps the original reference, so an element
            // added to an empty list through either object shows up in both.
            if (quoted != null && !quoted.isEmpty()) {
                List<QuotedEntity> newQuotationList = new ArrayList<>();
                for (QuotedEntity quotedEntity : quoted) {
                    // A shallow QuotedEntity.clone is enough, because its fields are primitives
                    // and a String.
                    QuotedEntity newQuotation = (QuotedEntity) quotedEntity.clone();
                    newQuotationList.add(newQuotation);
                }
                quotedAccessories.setQuoted(newQuotationList);
            }

            return quotedAccessories;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o){
                return true;
            }
            if (o == null || getClass() != o.getClass()){
                return false;
            }

            QuotedAccessories quotedAccessories = (QuotedAccessories)o;
            // Calls equals on this object's accessories_title, so it expects that title to be set.
            // For example, two objects with id 4 and equal titles compare true whatever their tag
            // or quoted lists hold.
            return id == quotedAccessories.id && accessories_title.equals(quotedAccessories.accessories_title);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals so that equal objects get equal hashes. For
            // example, id 2 gives 31 * 2 = 62 plus the title's hash.
            int result = id;
            result = 31 * result + accessories_title.hashCode();
            return result;
        }
    }

    /**
     * One offer for an accessory. Identity is id alone, so two offers with the same id but
     * different price or quoteCount are equal and collide in a HashSet.
     */
    public static class QuotedEntity implements Serializable,Cloneable {
        private int id;
        private String notes;
        private double price;
        /**
         * quoteCount has no annotation and is only filled if the reply has a key named quoteCount.
         * Otherwise it starts at 0 and changes only through addCount, delCount or its setter.
         */
        private int quoteCount;
        private int accessories_arrival; // 配件到货时间
        private int accessories_level; // 配件质量
        private int accessories_quality_gurantee_period; // 质量保修期

        public void setId(int id) {
            this.id = id;
        }

        public void setAccessories_arrival(int accessories_arrival) {
            this.accessories_arrival = accessories_arrival;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public int getId() {
            return id;
        }

        public int getAccessories_arrival() {
            return accessories_arrival;
        }

        public String getNotes() {
            return notes;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuoteCount() {
            return quoteCount;
        }

        public void setQuoteCount(int quoteCount) {
            this.quoteCount = quoteCount;
        }

        public int getAccessories_level() {
            return accessories_level;
        }

        public void setAccessories_level(int accessories_level) {
            this.accessories_level = accessories_level;
        }

        public int getAccessories_quality_gurantee_period() {
            return accessories_quality_gurantee_period;
        }

        public void setAccessories_quality_gurantee_period(int accessories_quality_gurantee_period) {
            this.accessories_quality_gurantee_period = accessories_quality_gurantee_period;
        }

        /**
         * The check includes the amount being added, so the total never goes past 99: 98 + 5
         * gives 99.
         */
        public void addCount(int count){
            if (quoteCount + count < 100 ){
                quoteCount = quoteCount + count;
            }else {
                quoteCount = 99;
            }
        }

        /**
         * Subtracts down to a floor of 0. With quoteCount 5, delCount(3) leaves 2 and delCount(8)
         * leaves 0; removing exactly the current count also reaches 0 through the else branch.
         */
        public void delCount(int count){
            if ((count > quoteCount)){
                quoteCount = 0;
            }else {
                quoteCount = quoteCount - count;
            }
        }

        /**
         * The int count widens to double before the multiply, so 3 * 12.5 gives 37.5, with
         * ordinary double rounding in the result.
         */
        public double totalPrice(){
            return quoteCount * price;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A shallow copy is complete for this class because every field is a primitive or an
            // immutable String.
            return super.clone();
        }

        @Override
        public boolean equals(Object o) {
            // Compares id only, and hashCode returns id itself, so equal objects always share a
            // hash.
            return this == o  || (o != null && getClass() == o.getClass() && id == ((QuotedEntity) o).id);
        }

        @Override
        public int hashCode() {
            return id;
        }

    }
}
