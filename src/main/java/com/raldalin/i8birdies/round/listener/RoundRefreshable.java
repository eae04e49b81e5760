package com.raldalin.i8birdies.round.listener;

/**
 * Shows the latest scoring data of the round it was bound to.
 * D is the round's scoring data type.
 */
public interface RoundRefreshable<D> {

    void updateRound(D roundData);
}
