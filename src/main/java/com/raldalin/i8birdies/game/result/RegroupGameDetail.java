package com.raldalin.i8birdies.game.result;

import java.util.List;

/**
 * The detail of a game whose players change groups during the round: on each hole it tells the
 * first group and the playing order.
 */
public abstract class RegroupGameDetail extends GameDetail {

    private static final long serialVersionUID = 1L;

    public RegroupGameDetail(int playerCount, int holeCount, boolean enableGamble) {
        super(playerCount, holeCount, enableGamble);
    }

    /** Whether the groups still have to be set for the coming holes. */
    public abstract boolean needRegroup();

    /** The player indexes of the first group on the hole. */
    public abstract List<Integer> getGroup1AtHole(int holeIndex);

    /** The players' playing order on the hole, as player indexes. */
    public abstract List<Integer> getOrdersAtHole(int holeIndex);
}
