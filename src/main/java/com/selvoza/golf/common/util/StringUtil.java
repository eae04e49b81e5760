package com.selvoza.golf.common.util;

/** String comparisons for names read from outside (url parts, keys). */
public final class StringUtil {

    private StringUtil() {
    }

    /** Whether the value is the expected name, ignoring case; a null value matches nothing. */
    public static boolean matches(String expected, String value) {
        return value != null && value.equalsIgnoreCase(expected);
    }
}
