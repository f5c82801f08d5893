/*
 * Limits an edit box's numeric input so the whole value never goes past 99, by checking the text
 * each edit would produce. Android calls filter for every change: returning null keeps the change
 * as typed, while returning the span of old text being replaced refuses it.
 */
package com.tormenix.accessoryshopclient.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.tormenix.accessoryshopclient.common.BaseActivity;

import java.util.regex.Pattern;

/**
 * 最大数量限制
 */
public class MaxCountFilter implements InputFilter {

    public static final int MAX_VALUE = 99;
    public static final int PONTINT_LENGTH = 0;

    Pattern p;
    private BaseActivity context;

    public MaxCountFilter(BaseActivity context) {
        this.context = context;
        p = Pattern.compile("[0-9]*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //保留原始数据
        String sourceText = source.toString();
        //删除或者保留第一部分数据
        String destText = dest.toString();
        System.out.println(destText) ;
        if("".equals(sourceText)) {
            return  null;
        }
        if(source.toString().equals(".")){
            return null;
        }else{
            // The check builds the text that the edit would produce, so "9" plus
            // "9" is 99 and passes, while a third "9" makes 999.
            double temp = Double.parseDouble(destText.substring(0, dstart) + source.subSequence(start, end) + destText.substring(dend));
            if(temp > MAX_VALUE) {
                // A refused edit returns the text it would replace, so typing 5 after 99 keeps 99.
                return dest.subSequence(dstart, dend);
            }else {
                sourceText = source.subSequence(start, end).toString();
                return  sourceText;
            }
        }
    }
}
