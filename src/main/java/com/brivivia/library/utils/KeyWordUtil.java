package com.brivivia.library.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Highlights a search keyword inside a text.
 */
public class KeyWordUtil {

    /**
     * The text with every occurrence of keyword, ignoring case, shown in color. A null text gives
     * an empty string; a null or empty keyword leaves the text plain.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        int length = keyword.length();
        int start = 0;
        while (start + length <= text.length()) {
            if (text.regionMatches(true, start, keyword, 0, length)) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += length;
            } else {
                start++;
            }
        }
        return spannable;
    }
}
