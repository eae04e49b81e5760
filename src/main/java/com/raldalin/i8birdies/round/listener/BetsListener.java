package com.raldalin.i8birdies.round.listener;

import com.raldalin.i8birdies.round.scorecard.GameType;

/** A view of the bets page that follows the game chosen in the page's game picker. */
public interface BetsListener {
    void onGameTypeSelected(GameType type);
}
