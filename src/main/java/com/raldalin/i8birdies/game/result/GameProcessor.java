package com.raldalin.i8birdies.game.result;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.Arrays;
import java.util.List;

/**
 * Scores one betting game of a round into its GameDetail: the hole points of each player, then
 * the totals (and coins, at the game's coins per point, when coins are tracked).
 */
public abstract class GameProcessor {

    protected final Round round;

    protected GameProcessor(Round round) {
        this.round = round;
    }

    protected abstract GameDetail getGameDetail();

    protected abstract GameSetting getGameSetting();

    /** Scores one hole into the detail's hole points. */
    protected abstract void processHole(Round round, int holeIndex, GameResult gameResult);

    public abstract Game getGame();

    /**
     * Scores the round: the state is cleared, then scoreHoles runs; when it answers false each
     * hole of the game goes through processHole and the totals are added up from the hole points.
     */
    public GameDetail process(GameResult gameResult) {
        clearState();
        if (!scoreHoles(round, gameResult)) {
            GameDetail detail = getGameDetail();
            GameSetting setting = getGameSetting();
            for (int holeIndex = round.getGameStartingHoleIndex(); holeIndex < getGameEndIndex(); holeIndex++) {
                processHole(round, holeIndex, gameResult);
            }
            for (int playerIndex = 0; playerIndex < detail.getPlayerCount(); playerIndex++) {
                int points = 0;
                for (int holeIndex = round.getGameStartingHoleIndex(); holeIndex < getGameEndIndex(); holeIndex++) {
                    points += detail.getPlayerPoint(playerIndex, holeIndex);
                }
                detail.addTotalPoints(playerIndex, points);
                if (detail.hasGamble()) {
                    detail.addTotalMoney(playerIndex, points * setting.getCoinsPerPoint());
                }
            }
        }
        return getGameDetail();
    }

    /**
     * Scores the whole round at once; true when it did, false to have every hole go through
     * processHole.
     */
    protected boolean scoreHoles(Round round, GameResult gameResult) {
        return false;
    }

    /** Zeroes the totals (and coins) before the round is scored again. */
    protected void clearState() {
        GameDetail detail = getGameDetail();
        Arrays.fill(detail.totalPoints, 0);
        if (detail.hasGamble()) {
            Arrays.fill(detail.totalMoneys, 0);
        }
    }

    /** The index after the game's last hole: the game runs to the round's last hole. */
    protected int getGameEndIndex() {
        return round.getHoleCount();
    }

    /** The game's last hole, the one that can be played double or nothing. */
    protected boolean isDoubleOrNothingHole(int holeIndex) {
        return holeIndex == getGameEndIndex() - 1;
    }

    /** Gives every player of the group the same points on the hole. */
    protected void setGroupPoints(int holeIndex, List<Integer> group, int points) {
        for (int playerIndex : group) {
            getGameDetail().setPlayerPoint(playerIndex, holeIndex, points);
        }
    }

    /** The winners take the hole's points, the losers lose them. */
    protected void awardHole(int holeIndex, List<Integer> winners, List<Integer> losers, int points) {
        resetHolePoints(holeIndex);
        setGroupPoints(holeIndex, winners, points);
        setGroupPoints(holeIndex, losers, -points);
    }

    /** The hole counts for nobody. */
    protected void resetHolePoints(int holeIndex) {
        getGameDetail().clearPlayerPoints(holeIndex);
    }
}
