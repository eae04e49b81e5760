package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;

/** The score of each round, then the total. */
class RoundScoreAdapter extends ScoreCellAdapter {

    RoundScoreAdapter(Context context) {
        super(context);
    }
}
