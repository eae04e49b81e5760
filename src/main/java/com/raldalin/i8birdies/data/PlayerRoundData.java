package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.play.RoundHandicap;
import com.selvoza.golf.common.bean.domain.round.Round;

/**
 * A row of the player's round list: a round, or two 9-hole rounds combined into one (otherRound
 * set), with how many rounds the row stands for and the handicap the server counted it with.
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

    public int getCombinedCount() {
        return combinedCount;
    }

    public void setCombinedCount(int combinedCount) {
        this.combinedCount = combinedCount;
    }

    public RoundHandicap getRoundHandicap() {
        return roundHandicap;
    }

    /** Two 9-hole rounds shown as one entry. */
    public boolean isCombined() {
        return otherRound != null;
    }
}
