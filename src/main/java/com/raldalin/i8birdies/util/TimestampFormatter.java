package com.raldalin.i8birdies.util;

/** The date a ranking entry was made, shown under the player's name. */
public final class TimestampFormatter {

    private TimestampFormatter() {
    }

    public static String format(long timestamp) {
        return DateUtil.formatIsoDate(timestamp);
    }

    /** The date alone, in the locale's medium form. */
    public static String formatDate(long timestamp) {
        return DateUtil.formatDate(timestamp);
    }

    /** The month (short name) and day, in the locale's order, e.g. a feed marker's date. */
    public static String formatShortDate(long timestamp) {
        return DateUtil.formatWithTemplate("MMMd", timestamp);
    }
}
