package com.raldalin.i8birdies.round.listener;

import com.raldalin.i8birdies.round.RoundData;

/**
 * Takes a round's scoring data to set itself up for it; later changes come through
 * {@link RoundRefreshable}.
 */
public interface RoundBindable {

    void bindRound(RoundData roundData);
}
