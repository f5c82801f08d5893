/*
 * Collects shared fixed values in one class: mostly lowercase string keys, plus OAuth grant type
 * names, push and template settings, a page size of 20, two date patterns and version numbers. All
 * fields are public static final, so the primitives and string literals here are compile-time
 * constants that Java copies into the classes using them, and changing one means rebuilding those
 * classes too.
 */
package com.tormenix.accessoryshopclient.utils;

/**
 * 常量存放
 */
public class Constant {
    /**
     * Each key string should stay distinct from the others used in the same map or bundle, since
     * two constants with one value would read and overwrite the same entry.
     */
    public static final String ACCESSORY_QUOTED = "accessory_quoted";
    public static final String QUOTATION_SHEET_ID = "quotation_sheet_id";
    public static final String QUOTATION_STATUS = "quotation_status";
    public static final String TITLE = "title";
    public static final String CHECK_SHEET_INFO = "check_sheet_info";
    public static final String OTHER_QUOTED_ID = "other_quoted_id";
    public static final String INQUIRY_SHEET_ID = "inquiry_sheet_id";
    public static final String ARRIVAL_ID = "arrival_id";
    public static final String SCOPE = "accessory-shop-account";
    public static final String ACCESSORY_ID = "accessory_id";
    public static final String ACCESSORY_NAME = "accessory_name";
    /**
     * CLIENT_ID is a number, not a key string like its neighbours.
     */
    public static final int CLIENT_ID = 3;
    /**
     * These three values are the standard OAuth 2.0 grant_type names and must be spelled exactly
     * so for a token request.
     */
    public static final String GRANT_TYPE_CLIENT = "client_credentials";
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String GRANT_TYPE_REFRESH = "refresh_token";
    /**
     * xiaomi push info
     * 小米推送获取的AppId和AppKey
     */
    public static final String XIAOMI_PUSH_APP_ID = "YOUR_XIAOMI_PUSH_APP_ID";
    public static final String XIAOMI_PUSH_APP_KEY = "YOUR_XIAOMI_PUSH_APP_KEY";
    /**
     * weex info
     */
    public static final String WEEX_TPL_KEY = "_wx_tpl";
    /**
     * This value starts with a question mark, so it reads as a query fragment rather than a plain
     * key.
     */
    public static final String WEEX_SAMPLES_KEY = "?weex-samples";
    public static final String WEEX_INTENT_CATEGORY_PUSH_MESSAGE = "com.tormenix.accessoryshopclient.android.intent.category.WEEX.pushMessage";
    //查看订单列表标签
    public static final String ORDER_LIST_TAG = "order_list_tag";
    //页码Size
    public static final int PAGE_SIZE = 20;

    //订单号
    public static final String ORDER_ID = "order_id";
    public static final String NOTES = "notes";
    public static final String ORDER_STATUS = "order_status";
    public static final String LEVEL_ID = "level_id";
    public static final String WAIT_CONFIRM = "wait_confirm";
    public static final String PRICE = "price";
    /**
     * MM means month in these patterns, while lowercase mm would mean minutes, so the case must be
     * kept.
     */
    public static final String SIMPLE_DATE_DISPLAY_FORMAT = "MM.dd";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String RECEIPT_NO = "receipt_no";
    public static final String ACCOUNT_BALANCE = "account_balance";
    //获取报价单的排序方式 desc：从大到小
    public static final String SORT_DEFAULT = "desc";
    public static final String IS_SUSPEND = "is_suspend";
    //图片列表
    public static final String IMAGE_LIST = "image_list";
    //选择图片位置
    public static final String IMAGE_INDEX = "image_index";
    //选择汽车的信息
    public static final String EXTRA_CAR_INFO = "car_info";
    //车的信息是否修改
    public static final String EXTRA_SET_CAR_INFO = "extra_set_car_info";
    //上次选择位置
    public static final String POSITION = "position";

    //开通，修改邮箱
    public static final String SET_EMAIL_TITLE = "dredge_mail_title";
    /**
     * These two hold Chinese display titles, not lowercase key names like the other email
     * constants.
     */
    public static final String SET_EMAIL_TITLE_UPDATE = "修改邮箱账户";
    public static final String SET_EMAIL_TITLE_BIND = "开通邮箱账户";
    public static final String IS_DREDGE_EMAIL = "is_dredge_email";

    //快递单号规则介绍url
    public static final String SEND_CODE_DESC_URL = "http://www.shop-info.example/help/LogisticsCode.html";
    //当前版本号
    public static final int CURRENT_VERSION = 50;
    //当前新手指南版本号
    public static final int CURRENT_GUIDE_LINE_VERSION = 1;
    //是否重新加载
    public static final String IS_RELOAD = "reload";
    public static final String ACCESSORY = "accessory";
    public static final String ATTRIBUTE = "attribute";
    public static final String APPOINTMENT_SHEET_STATS = "appointment_sheet_status";

    //下单页面
    public static final String DIRECT_ORDER_INFO = "direct_order_info";
    public static final String GUARANTEE_ID = "guarantee_id";
    public static final String IS_DIRECT_ORDER = "is_direct_order";
    /**
     * The value inIntent is camelCase, unlike the snake_case values above.
     */
    public static final String IS_INTENT = "inIntent";
}
