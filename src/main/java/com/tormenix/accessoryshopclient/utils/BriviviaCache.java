/*
 * Keeps the client's process-wide state in static fields. This state covers the login result, the
 * access and refresh tokens, the token response and token list, and the server URL. It also holds
 * the current order, quotation, inquiry, car and accessory selections, a few flags and a message
 * count. Most members are static getters and setters that store and return references exactly as
 * given, with no copying and no locking, so a list passed to a setter is the same list later
 * getters return. Two methods reset parts of this state to built-in defaults: initEvaluation
 * rebuilds the evaluation reason lists, and initAttributes rebuilds the accessory attribute
 * choices and also writes them to Preference as JSON.
 */
package com.tormenix.accessoryshopclient.utils;

import com.google.gson.Gson;
import com.brivivia.library.utils.Preference;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.AccessorySub;
import com.tormenix.briviviaClient.Domain.CarInfo;
import com.tormenix.briviviaClient.Domain.Evaluate;
import com.tormenix.briviviaClient.param.CreateQuotationSheetParam;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.OrderListDetailResponse;
import com.tormenix.briviviaClient.response.QuotationDetailResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端全局缓存
 */
public class BriviviaCache {

    /**
     * Login result stored by setsLoginUser; it reads null until that setter runs, and nothing here
     * clears it again.
     */
    private static LoginResponse sLoginUser;
    /**
     * The access token, refresh token, token response and token list are separate fields with
     * separate setters, so setting one leaves the others unchanged; callers must keep them
     * consistent themselves.
     */
    private static String accessToken;

    /**
     * 选中的配件属性
     */
    private static AccessoryAttribute accessoryAttribute;

    /**
     * 用户自定义配件列表
     */
    private static List<AccessorySub> customAccessory;

    /**
     * 订单详情
     */
    private static OrderListDetailResponse.OrderDetailProfile orderDetail;
    /**
     * Filled either by setEvaluate or by initEvaluation; the second replaces whatever the first
     * stored.
     */
    private static Evaluate evaluate;
    /**
     * 汽车型号信息
     */
    private static CarInfo carInfo;

    /**
     * 存储当前报价单全部配件信息
     */
    private static CreateQuotationSheetParam.QuotedAccessoriesList quotedAccessories;

    /**
     * 保存报价单详情
     */
    private static List<QuotationDetailResponse.QuotedEntity> quoted;
    /**
     *  用户选中的配件列表
     */
    private static List<AccessorySub> accessorySub;
    /**
     *  选中的询价单 id
     */
    private static int inquirySheetId;

    /**
     * 选中的报价单 id
     */
    private static int quotationSheetId;

    /**
     * 同步通讯录标识符
     */
    private static boolean isSyncContactTable;
    /**
     * Starts false and changes only through setIsSigned.
     */
    private static boolean isSigned;

    /**
     * The explicit zero matches the default for a static int, so the count reads 0 until
     * setNewMessageCount is called.
     */
    private static int newMessageCount = 0;

    /**
     * Stored by reference: a caller that adds to the list returned by getTokenList changes the
     * cached list for every other reader.
     */
    private static List<String> tokenList;

    /**
     * Null until setServerUrl runs, so readers must handle a missing value before it is
     * configured.
     */
    private static String serverUrl;
    public static List<String> getTokenList() {
        return tokenList;
    }

    public static void setTokenList(List<String> tokenList) {
        BriviviaCache.tokenList = tokenList;
    }

