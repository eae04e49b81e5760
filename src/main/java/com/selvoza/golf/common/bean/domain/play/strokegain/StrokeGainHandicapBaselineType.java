/*
 * Lists stroke-gain comparison baselines, each carrying an expected score relative to par 72.
 * getHandicap derives the handicap as that score minus 72: HANDICAP_10 gives 86 - 72 = 14, while
 * UNKNOWN and PGA_PLAYERS both give -72.
 */
package com.selvoza.golf.common.bean.domain.play.strokegain;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_11)
public enum StrokeGainHandicapBaselineType {
    UNKNOWN(0),
    PGA_PLAYERS(0),
    HANDICAP_0(74),
    HANDICAP_5(80),
    HANDICAP_10(86),
    HANDICAP_15(92),
    HANDICAP_20(98);

    private final float handicapBasedOn72;

    StrokeGainHandicapBaselineType(float handicapBasedOn72) {
        this.handicapBasedOn72 = handicapBasedOn72;
    }

    public float getHandicap() {
        return handicapBasedOn72 - 72;
    }

    public float getHandicapBasedOn72() {
        return handicapBasedOn72;
    }
}
