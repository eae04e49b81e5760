package com.raldalin.i8birdies.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * The resend countdown of the verification code per account, so that reopening the screen for
 * the same account goes on with the time left.
 */
public class CodeTimerManager {

    public static final CodeTimerManager instance = new CodeTimerManager();

    /** Per account: when the countdown ends, on the elapsed-time clock. */
    private final Map<String, Long> endTimes = new HashMap<>();

    private CodeTimerManager() {
    }

    /** The milliseconds left for the account; 0 when none. */
    public synchronized long getRemainingTime(String account) {
        Long endTime = endTimes.get(account);
        if (endTime == null) {
            return 0;
        }
        long remaining = endTime - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            endTimes.remove(account);
            return 0;
        }
        return remaining;
    }

    public synchronized void saveRemainingTime(String account, long remainingTime) {
        endTimes.put(account, SystemClock.elapsedRealtime() + remainingTime);
    }
}
