package com.gallero.xlabel.util.text_filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops Chinese characters (CJK ideographs) from typed or pasted text.
 */
public class ChineseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        // Only the basic CJK Unified Ideographs block is dropped. Extension blocks and CJK
        // punctuation pass through.
        String kept = text.replaceAll("[\\u4e00-\\u9fff]", "");
        // null keeps the input as it is (with its spans) when nothing was dropped
        return kept.length() == text.length() ? null : kept;
    }
}
