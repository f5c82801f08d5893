/*
 * One page of account-checking summaries. The meta key is read into MetaBean, which extends
 * MetaData with a list of delivery companies, and the data key into a list of AccountCheckingInfo
 * rows, each giving a company, totals of commission and goods expense, a delivery sheet count, a
 * transfer amount, a time string and a number. DeliverCompany defines value equality on id and
 * name, so companies can be compared, deduplicated in sets or used as map keys.
 */
package com.tormenix.briviviaClient.response.appointment;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.common.MetaData;
import com.tormenix.briviviaClient.response.BriviviaResponse;

import java.io.Serializable;
import java.util.List;

public class AccountCheckingResponse extends BriviviaResponse {

    /**
     * Annotated because the field name metaBean differs from the JSON key meta.
     */
    @SerializedName("meta")
    private MetaBean metaBean;

    @SerializedName("data")
    private List<AccountCheckingInfo> data;

    public MetaBean getMetaBean() {
        return metaBean;
    }

    public void setMetaBean(MetaBean metaBean) {
        this.metaBean = metaBean;
    }

    public List<AccountCheckingInfo> getData() {
        return data;
    }

    public void setData(List<AccountCheckingInfo> data) {
        this.data = data;
    }

    /**
     * Inherits every field of MetaData, so the meta object's shared keys and its companies list
     * are parsed into one object.
     */
    public static class MetaBean extends MetaData {
        /**
         * Public as well as exposed by accessors, so code can assign it directly without going
         * through setCompanies.
         */
        @SerializedName("companies")
        public List<DeliverCompany> companies;
        public List<DeliverCompany> getCompanies() {
            return companies;
        }

        public void setCompanies(List<DeliverCompany> companies) {
            this.companies = companies;
        }
    }

    public static class DeliverCompany implements Serializable{
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public DeliverCompany() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Two companies are equal only when ids match and names are both null or equal: id 3 with
         * "A" equals id 3 with "A", but not id 3 with a null name.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DeliverCompany company = (DeliverCompany) o;

            if (id != company.id) return false;
            return !(name != null ? !name.equals(company.name) : company.name != null);

        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals so equal objects hash alike; for id 2 and a
            // null name the result is 31 * 2 + 0 = 62.
            int result = id;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "DeliverCompany{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Only the multi-word keys are annotated; company, time and no match by field name.
     */
    public static class AccountCheckingInfo implements Serializable {

        private String company;
        @SerializedName("total_commission_charges")
        private double totalCommissionCharges;
        @SerializedName("total_goods_expense")
        private double totalGoodsExpense;
        @SerializedName("total_delivery_sheets")
        private int totalDeliverySheets;
        private String time;
        /**
         * Parsed as its own double beside the totals; nothing here derives it from them.
         */
        @SerializedName("transfer_amount")
        private double transferAmount;
        private String no;

        public double getTransferAmount() {
            return transferAmount;
        }

        public void setTransferAmount(double transferAmount) {
            this.transferAmount = transferAmount;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public double getTotalGoodsExpense() {
            return totalGoodsExpense;
        }

        public void setTotalGoodsExpense(double totalGoodsExpense) {
            this.totalGoodsExpense = totalGoodsExpense;
        }

        public double getTotalCommissionCharges() {
            return totalCommissionCharges;
        }

        public void setTotalCommissionCharges(double totalCommissionCharges) {
            this.totalCommissionCharges = totalCommissionCharges;
        }

        public int getTotalDeliverySheets() {
            return totalDeliverySheets;
        }

        public void setTotalDeliverySheets(int totalDeliverySheets) {
            this.totalDeliverySheets = totalDeliverySheets;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
