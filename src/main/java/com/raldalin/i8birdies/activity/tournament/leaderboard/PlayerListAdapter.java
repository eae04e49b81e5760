/*
 * Turns a team's players into name strings for the shared cell adapter.
 */
package com.raldalin.i8birdies.activity.tournament.leaderboard;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;

import java.util.ArrayList;
import java.util.List;

/** The team's players, a name cell each. */
class PlayerListAdapter extends ScoreCellAdapter {

    PlayerListAdapter(Context context) {
        super(context);
        // With totals on, every name gets a cell, the last included.
        setShowTotal(true);
    }

    void setPlayers(List<TournamentPlayer> players) {
        List<String> names = new ArrayList<>();
        // The list must not be null, since it is iterated directly.
        for (TournamentPlayer player : players) {
            names.add(player.getName());
        }
        setItems(names);
    }
}
