package com.tormenix.accessoryshopclient.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.tormenix.accessoryshopclient.common.BaseActivity;

import java.util.regex.Pattern;

/**
 * 价格输入限制：只能输入数字和一个小数点，小数点后最多两位
 */
public class EditInputFilter implements InputFilter {

    public static final int POINTER_LENGTH = 2;

    private static final Pattern PRICE_PATTERN = Pattern.compile("[0-9]*(\\.[0-9]{0," + POINTER_LENGTH + "})?");

    public EditInputFilter(BaseActivity context) {
    }

    /**
     * Checks the text the edit would leave. A result such as "12.34" or "12." lets the edit
     * through; "12.345" or "1.2.3" drops it by returning the text being replaced.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (PRICE_PATTERN.matcher(result).matches()) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
