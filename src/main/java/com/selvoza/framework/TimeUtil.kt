package com.selvoza.framework

import java.util.TimeZone

object TimeUtil {
    /**
     * Drops the cached default time zone, so calendars built next use the device's current zone
     * (the user may have travelled since the process started).
     */
    @JvmStatic
    fun refresh() {
        TimeZone.setDefault(null)
    }
}
