/*
 * Holds the body of an immediate order request: vehicle brand and series ids, a recipient code and
 * title, consignee contact and address, a way string and an int shipping method, plus the ordered
 * accessories. Gson writes the outer fields under the snake_case keys given by @SerializedName,
 * and each OrderAccessories entry nests its own list of DirectOrderQuoted price lines. The
 * accessory helpers change the quoted list in place and create it on the first add. Accessory
 * equality looks only at title, tag and checked state.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;
import com.tormenix.briviviaClient.Domain.DirectOrderQuoted;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 立即下单 参数
 */
public class ImmediateOrderParam {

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

    public String getRecipientCode() {
        return recipientCode;
    }

    public void setRecipientCode(String recipientCode) {
        this.recipientCode = recipientCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * what this param later serializes.
     */
    public List<OrderAccessories> getOrderAccessories() {
        return orderAccessories;
    }

    public void setOrderAccessories(List<OrderAccessories> orderAccessories) {
        this.orderAccessories = orderAccessories;
    }

    /**
     * One ordered accessory. Its id and quotes go out as accessories_id and quoted. The parent,
     * title, tag and isChecked fields carry no annotation, so default Gson writes them under their
     * field names.
     */
    public static class OrderAccessories implements Serializable {
        /**
         * accessories_id : ACC-23792047-ek5g
         * quoted : [{"attribute":"243523423","status":4,"purchase_price":300,"remarks":"这件一手","total_price":400},{"attribute":"242332","status":5,"purchase_price":50,"remarks":"二手","total_price":60}]
         */


        @SerializedName("accessories_id")
        private String accessoriesId;
        /**
         * Null until setQuoted or addQuotedAttribute supplies a list. While it is null,
         * removeQuotedAttribute and setQuotedAttribute do nothing.
         */
        @SerializedName("quoted")
        private List<DirectOrderQuoted> quoted;
        /**
         * 父类名称
         */
        private String parent;
        /**
         * 配件名称
         */
        private String title;


        /**
         * 商品配件标签 （1为必选 2为备选）
         */
        private int tag;

        /**
         * 是否选中
         */
        private boolean isChecked;

        public String getAccessoriesId() {
            return accessoriesId;
        }

        public void setAccessoriesId(String accessoriesId) {
            this.accessoriesId = accessoriesId;
        }

        public List<DirectOrderQuoted> getQuoted() {
            return quoted;
        }

        public void setQuoted(List<DirectOrderQuoted> quoted) {
            this.quoted = quoted;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Creates an ArrayList when quoted is null, then appends to the list in place. A list
         * handed in earlier through setQuoted therefore gains the entry too, and adding to an
         * unmodifiable list throws UnsupportedOperationException.
         */
        public void addQuotedAttribute(DirectOrderQuoted addQuoted) {
            if (quoted == null) {
                quoted = new ArrayList<>();
            }
            quoted.add(addQuoted);
            setQuoted(quoted);
        }

        /**
         * List.remove(Object) drops only the first element that DirectOrderQuoted's equals
         * matches. A null list or an absent element leaves everything unchanged.
         */
        public void removeQuotedAttribute(DirectOrderQuoted addQuoted) {
            if (quoted != null) {
                quoted.remove(addQuoted);
                setQuoted(quoted);
            }
        }

        /**
         * Skipped when the list is null or empty. Otherwise the position must be between 0 and
         * size minus 1: with two quotes, position 1 replaces the second one and position 2 throws
         * IndexOutOfBoundsException.
         */
        public void setQuotedAttribute(int position,DirectOrderQuoted addQuoted) {
            if (quoted != null && !quoted.isEmpty()) {
                quoted.set(position, addQuoted);
            }
        }

        /**
         * Ignores accessoriesId, quoted and parent. Two entries with title "A", tag 1 and
         * unchecked are equal even with different ids, so contains or remove on the order list can
         * match the wrong one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            OrderAccessories that = (OrderAccessories) o;

            if (tag != that.tag || isChecked != that.isChecked) {
                return false;
            }
            return title != null ? title.equals(that.title) : that.title == null;

        }

        /**
         * Uses the same three fields as equals. For a null title, tag 2 and checked: 0, then
         * 31*0+2=2, then 31*2+1=63. Because toggling isChecked changes the hash, an entry changed
         * while inside a HashSet can no longer be found there.
         */
        @Override
        public int hashCode() {
            int result = title != null ? title.hashCode() : 0;
            result = 31 * result + tag;
            result = 31 * result + (isChecked ? 1 : 0);
            return result;
        }
    }
    /**
     * --------出价车型列表---------
     */

    /**
     * 品牌id
     */
    @SerializedName("brand_id")
    private int brandId;
    /**
     * 系列id
     */
    @SerializedName("series_id")
    private int seriesId;
    /**
     * 车型编号
     */
    @SerializedName("recipient_code")
    private String recipientCode;
    /**
     * title
     */
    @SerializedName("title")
    private String title;

    /**
     * --------收货人信息 或者修理商信息---------
     */

    /**
     * 收货人姓名
     */
    @SerializedName("consignee")
    private String consignee;

    /**
     * 收货人手机号
     */
    @SerializedName("mobile")
    private String mobile;
    /**
     * 收货人地址
     */
    @SerializedName("address")
    private String address;
    /**
     * 方式
     */
    @SerializedName("way")
    private String way;
    /**
     * 物流方式
     */
    @SerializedName("shipping_method")
    private int shippingMethod;

    /**
     * --------出价配件信息---------
     */

    /**
     * 订单配件列表
     */
    @SerializedName("order_accessories")
    private List<OrderAccessories> orderAccessories;





}
