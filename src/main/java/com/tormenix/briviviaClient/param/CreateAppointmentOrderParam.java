/*
 * Public-field request body for creating an appointment order. Gson writes each field under its
 * SerializedName key, and the fields mix receiver contact text, address ids, a station id, a
 * quantity, an expected price and a receipt flag.
 */
package com.tormenix.briviviaClient.param;

import com.google.gson.annotations.SerializedName;

/**
 * The Java name receiverGoodsExpense differs from its key receivable_goods_expense. Renaming the
 * field leaves the JSON unchanged, but changing the key does not.
 */
public class CreateAppointmentOrderParam {

    /**
     * 运费支付方式
     */
    @SerializedName("freight_pay_way")
    public int freightPayWay;

    /**
     * 收货地址，字符串，如收货人名字，电话
     */
    @SerializedName("receiver")
    public String receiver;

    /**
     * 收货地址ID
     */
    @SerializedName("receiver_id")
    public int receiverId;

    /**
     * 收货地址
     */
    @SerializedName("receiver_address")
    public String receiverAddress;

    /**
     * 期望收货地址电话
     */
    @SerializedName("receiver_phone")
    public String receiverPhone;

    /**
     * 省
     */
    @SerializedName("province")
    public int province;

    /**
     * 城市
     */
    @SerializedName("city")
    public int city;

    /**
     * 区域
     */
    @SerializedName("district")
    public int district;

    /**
     * 到货驿站id
     */
    @SerializedName("station")
    public int station;

    /**
     * 期望收货价位
     */
    @SerializedName("receivable_goods_expense")
    public double receiverGoodsExpense;

    /**
     * 配件数量
     */
    @SerializedName("quantity")
    public int quantity;

    /**
     * Primitives always serialize, so an unset isReceipt goes out as false and unset ints go out
     * as 0. Null String fields are dropped instead.
     */
    @SerializedName("is_receipt")
    public boolean isReceipt;

    /**
     * 公司证明
     */
    @SerializedName("company_credential")
    public String companycredential;

}
