package com.raldalin.i8birdies.scoring;

import com.selvoza.golf.common.bean.domain.round.RoundBrief;

/** Round brief checks of the feed cards. */
public final class DrillFormatter {

    private DrillFormatter() {
    }

    /** A round still being played: it has no finish time yet. */
    public static boolean isPendingBrief(RoundBrief roundBrief) {
        return ScoringContextKt.isPendingBrief(roundBrief);
    }
}
