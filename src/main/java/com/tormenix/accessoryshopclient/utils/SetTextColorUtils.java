package com.tormenix.accessoryshopclient.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.tormenix.accessoryshopclient.R;

/**
 * 修改文字颜色工具类
 */
public class SetTextColorUtils {
    /**
     * 将文字中的名称和时间两段设置为橙色
     *
     * @param context 上下文环境
     * @param text    完整文字
     * @param name    名称
     * @param time    时间
     * @return 设置颜色后的文字
     */
    public static CharSequence setTextViewColor(Context context, String text, String name, String time) {
        // Offsets assume a fixed layout: one character before the name, and the time starting four
        // characters after the name ends. With a 2-character name and a 5-character time, indices
        // 1–3 and 7–11 are colored. If text is shorter than the last end index, setSpan throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = 1;
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        // The end is one past the name, so the character right after the name is colored too.
        builder.setSpan(span, start, start + name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        builder.setSpan(span2, start + name.length() + 4, start + name.length() + time.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 将来源名称设置为橙色
     *
     * @param context 上下文环境
     * @param text    完整文字
     * @param name    来源名称
     * @return 设置颜色后的文字
     */
    public static CharSequence comeFrom(Context context, String text, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only this method checks for empty input. The other methods call length() directly and
        // throw on null arguments.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(text)
                && org.apache.commons.lang3.StringUtils.isNotEmpty(name)) {
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
            // This colors name.length() characters from index 3, so a 4-character name covers
            // indices 3–6. The text must be at least name.length() + 3 long.
            builder.setSpan(span, 2 + 1, 2 + name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * setAccessoryCount
     *
     * @param context 上下文环境
     * @param count   件数
     * @param text    完整文字
     * @return 设置颜色后的文字
     */
    public static CharSequence setAccessoryCount(Context context, String count, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // This uses black_main instead of orange and colors the count starting at index 3.
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.black_main));
        builder.setSpan(span, 2 + 1, 2 + count.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * setUnFinished
     *
     * @param context    上下文环境
     * @param unfinished 完整文字
     * @param expireDate 日期
     * @return 设置颜色后的文字
     */
    public static CharSequence setUnFinished(Context context, String unfinished, String expireDate) {
        SpannableStringBuilder builder = new SpannableStringBuilder(unfinished);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        // This covers the date plus one following character from index 6, so a 10-character date
        // colors indices 6–16.
        builder.setSpan(span, 5 + 1, 5 + expireDate.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * setFinished
     *
     * @param context    上下文环境
     * @param unfinished 完整文字
     * @param expireDate 日期
     * @return 设置颜色后的文字
     */
    public static CharSequence setFinished(Context context, String unfinished, String expireDate) {
        SpannableStringBuilder builder = new SpannableStringBuilder(unfinished);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        // Same range as setUnFinished.
        builder.setSpan(span, 5 + 1, 5 + expireDate.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * setQuoteTextColor
     *
     * @param context 上下文环境
     * @param text    完整文字
     * @param name    名称
     * @param time    时间
     * @return 设置颜色后的文字
     */
    public static CharSequence setQuoteTextColor(Context context, String text, String name, String time) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        // The first span starts at index 0 and includes one character after the name. The time
        // span begins after two uncolored characters, at name.length() + 3.
        builder.setSpan(span, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        builder.setSpan(span1, 2 + name.length() + 1, 2 + name.length() + time.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * operatePurchaseOrder
     *
     * @param context 上下文环境
     * @param text    完整文字
     * @param name    名称
     * @return 设置颜色后的文字
     */
    public static CharSequence operatePurchaseOrder(Context context, String text, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.view_orange));
        // Colors from index 7: the name plus one following character.
        builder.setSpan(span, 6 + 1, 6 + name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * setDepartmentTelColor
     *
     * @param context 上下文环境
     * @param text    完整文字
     * @param name    名称
     * @param tel     电话号码
     * @return 设置颜色后的文字
     */
    public static CharSequence setDepartmentTelColor(Context context, String text, String name, String tel) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_main));
        // The tel must come right after the name and one more character, so with name "AB" the tel
        // starts at index 3.
        builder.setSpan(span, name.length() + 1, name.length() + 1 + tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Function: 将紧跟在开头文字之后的 url 部分设置为蓝色
     *
     * @param context 环境上下文
     * @param text    完整文字
     * @param start   开头文字
     * @param url     URL
     * @return 设置颜色后的文字
     */
    public static CharSequence getMoreServiceFromQiZhangTong(Context context, String text,
                                                             String start, String url) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_main));
        // Coloring starts exactly where start ends, so text must begin with start followed
        // directly by url.
        spannableString.setSpan(span, start.length(), start.length() + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
