package com.raldalin.i8birdies.promocode;

import com.raldalin.i8birdies.util.AppUtil;

/** The time the promo code screen stamps its actions with: the server-aligned clock. */
final class TimeUtil {

    private TimeUtil() {
    }

    static long now() {
        return AppUtil.getApiTimeB();
    }
}