    private static String refreshToken;

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        BriviviaCache.refreshToken = refreshToken;
    }

    private static GetTokenResponse tokenResponse;
    public static GetTokenResponse getTokenResponse() {
        return tokenResponse;
    }

    public static void setTokenResponse(GetTokenResponse tokenResponse) {
        BriviviaCache.tokenResponse = tokenResponse;
    }
    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        BriviviaCache.serverUrl = serverUrl;
    }

    public static OrderListDetailResponse.OrderDetailProfile getOrderDetail() {
        return orderDetail;
    }

    public static void setOrderDetail(OrderListDetailResponse.OrderDetailProfile orderDetail) {
        BriviviaCache.orderDetail = orderDetail;
    }

    public static boolean isSigned() {
        return isSigned;
    }

    public static void setIsSigned(boolean isSigned) {
        BriviviaCache.isSigned = isSigned;
    }

    public static int getNewMessageCount() {
        return newMessageCount;
    }

    public static void setNewMessageCount(int newMessageCount) {
        BriviviaCache.newMessageCount = newMessageCount;
    }

    public static boolean isSyncContactTable() {
        return isSyncContactTable;
    }

    public static void setIsSyncContactTable(boolean isSyncContactTable) {
        BriviviaCache.isSyncContactTable = isSyncContactTable;
    }


    /**
     * Returns the stored list itself, not a copy, so edits made by a caller are seen by every
     * later caller.
     */
    public static List<AccessorySub> getAccessorySub() {
        return accessorySub;
    }

    public static void setAccessorySub(List<AccessorySub> accessorySub) {
        BriviviaCache.accessorySub = accessorySub;
    }

    public static List<AccessorySub> getCustomAccessory() {
        return customAccessory;
    }

    public static void setCustomAccessory(List<AccessorySub> customAccessory) {
        BriviviaCache.customAccessory = customAccessory;
    }

    /**
     * Reads 0 until setQuotationSheetId runs, because the field has the int default; the same
     * holds for getInquirySheetId.
     */
    public static int getQuotationSheetId() {
        return quotationSheetId;
    }

    public static void setQuotationSheetId(int quotationSheetId) {
        BriviviaCache.quotationSheetId = quotationSheetId;
    }

    public static int getInquirySheetId() {
        return inquirySheetId;
    }

    public static void setInquirySheetId(int inquirySheetId) {
        BriviviaCache.inquirySheetId = inquirySheetId;
    }

    public static LoginResponse getsLoginUser() {
        return sLoginUser;
    }

    public static void setsLoginUser(LoginResponse sLoginUser) {
        BriviviaCache.sLoginUser = sLoginUser;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        BriviviaCache.accessToken = accessToken;
    }

    public static AccessoryAttribute getAccessoryAttribute() {
        return accessoryAttribute;
    }

    public static void setAccessoryAttribute(AccessoryAttribute accessoryAttribute) {
        BriviviaCache.accessoryAttribute = accessoryAttribute;
    }

    public static CreateQuotationSheetParam.QuotedAccessoriesList getQuotedAccessories() {
        return quotedAccessories;
    }

    public static void setQuotedAccessories(CreateQuotationSheetParam.QuotedAccessoriesList quotedAccessories) {
        BriviviaCache.quotedAccessories = quotedAccessories;
    }

    public static List<QuotationDetailResponse.QuotedEntity> getQuoted() {
        return quoted;
    }


    public static void setQuoted(List<QuotationDetailResponse.QuotedEntity> quoted) {
        BriviviaCache.quoted = quoted;
    }


    public static CarInfo getCarInfo() {
        return carInfo;
    }

    public static void setCarInfo(CarInfo carInfo) {
        BriviviaCache.carInfo = carInfo;
    }

    public static Evaluate getEvaluate() {
        return evaluate;
    }

    public static void setEvaluate(Evaluate evaluate) {
        BriviviaCache.evaluate = evaluate;
    }

    /**
     * Replaces any stored Evaluate with a fresh one that holds one default suspend reason and one
     * default close reason, so an earlier setEvaluate value is lost.
     */
    public static void initEvaluation() {
        evaluate = new Evaluate();

        // A one-entry list whose item has type 2 and id 0; the close list below is built the same
        // way with type 3 and the same title.
        List<InitResponse.Evaluation> suspendList = new ArrayList<>();
        InitResponse.Evaluation suspend = new InitResponse.Evaluation();
        suspend.setTitle("无特别原因");
        suspend.setType(2);
        suspend.setId(0);
        suspendList.add(suspend);
        evaluate.setSuspendList(suspendList);

        List<InitResponse.Evaluation> closeList = new ArrayList<>();
        InitResponse.Evaluation close = new InitResponse.Evaluation();
        close.setTitle("无特别原因");
        close.setType(3);
        close.setId(0);
        closeList.add(close);
        evaluate.setCloseList(closeList);
    }
    /**
     * 初始化属性列表
     */
    public static void initAttributes() {
        // Assigning a new object discards any attribute selection stored earlier through
        // setAccessoryAttribute.
        accessoryAttribute = new AccessoryAttribute();

        // The list keeps insertion order, not id order, so readers see ids 5, 4, 21, 22, 6, 14 in
        // that sequence.
        List<InitResponse.AttributeSub> levelAttributes = new ArrayList<>();

        InitResponse.AttributeSub levelAttribute = new InitResponse.AttributeSub();
        levelAttribute.setAttribute_id(5);
        levelAttribute.setAttribute_name("品牌件");
        levelAttributes.add(levelAttribute);

        levelAttribute = new InitResponse.AttributeSub();
        levelAttribute.setAttribute_id(4);
        levelAttribute.setAttribute_name("正厂件");
        levelAttributes.add(levelAttribute);

        levelAttribute = new InitResponse.AttributeSub();
        levelAttribute.setAttribute_id(21);
        levelAttribute.setAttribute_name("正厂下线件");
        levelAttributes.add(levelAttribute);

        levelAttribute = new InitResponse.AttributeSub();
        levelAttribute.setAttribute_id(22);
        levelAttribute.setAttribute_name("原厂件(维修站)");
        levelAttributes.add(levelAttribute);

        levelAttribute = new InitResponse.AttributeSub();
        levelAttribute.setAttribute_id(6);
        levelAttribute.setAttribute_name("拆车件");
        levelAttributes.add(levelAttribute);

        levelAttribute = new InitResponse.AttributeSub();
        levelAttribute.setAttribute_id(14);
        levelAttribute.setAttribute_name("其他");
        levelAttributes.add(levelAttribute);

        accessoryAttribute.setLevelAttributes(levelAttributes);

        // Six guarantee choices are added in the order 7, 15, 9, 20, 16, 17; each add uses a
        // freshly created AttributeSub so no entry shares an object.
        ArrayList<InitResponse.AttributeSub> guaranteeAttributes = new ArrayList<>();
        InitResponse.AttributeSub guaranteeAttribute = new InitResponse.AttributeSub();

        guaranteeAttribute.setAttribute_id(7);
        guaranteeAttribute.setAttribute_name("无质保");
        guaranteeAttributes.add(guaranteeAttribute);

        guaranteeAttribute = new InitResponse.AttributeSub();
        guaranteeAttribute.setAttribute_id(15);
        guaranteeAttribute.setAttribute_name("包装车");
        guaranteeAttributes.add(guaranteeAttribute);

        guaranteeAttribute = new InitResponse.AttributeSub();
        guaranteeAttribute.setAttribute_id(9);
        guaranteeAttribute.setAttribute_name("质保三月");
        guaranteeAttributes.add(guaranteeAttribute);

        guaranteeAttribute = new InitResponse.AttributeSub();
        guaranteeAttribute.setAttribute_id(20);
        guaranteeAttribute.setAttribute_name("质保半年");
        guaranteeAttributes.add(guaranteeAttribute);

        guaranteeAttribute = new InitResponse.AttributeSub();
        guaranteeAttribute.setAttribute_id(16);
        guaranteeAttribute.setAttribute_name("质保一年");
        guaranteeAttributes.add(guaranteeAttribute);

        guaranteeAttribute = new InitResponse.AttributeSub();
        guaranteeAttribute.setAttribute_id(17);
        guaranteeAttribute.setAttribute_name("其他");
        guaranteeAttributes.add(guaranteeAttribute);

        accessoryAttribute.setGuaranteeAttributes(guaranteeAttributes);

        // Three arrival choices are added in the order 10, 18, 19, each as a separate object.
        ArrayList<InitResponse.AttributeSub> arrivalAttributes = new ArrayList<>();
        InitResponse.AttributeSub arrivalAttribute = new InitResponse.AttributeSub();

        arrivalAttribute.setAttribute_id(10);
        arrivalAttribute.setAttribute_name("现货");
        arrivalAttributes.add(arrivalAttribute);

        arrivalAttribute = new InitResponse.AttributeSub();
        arrivalAttribute.setAttribute_id(18);
        arrivalAttribute.setAttribute_name("订货");
        arrivalAttributes.add(arrivalAttribute);

        arrivalAttribute = new InitResponse.AttributeSub();
        arrivalAttribute.setAttribute_id(19);
        arrivalAttribute.setAttribute_name("其他");
        arrivalAttributes.add(arrivalAttribute);

        accessoryAttribute.setArrivalAttributes(arrivalAttributes);

        // Gson serializes the whole object, all three lists included, and the put stores it under
        // the key "attributes", replacing any value saved there before.
        Gson gson = new Gson();
        String attributes = gson.toJson(accessoryAttribute);
        Preference.put("attributes", attributes);
    }
}
