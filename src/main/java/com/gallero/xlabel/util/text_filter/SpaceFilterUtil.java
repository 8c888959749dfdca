package com.gallero.xlabel.util.text_filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops white space from typed or pasted text.
 */
public class SpaceFilterUtil implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        // Without flags, \s matches only ASCII white space (space, tab, line breaks). Other
        // spaces, such as U+3000, pass through.
        String kept = text.replaceAll("\\s", "");
        // null keeps the input as it is (with its spans) when nothing was dropped
        return kept.length() == text.length() ? null : kept;
    }
}
