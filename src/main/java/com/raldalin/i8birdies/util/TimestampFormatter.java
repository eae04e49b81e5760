package com.raldalin.i8birdies.util;

/** The date a ranking entry was made, shown under the player's name. */
public final class TimestampFormatter {

    private TimestampFormatter() {
    }

    public static String format(long timestamp) {
        return DateUtil.formatIsoDate(timestamp);
    }
}
