/*
 * Styles the tail of a label as its value: bold and 1.3 times the size, from start to the end of
 * the text.
 */
package com.free.vpn.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

public class SpanStringUtil {

    /**
     * The text with the part from start on, the time, in bold and larger than the label before it.
     */
    public static SpannableString timeView(int start, String text) {
        SpannableString span = new SpannableString(text);
        // start must lie in 0 to text.length(). The exclusive flags keep text inserted at either
        // edge unstyled.
        span.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(1.3f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
