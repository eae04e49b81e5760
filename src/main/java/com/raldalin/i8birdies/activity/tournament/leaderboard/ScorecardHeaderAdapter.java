package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;

/** The column titles above the score cells (round or hole numbers). */
class ScorecardHeaderAdapter extends ScoreCellAdapter {

    ScorecardHeaderAdapter(Context context) {
        super(context);
        setShowTotal(true);
    }
}
