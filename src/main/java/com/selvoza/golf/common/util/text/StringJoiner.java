package com.selvoza.golf.common.util.text;

/** Joins texts into one line, e.g. a list of player names. */
public final class StringJoiner {

    public static final String SEPARATOR = ", ";

    private StringJoiner() {
    }

    /** The texts in iteration order, separated by ", "; nulls are skipped. */
    public static String join(Iterable<? extends CharSequence> parts) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence part : parts) {
            if (part == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
