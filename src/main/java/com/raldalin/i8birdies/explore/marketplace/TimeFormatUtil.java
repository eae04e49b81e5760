package com.raldalin.i8birdies.explore.marketplace;

import com.selvoza.golf.common.bean.domain.misc.TimeRange;

import app.date.DateDialogUtil;

/** Date ranges of marketplace orders, as the payment screens write them. */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /** A range in the device's zone. */
    public static String formatTimeRange(TimeRange range) {
        return DateDialogUtil.formatRangeInZone(range, null);
    }

    /** An event's duration in the event's own zone. */
    public static String formatDuration(TimeRange duration, String timeZoneId) {
        return DateDialogUtil.formatRangeInZone(duration, timeZoneId);
    }
}
