/*
 * Keeps, for each key, the elapsed-realtime instant at which a timer runs out.
 */
package com.raldalin.i8birdies.util;

import android.os.SystemClock;

import com.google.common.collect.Maps;

import java.util.Map;

public class ExpiryTimer {
    public static final ExpiryTimer INSTANCE = new ExpiryTimer();

    private final Map<String, Long> expiryByKey = Maps.newHashMap();

    public void setExpiry( String key, long expiryInMillis ) {
        // Zero or negative durations are ignored, which keeps any earlier expiry for the key.
        if ( expiryInMillis > 0 ) {
            expiryByKey.put( key, SystemClock.elapsedRealtime() + expiryInMillis );
        }
    }
}
