package com.raldalin.i8birdies.round.listener;

import com.raldalin.i8birdies.round.RoundData;

/**
 * Shows the latest scoring data of the round it was bound to.
 */
public interface RoundRefreshable {

    void updateRound(RoundData roundData);
}
