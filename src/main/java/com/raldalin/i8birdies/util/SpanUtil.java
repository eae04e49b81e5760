package com.raldalin.i8birdies.util;

import android.text.SpannableString;
import android.text.Spanned;

/** Puts a span on a part of a text. */
public final class SpanUtil {

    public static final SpanUtil INSTANCE = new SpanUtil();

    private SpanUtil() {
    }

    /**
     * The text with the span on the first occurrence of target; the text is returned unstyled
     * when target is not in it.
     */
    public CharSequence setSpan(CharSequence text, String target, Object span) {
        SpannableString spannable = new SpannableString(text);
        int start = text.toString().indexOf(target);
        if (start >= 0) {
            spannable.setSpan(span, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
