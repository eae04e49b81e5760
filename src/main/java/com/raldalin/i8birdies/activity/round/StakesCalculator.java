package com.raldalin.i8birdies.activity.round;

import com.raldalin.i8birdies.game.result.GameDetail;
import com.raldalin.i8birdies.game.result.NassauProcessor;
import com.raldalin.i8birdies.game.result.PointersProcessor;
import com.raldalin.i8birdies.game.result.VegasProcessor;

/**
 * The stake each game plays for after a hole; a game has a stake on a hole when that hole changed it.
 */
public class StakesCalculator {

    private static final StakesCalculator INSTANCE = new StakesCalculator();

    public static StakesCalculator getInstance() {
        return INSTANCE;
    }

    public boolean hasSkinsStake(int holeIndex, GameDetail gameDetail) {
        return changed(holeIndex, gameDetail);
    }

    public boolean hasVegasStake(int holeIndex, GameDetail gameDetail) {
        return gameDetail instanceof VegasProcessor.VegasDetail && changed(holeIndex, gameDetail);
    }

    public boolean hasPointersStake(int holeIndex, GameDetail gameDetail) {
        return gameDetail instanceof PointersProcessor.PointersDetail && changed(holeIndex, gameDetail);
    }

    public boolean hasNassauStake(int holeIndex, GameDetail gameDetail) {
        return gameDetail instanceof NassauProcessor.NassauDetail && changed(holeIndex, gameDetail);
    }

    private boolean changed(int holeIndex, GameDetail gameDetail) {
        return computeStakes(holeIndex, gameDetail) != computeStakes(holeIndex - 1, gameDetail);
    }

    /**
     * Vegas and Pointers: the hole's multiplier; Nassau: the matches running at the hole; Skins:
     * one skin plus those carried over by the tied holes up to this one. Before the first hole: 1.
     */
    public int computeStakes(int holeIndex, GameDetail gameDetail) {
        if (gameDetail instanceof VegasProcessor.VegasDetail) {
            return ((VegasProcessor.VegasDetail) gameDetail).getMultiplierAtHole(holeIndex);
        }
        if (gameDetail instanceof PointersProcessor.PointersDetail) {
            return ((PointersProcessor.PointersDetail) gameDetail).getMultiplierAtHole(holeIndex);
        }
        if (holeIndex < 0) {
            return 1;
        }
        if (gameDetail instanceof NassauProcessor.NassauDetail) {
            return ((NassauProcessor.NassauDetail) gameDetail).getSegmentCountAtHole(holeIndex);
        }
        int stakes = 1;
        for (int index = holeIndex; index >= 0 && isTied(index, gameDetail); index--) {
            stakes++;
        }
        return stakes;
    }

    private boolean isTied(int holeIndex, GameDetail gameDetail) {
        for (int playerIndex = 0; playerIndex < gameDetail.getPlayerCount(); playerIndex++) {
            if (gameDetail.getPlayerPoint(playerIndex, holeIndex) != 0) {
                return false;
            }
        }
        return true;
    }
}
