package com.raldalin.i8birdies.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * The resend countdowns of the verification code screens, by account: a countdown put for an
 * account keeps running while its screen is closed, so reopening the screen resumes it.
 */
public final class CountDownCache {

    public static final CountDownCache INSTANCE = new CountDownCache();

    private final Map<String, Long> endTimes = new HashMap<>();

    private CountDownCache() {
    }

    /** A countdown of durationMillis for the account starts now. */
    public synchronized void put(String account, long durationMillis) {
        endTimes.put(account, SystemClock.elapsedRealtime() + durationMillis);
    }

    /** The milliseconds left of the account's countdown; 0 or less when none runs. */
    public synchronized long getRemaining(String account) {
        Long endTime = endTimes.get(account);
        return endTime == null ? 0L : endTime - SystemClock.elapsedRealtime();
    }
}
