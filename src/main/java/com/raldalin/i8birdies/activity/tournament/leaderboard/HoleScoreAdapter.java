package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;

/** The score of each hole, a column per hole, then the total. */
class HoleScoreAdapter extends ScoreCellAdapter {

    HoleScoreAdapter(Context context) {
        super(context);
    }
}
