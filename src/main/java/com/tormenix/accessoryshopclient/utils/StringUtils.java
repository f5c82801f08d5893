/*
 * Builds display strings: a price after the ￥ sign, and a mobile number masked at its end.
 */
package com.tormenix.accessoryshopclient.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Function: getPriceDesc(显示价格字符串)
     *
     * @param price 价格
     * @return 显示价格字符串
     */
    public static StringBuilder getPriceDesc(double price) {
        StringBuilder sb = new StringBuilder();
        // The double's standard text form is used, so 12.5 shows as ￥12.5.
        sb.append("￥").append(price);
        return sb;
    }

    /**
     * Function: generateMobile(隐藏手机号后四位)
     *
     * @param mobile 手机号
     * @return 隐藏后四位的手机号
     */
    public static String generateMobile(String mobile) {

        // Six or more characters are needed, so 123456 becomes 12****; shorter or empty input
        // comes back as is.
        if (org.apache.commons.lang3.StringUtils.isEmpty(mobile) || mobile.length() <= 5) {
            return mobile;
        }

        String temp = mobile.substring(0, mobile.length() - 4);
        String encrypt = "****";
        StringBuilder sb = new StringBuilder();
        sb.append(temp).append(encrypt);
        return sb.toString();
    }
}
