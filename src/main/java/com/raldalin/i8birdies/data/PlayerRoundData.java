package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.play.RoundHandicap;
import com.selvoza.golf.common.bean.domain.round.Round;

/**
 * One row of the player's round history: a round, or two nine-hole rounds combined into one
 * handicap round, with the number of rounds combined and the handicap entry it came from.
 */
public class PlayerRoundData {
    private Round round;
    private Round otherRound;
    private int combinedCount;
    private final RoundHandicap roundHandicap;

    public PlayerRoundData(Round round, Round otherRound, int combinedCount, RoundHandicap roundHandicap) {
        this.round = round;
        this.otherRound = otherRound;
        this.combinedCount = combinedCount;
        this.roundHandicap = roundHandicap;
    }

    public PlayerRoundData(Round round, int combinedCount, RoundHandicap roundHandicap) {
        this(round, null, combinedCount, roundHandicap);
    }

    public Round getRound() {
        return round;
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public Round getOtherRound() {
        return otherRound;
    }

    public void setOtherRound(Round otherRound) {
        this.otherRound = otherRound;
    }

    /** True when a second round was combined with the first. */
    public boolean isCombined() {
        return otherRound != null;
    }

    public int getCombinedCount() {
        return combinedCount;
    }

    public void setCombinedCount(int combinedCount) {
        this.combinedCount = combinedCount;
    }

    public RoundHandicap getRoundHandicap() {
        return roundHandicap;
    }
}
