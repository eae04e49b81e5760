/*
 * Carries a handicap string with a rounds count and a timestamp. The constructor stores them as
 * given, without checks, and since there are no setters they are read-only afterward.
 */
package com.selvoza.golf.common.bean.domain.user;

import java.io.Serializable;

public class HandicapStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String handicap;
    private int roundsCount;
    private long timestamp;

    public HandicapStatus(String handicap, int roundsCount, long timestamp) {
        this.handicap = handicap;
        this.roundsCount = roundsCount;
        this.timestamp = timestamp;
    }

    public String getHandicap() {
        return handicap;
    }

    public int getRoundsCount() {
        return roundsCount;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
