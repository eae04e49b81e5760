package com.raldalin.i8birdies.activity.round;

import android.app.Activity;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.round.scoring.ScoringActivity;

/**
 * Where a round made from the course search goes: its round screen, which shows the round's
 * course, players and holes.
 */
public final class RoundInfoActivity {

    /** Where the round was made. */
    public enum RoundInfoOrigin {
        FROM_SEARCH
    }

    private RoundInfoActivity() {
    }

    public static void launchWithRound(Activity activity, Round round, RoundInfoOrigin origin) {
        ScoringActivity.start(activity, round.getLocalId());
    }
}
