package com.raldalin.i8birdies.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * When a verification code was last sent to each phone number, for the resend throttle. Kept in
 * memory only, so a restarted app may send again at once.
 */
public final class VerificationCodeTimes {

    public static final VerificationCodeTimes instance = new VerificationCodeTimes();

    private final Map<String, Long> sentAt = new HashMap<>();

    private VerificationCodeTimes() {
    }

    /** Records that a code was just sent to the number. */
    public synchronized void markSent(String phone) {
        sentAt.put(phone, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since the last code sent to the number; 0 when none was sent. */
    public synchronized long getMillisSinceLastSend(String phone) {
        Long time = sentAt.get(phone);
        if (time == null) {
            return 0;
        }
        return Math.max(1, SystemClock.elapsedRealtime() - time);
    }
}
