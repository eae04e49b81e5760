package com.selvoza.golf.common.util;

/**
 * Null-safe comparisons of values and texts for the screens' checks: two nulls are equal, a null
 * text contains nothing and is found nowhere.
 */
public final class DateRangeUtils {

    private DateRangeUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSame(Object a, Object b) {
        return isEqual(a, b);
    }

    /** Where {@code part} first occurs in {@code text}, or -1 when either is null or it is absent. */
    public static int indexOf(CharSequence text, CharSequence part) {
        if (text == null || part == null) {
            return -1;
        }
        return text.toString().indexOf(part.toString());
    }

    /** The same as indexOf: 0 when {@code text} starts with {@code part}. */
    public static int compare(CharSequence text, CharSequence part) {
        return indexOf(text, part);
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return indexOf(text, part) >= 0;
    }
}
