/*
 * Builds the body for updating a quotation sheet: the sheet id plus, for each sheet accessory, its
 * list of QuotedAccessory price lines. The fields have no @SerializedName, so under default Gson
 * their snake_case names are the JSON keys, as the sample in the class comment shows, and renaming
 * a field renames its key. Each QuotedAccessoriesEntity groups the quote lines of one quotation
 * sheet accessory.
 */
package com.tormenix.briviviaClient.param;

import com.tormenix.briviviaClient.Domain.QuotedAccessory;

import java.util.List;

public class UpdateQuotedParam {

    /**
     * quotation_sheet_id : 3
     * quoted_accessories : [{"quotation_sheet_accessories_id":1000,"quoted":[{"purchase_price":3000,"attribute":"23","remarks":"dfdg","total_price":5000,"status":0}]}]
     */

    private int quotation_sheet_id;
    /**
     * quotation_sheet_accessories_id : 1000
     * quoted : [{"purchase_price":3000,"attribute":"23","remarks":"dfdg","total_price":5000,"status":0}]
     */

    private List<QuotedAccessoriesEntity> quoted_accessories;

    public void setQuotation_sheet_id(int quotation_sheet_id) {
        this.quotation_sheet_id = quotation_sheet_id;
    }

    public void setQuoted_accessories(List<QuotedAccessoriesEntity> quoted_accessories) {
        this.quoted_accessories = quoted_accessories;
    }

    public int getQuotation_sheet_id() {
        return quotation_sheet_id;
    }

    public List<QuotedAccessoriesEntity> getQuoted_accessories() {
        return quoted_accessories;
    }

    /**
     * Links one quotation_sheet_accessories_id to the quote lines offered for it. The sample shows
     * an entry holding a single line.
     */
    public static class QuotedAccessoriesEntity {
        private int quotation_sheet_accessories_id;
        /**
         * purchase_price : 3000
         * attribute : 23
         * remarks : dfdg
         * total_price : 5000
         * status : 0
         */

        private List<QuotedAccessory> quoted;

        public void setQuotation_sheet_accessories_id(int quotation_sheet_accessories_id) {
            this.quotation_sheet_accessories_id = quotation_sheet_accessories_id;
        }

        public void setQuoted(List<QuotedAccessory> quoted) {
            this.quoted = quoted;
        }

        public int getQuotation_sheet_accessories_id() {
            return quotation_sheet_accessories_id;
        }

        /**
         * Returns the stored list itself, so edits through it change the payload. It is null until
         * setQuoted is called.
         */
        public List<QuotedAccessory> getQuoted() {
            return quoted;
        }

    }

}
