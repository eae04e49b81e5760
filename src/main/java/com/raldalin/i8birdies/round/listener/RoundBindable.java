package com.raldalin.i8birdies.round.listener;

/**
 * Takes a round's scoring data to set itself up for it; later changes come through
 * {@link RoundRefreshable}.
 * D is the round's scoring data type.
 */
public interface RoundBindable<D> {

    void bindRound(D roundData);
}
