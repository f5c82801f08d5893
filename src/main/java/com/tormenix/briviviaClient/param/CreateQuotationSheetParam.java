/*
 * Request body for a quotation sheet: an inquiry sheet id plus one QuotedAccessoriesList per
 * inquiry accessory, each holding its QuotedAccessory entries. Besides getters and setters, the
 * nested type edits its quoted list in place. It defines equality by inquiry_sheet_accessories_id
 * alone, so two lists for the same accessory are equal whatever quotes they hold.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.QuotedAccessory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateQuotationSheetParam {

    @SerializedName("inquiry_sheet_id")
    private int inquiry_sheet_id;

    @SerializedName("quoted_accessories")
    private List<QuotedAccessoriesList> quoted_accessories;

    public void setInquiry_sheet_id(int inquiry_sheet_id) {
        this.inquiry_sheet_id = inquiry_sheet_id;
    }

    public void setQuoted_accessories(List<QuotedAccessoriesList> quoted_accessories) {
        this.quoted_accessories = quoted_accessories;
    }

    public int getInquiry_sheet_id() {
        return inquiry_sheet_id;
    }

    public List<QuotedAccessoriesList> getQuoted_accessories() {
        return quoted_accessories;
    }

    /**
     * The two image fields have no SerializedName. Gson still writes them under their Java names,
     * thumbnailImage and originalImage, unless they are null.
     */
    public static class QuotedAccessoriesList implements Serializable {

        //用于预览的小图
        private String thumbnailImage;

        //用于预览的大图
        private String originalImage;

        @SerializedName("accessories_title")
        private String accessories_title;

        @SerializedName("tag")
        private int tag;

        @SerializedName("inquiry_sheet_accessories_id")
        private int inquiry_sheet_accessories_id;

        @SerializedName("quoted")
        private List<QuotedAccessory> quoted;

        public String getThumbnailImage() {
            return thumbnailImage;
        }

        public void setThumbnailImage(String thumbnailImage) {
            this.thumbnailImage = thumbnailImage;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public void setOriginalImage(String originalImage) {
            this.originalImage = originalImage;
        }

        public String getAccessories_title() {
            return accessories_title;
        }

        public void setAccessories_title(String accessories_title) {
            this.accessories_title = accessories_title;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setInquiry_sheet_accessories_id(int inquiry_sheet_accessories_id) {
            this.inquiry_sheet_accessories_id = inquiry_sheet_accessories_id;
        }

        public void setQuoted(List<QuotedAccessory> quoted) {
            this.quoted = quoted;
        }

        public int getInquiry_sheet_accessories_id() {
            return inquiry_sheet_accessories_id;
        }

        public List<QuotedAccessory> getQuoted() {
            return quoted;
        }

        /**
         * Replaces the entry at position. A null or empty list is left alone, but on a non-empty
         * list an index outside 0 to size-1 throws IndexOutOfBoundsException.
         */
        public void setQuotationAccessory(int position, QuotedAccessory quotedEntity) {
            if (quoted != null && !quoted.isEmpty()) {
                quoted.set(position, quotedEntity);
            }
        }

        /**
         * Creates the list on first use, so the first add works even if quoted was never set.
         * Duplicates are not filtered.
         */
        public void addQuotationAccessory(QuotedAccessory quotedEntity) {
            if (quoted == null) {
                quoted = new ArrayList<>();
            }
            quoted.add(quotedEntity);
        }

        /**
         * Removes the first entry equal to the argument, using QuotedAccessory's equals.
         */
        public void removeQuotationAccessory(QuotedAccessory quotedEntity) {
            if (quoted != null) {
                quoted.remove(quotedEntity);
            }
        }

        //从 quoted 中清除所有配件
        public void removeAllQuoted() {
            // A null quoted list throws inside the try, where it is caught and printed, so the
            // call then changes nothing.
            try {
                if (quoted.size() > 0) {
                    quoted.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 从 quoted 中移除不在给定列表里的配件
         */
        public void removeUpdateQuoted(QuotedAccessoriesList quotedAccessoriesList) {
            // Keeps only the entries that also appear in the given list's quoted. Example: this
            // holds A, B, C and the other holds B, D, so A and C go, B stays, and D is not added.
            try {
                List<QuotedAccessory> accessoriesForRemove = new ArrayList<>();
                for (QuotedAccessory quotedAccessory : this.quoted) {
                    // Cost is size times the size of the given list. If the given list is null,
                    // every item is removed.
                    if (quotedAccessoriesList.getQuoted() == null
                            || !quotedAccessoriesList.getQuoted().contains(quotedAccessory)) {
                        accessoriesForRemove.add(quotedAccessory);
                    }
                }
                // Removals are collected first and applied afterwards, because removing inside the
                // for-each loop would throw ConcurrentModificationException.
                this.quoted.removeAll(accessoriesForRemove);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            QuotedAccessoriesList that = (QuotedAccessoriesList) o;
            // Only the accessory id counts; title, tag, images and quotes are ignored. As a
            // result, contains and remove on lists of this type match by id.
            return inquiry_sheet_accessories_id == that.inquiry_sheet_accessories_id;
        }

        @Override
        public int hashCode() {
            // Returns the id itself, which stays consistent with equals.
            return inquiry_sheet_accessories_id;
        }
    }

}
