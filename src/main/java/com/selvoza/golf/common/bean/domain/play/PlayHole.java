/*
 * Classifies which holes a round covers and maps a hole number to its nine-hole half.
 */
package com.selvoza.golf.common.bean.domain.play;

public enum PlayHole {
    UNKNOWN, ALL, FRONT_9, BACK_9;

    /**
     * With play9Holes, numbers below 9 give FRONT_9 and the rest give BACK_9; UNKNOWN is never
     * returned.
     */
    public static PlayHole of(int holeNumber, boolean play9Holes) {
        if (play9Holes) {
            if (holeNumber < 9) return FRONT_9;
            else return BACK_9;
        } else return ALL;
    }

    public boolean isPlay9Holes() {
        return this == FRONT_9 || this == BACK_9;
    }
}
