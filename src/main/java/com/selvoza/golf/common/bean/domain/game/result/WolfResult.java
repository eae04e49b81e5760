/*
 * Records per-hole wolf or hunter outcomes and running point totals for a Wolf betting game. For
 * each hole with a wolf record, updateResult finds the better side and looks up award points in
 * the setting by wolf type and side. It stores a per-player WolfTypeAndPoints entry and adds the
 * winner's award to the total, in and out sums. It also posts a zero-sum point change per player
 * through the base class. Holes without a record are skipped, and a hole with no better side
 * stores zero entries for everyone.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.WolfRecord;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class WolfResult extends GameResult {
    private static final long serialVersionUID = 1L;

    /**
     * UNKNOWN is rejected by WolfTypeAndPoints.wolfPoints and counts as neither wolf nor hunter.
     */
    public enum WolfType {
        UNKNOWN,
        BLIND_WOLF,
        LONE_WOLF,
        WOLF_PACK
    }

    /**
     * Role and award per player and hole; null where the player has no entry.
     */
    private List<List<WolfTypeAndPoints>> playerWolfTypeAndPoints;
    /**
     * Running sums per player of winner awards only; losses are not subtracted here. The in and
     * out sums split the total by isIn for the hole.
     */
    private List<Integer> totalWolfPointsOfPlayers;
    private List<Integer> totalInWolfPointsOfPlayers;
    private List<Integer> totalOutWolfPointsOfPlayers;

    public WolfResult(Round round, BettingGame bettingGame) {
        super(bettingGame.getLocalId(), round);
        Preconditions.checkArgument(bettingGame.getGame() == Game.WOLF);

        playerWolfTypeAndPoints = ListUtils.repeatedGrid(null, round.getPlayerCount(),
                round.getHoleCount());
        totalWolfPointsOfPlayers = CollectionUtils.repeatedCopies(0, round.getPlayerCount());
        totalInWolfPointsOfPlayers = CollectionUtils.repeatedCopies(0, round.getPlayerCount());
        totalOutWolfPointsOfPlayers = CollectionUtils.repeatedCopies(0, round.getPlayerCount());
    }

    /**
     * A hunter's award is the general lookup with forWolf false and the wolf outcome inverted.
     */
    private int getHunterAwardPoint(WolfSetting wolfSetting, WolfType wolfType,
            boolean hunterWin) {
        return getPlayerAwardPoint(wolfSetting, wolfType, false, !hunterWin);
    }

    /**
     * Returns 0 whenever the side asked about lost: wolfWin ^ forWolf is true exactly when the
     * wolf lost and the wolf's award is asked, or the wolf won and a hunter's award is asked.
     * Otherwise it returns the setting's winner award for the wolf type and side, and UNKNOWN
     * gives 0.
     */
    private int getPlayerAwardPoint(WolfSetting wolfSetting, WolfType wolfType,
            boolean forWolf, boolean wolfWin) {
        if (wolfWin ^ forWolf) {
            return 0;
        }

        int awardPoint = 0;
        switch (wolfType) {
            case BLIND_WOLF:
                if (forWolf) {
                    awardPoint = wolfSetting.getBlindWolfWolfWinnerAwardPoints();
                } else {
                    awardPoint = wolfSetting.getBlindWolfHunterWinnerAwardPoints();
                }
                break;
            case LONE_WOLF:
                if (forWolf) {
                    awardPoint = wolfSetting.getLoneWolfWolfWinnerAwardPoints();
                } else {
                    awardPoint = wolfSetting.getLoneWolfHunterWinnerAwardPoints();
                }
                break;
            case WOLF_PACK:
                if (forWolf) {
                    awardPoint = wolfSetting.getWolfPackWolfWinnerAwardPoints();
                } else {
                    awardPoint = wolfSetting.getWolfPackHunterWinnerAwardPoints();
                }
                break;
        }

        return awardPoint;
    }

    private int getWolfAwardPoint(WolfSetting wolfSetting, WolfType wolfType, boolean wolfWin) {
        return getPlayerAwardPoint(wolfSetting, wolfType, true, wolfWin);
    }

    /**
     * An existing entry is reused with its type set to null, since a null type is what marks a
     * hunter.
     */
    private void updateHunterPoints(int playerIndex, int holeIndex, int negativePoints) {
        WolfTypeAndPoints wolf = playerWolfTypeAndPoints.get(playerIndex).get(holeIndex);
        if (wolf == null) {
            playerWolfTypeAndPoints.get(playerIndex).set(holeIndex,
                    WolfTypeAndPoints.hunterPoints(negativePoints));
        } else {
            wolf.setWolfType(null);
            wolf.setPoints(negativePoints);
        }
    }

    /**
     * Adds points to the overall total and to either the in or the out total, chosen by isIn for
     * the given index.
     */
    private void updatePlayerTotalWolfPoints(int playerIndex, int points, int holeIndex) {
        totalWolfPointsOfPlayers.set(playerIndex, totalWolfPointsOfPlayers.get(playerIndex) + points);
        if (isIn(holeIndex)) {
            totalInWolfPointsOfPlayers.set(playerIndex, totalInWolfPointsOfPlayers.get(playerIndex)
                    + points);
        } else {
            totalOutWolfPointsOfPlayers.set(playerIndex, totalOutWolfPointsOfPlayers.get(playerIndex)
                    + points);
        }
    }

    /**
     * Creates the wolf entry, or overwrites type and points of an existing one.
     */
    private void updateWolfPoints(int playerIndex, int holeIndex, WolfType wolfType,
            int awardPoints) {
        WolfTypeAndPoints wolf = playerWolfTypeAndPoints.get(playerIndex).get(holeIndex);
        if (wolf == null) {
            playerWolfTypeAndPoints.get(playerIndex).set(holeIndex,
                    WolfTypeAndPoints.wolfPoints(wolfType, awardPoints));
        } else {
            wolf.setWolfType(wolfType);
            wolf.setPoints(awardPoints);
        }
    }

    @Override
    protected void clearAndFix(int clearStartingIndex, int holeCount, BettingGame bettingGame) {
        ListUtils.fillGridRows(playerWolfTypeAndPoints, null, clearStartingIndex, holeCount);
        ListUtils.fillTo(totalWolfPointsOfPlayers, 0, clearStartingIndex);
        ListUtils.fillTo(totalInWolfPointsOfPlayers, 0, clearStartingIndex);
        ListUtils.fillTo(totalOutWolfPointsOfPlayers, 0, clearStartingIndex);
    }

    @Override
    public Game getGame() {
        return Game.WOLF;
    }

    public WolfTypeAndPoints getPlayerWolfTypeAndPoints(int playerIndex, int holeIndex) {
        return GameResult.getByPlayerIndexAndHoleIndex(
                playerWolfTypeAndPoints, playerIndex, holeIndex);
    }

    public int getTotalInWolfPoints(int playerIndex) {
        return GameResult.getByIndex(totalInWolfPointsOfPlayers, playerIndex);
    }

    public int getTotalOutWolfPoints(int playerIndex) {
        return GameResult.getByIndex(totalOutWolfPointsOfPlayers, playerIndex);
    }

    public int getTotalWolfPoints(int playerIndex) {
        return GameResult.getByIndex(totalWolfPointsOfPlayers, playerIndex);
    }

    @Override
    protected void updateResult(ResultContext resultContext, Round round, BettingGame bettingGame,
            int lastHoleIndex) {
        BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
        BettingGameRecord bettingGameRecord = bettingGame.getBettingGameRecord();
        WolfSetting wolfSetting = (WolfSetting) bettingGameSetting.getGameSetting();
        // Holes without a wolf record are skipped, leaving their stored entries as they are.
        for (int holeIndex = bettingGameSetting.getStartingHoleIndex(); holeIndex
                <= lastHoleIndex; ++holeIndex) {
            WolfRecord wolfRecord = bettingGameRecord.getWolfRecord(holeIndex);
            if (wolfRecord == null) {
                continue;
            }

            Set<Integer> wolvesIndexes = wolfRecord.getWolfs();
            // Both sides must be non-empty; hunters are taken from the betting players not among
            // the wolves.
            Preconditions.checkState(CollectionUtils.isNotEmpty(wolvesIndexes));
            Set<Integer> huntersIndexes = wolfRecord.getHunters(
                    bettingGameSetting.getPlayerIndexes());
            Preconditions.checkState(CollectionUtils.isNotEmpty(huntersIndexes));
            WolfType wolfType = wolfRecord.getWolfType();

            StrokeInfo bestStrkeInfo = getWinTeamStroke(holeIndex,
                    round.getHoleRecords().get(holeIndex), wolfSetting.getTeamScoreOfTheHole(),
                    wolvesIndexes, huntersIndexes);
            // A null best side is treated as a tie: every player gets a zero entry and no points
            // are posted.
            if (bestStrkeInfo == null) {
                for (int wolfIndex : wolvesIndexes) {
                    updateWolfPoints(wolfIndex, holeIndex, wolfType, 0);
                }
                for (int hunterIndex : huntersIndexes) {
                    updateHunterPoints(hunterIndex, holeIndex, 0);
                }
                continue;
            }

            // A teamOrPlayerIndex of 0 is read as a wolves win; any other value counts as a
            // hunters win.
            boolean wolfWin = (bestStrkeInfo.teamOrPlayerIndex == 0);
            boolean hunterWin = !wolfWin;
            int wolfAwardPoint = getWolfAwardPoint(wolfSetting, wolfType, wolfWin);
            int hunterAwardPoint = getHunterAwardPoint(wolfSetting, wolfType, hunterWin);
            // Posted changes are zero-sum: each winner gets one award per opponent, and each loser
            // pays the winner award once per winner. Example with one lone wolf, three hunters, a
            // wolf award of 2 and a hunter award of 1. A wolf win posts +6 to the wolf and -2 to
            // each hunter; a hunter win posts +1 to each hunter and -3 to the wolf.
            int wolfAwardPointAtHole = wolfWin ? wolfAwardPoint * huntersIndexes.size()
                    : -hunterAwardPoint * huntersIndexes.size();
            int hunterAwardPointAtHole = !wolfWin ? hunterAwardPoint * wolvesIndexes.size()
                    : -wolfAwardPoint * wolvesIndexes.size();
            int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, holeIndex);

            // Stored entries and running totals hold only the winning side's award; losers record
            // 0.
            int wolfAwardPoints = wolfWin ? wolfAwardPoint * huntersIndexes.size() : 0;
            for (int wolfIndex : wolvesIndexes) {
                updateWolfPoints(wolfIndex, holeIndex, wolfType, wolfAwardPoints);
                updatePlayerTotalWolfPoints(wolfIndex, wolfAwardPoints, courseHoleIndex);
                setPointForPlayerAtHole(holeIndex, wolfIndex, wolfAwardPointAtHole,
                        wolfSetting, courseHoleIndex);
            }

            int hunterAwardPoints = !wolfWin ? hunterAwardPoint * wolvesIndexes.size() : 0;
            for (int hunterIndex : huntersIndexes) {
                updateHunterPoints(hunterIndex, holeIndex, hunterAwardPoints);
                updatePlayerTotalWolfPoints(hunterIndex, hunterAwardPoints, courseHoleIndex);
                setPointForPlayerAtHole(holeIndex, hunterIndex, hunterAwardPointAtHole,
                        wolfSetting, courseHoleIndex);
            }
        }

    }

    /**
     * Role and points of one player on one hole; a null type marks a hunter.
     */
    public static class WolfTypeAndPoints implements Serializable {
        private static final long serialVersionUID = 1L;

        private WolfType wolfType;
        private int points;

        private WolfTypeAndPoints(WolfType wolfType, int points) {
            this.wolfType = wolfType;
            this.points = points;
        }

        public static WolfTypeAndPoints hunterPoints(int points) {
            return new WolfTypeAndPoints(null, points);
        }

        public static WolfTypeAndPoints wolfPoints(WolfType wolfType, int points) {
            Preconditions.checkArgument(wolfType != null && wolfType != WolfType.UNKNOWN);
            return new WolfTypeAndPoints(wolfType, points);
        }

        public int getPoints() {
            return points;
        }

        public WolfType getWolfType() {
            return wolfType;
        }

        public boolean isHunter() {
            return wolfType == null;
        }

        public boolean isWolf() {
            return wolfType != null && wolfType != WolfType.UNKNOWN;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setWolfType(WolfType wolfType) {
            this.wolfType = wolfType;
        }
    }
}
