/*
 * Tracks the points typed in by hand for each player and hole of a manual-points betting game, and
 * turns them into settled points. updateResult walks from the setting's starting hole to the last
 * updated hole. It copies each nonzero entry into a per-hole grid and adds it to a running total
 * and, depending on the course hole, to an out or in subtotal. It then passes each player's
 * difference against the other players to setPointForPlayerAtHole. The totals are built by
 * addition, so clearAndFix must zero them before holes are walked again.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.ManualPointsRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;
import java.util.Set;

public class ManualPointsResult extends GameResult {

    private static final long serialVersionUID = 1L;

    /**
     * Indexed as [playerIndex][roundHoleIndex]; a cell stays 0 unless that player had a nonzero
     * entry on that hole.
     */
    List<List<Integer>> playerManualPointsOfHoles;
    List<Integer> totalManualPointsOfPlayers;
    /**
     * The out and in lists exist only while needOut() or needIn() holds, and are null otherwise.
     */
    List<Integer> outManualPointsOfPlayers;
    List<Integer> inManualPointsOfPlayers;

    /**
     * All lists are sized from the round's player and hole counts, so indexes from the setting
     * must fall inside those bounds.
     */
    public ManualPointsResult(Round round, BettingGame game) {
        super(game.getLocalId(), round);
        Preconditions.checkNotNull(game.getGame() == Game.MANUAL_POINTS);

        this.playerManualPointsOfHoles = ListUtils
                .newFilledLists(0, round.getPlayerCount(), round.getHoleCount());
        this.totalManualPointsOfPlayers = CollectionUtils.newFilledList(0, round
                .getPlayerCount());
        if (needOut()) {
            this.outManualPointsOfPlayers = CollectionUtils.newFilledList(0, round
                    .getPlayerCount());
        }
        if (needIn()) {
            this.inManualPointsOfPlayers = CollectionUtils.newFilledList(0, round
                    .getPlayerCount());
        }
    }

    /**
     * Returns the sum of the player's entry minus each other listed player's entry. For example,
     * with entries 3, 1 and 2 for players 0, 1 and 2, player 0 gets (3-1)+(3-2)=3, player 1 gets
     * -3 and player 2 gets 0. The values over all listed players therefore add up to zero.
     */
    private int getPoint(int playerIndex, ManualPointsRecord manualPointsRecord,
            Set<Integer> playerIndexes) {
        int point = manualPointsRecord.getPoints().get(playerIndex);
        int pointDelta = 0;
        for (final int curPlayerIndex : playerIndexes) {
            if (curPlayerIndex != playerIndex) {
                pointDelta += (point - manualPointsRecord.getPoints().get(curPlayerIndex));
            }
        }
        return pointDelta;
    }

    @Override
    protected void clearAndFix(int fromHoleIndex, int toHoleIndex, BettingGame game) {
        ListUtils.resetLists(playerManualPointsOfHoles, 0, fromHoleIndex, toHoleIndex);
        ListUtils.resetList(totalManualPointsOfPlayers, 0, fromHoleIndex);
        // The out and in lists are rebuilt or dropped according to the current needOut/needIn, so
        // a changed setting takes effect on the next pass.
        if (needOut()) {
            outManualPointsOfPlayers = ListUtils.resetList(outManualPointsOfPlayers, 0,
                    fromHoleIndex);
        } else {
            outManualPointsOfPlayers = null;
        }
        if (needIn()) {
            inManualPointsOfPlayers = ListUtils.resetList(inManualPointsOfPlayers, 0, fromHoleIndex);
        } else {
            inManualPointsOfPlayers = null;
        }
    }

    @Override
    public Game getGame() {
        return Game.MANUAL_POINTS;
    }

    public int getInManualPoints(int playerIndex) {
        return getByIndex(inManualPointsOfPlayers, playerIndex);
    }

    public int getManualPoint(int playerIndex, int holeIndex) {
        return getByPlayerIndexAndHoleIndex(playerManualPointsOfHoles, playerIndex, holeIndex);
    }

    public int getOutManualPoints(int playerIndex) {
        return getByIndex(outManualPointsOfPlayers, playerIndex);
    }

    public int getTotalManualPoints(int playerIndex) {
        return getByIndex(totalManualPointsOfPlayers, playerIndex);
    }

    @Override
    protected void updateResult(ResultContext ctx, Round round, BettingGame bettingGame,
            int lastUpdatedHoleIndex) {
        final BettingGameSetting setting = bettingGame.getBettingGameSetting();
        final BettingGameRecord record = bettingGame.getBettingGameRecord();
        final int startingHoleIndex = setting.getStartingHoleIndex();
        // The range is inclusive of lastUpdatedHoleIndex. A hole with no record is skipped
        // entirely, including its settlement.
        for (int curHoleIndex = startingHoleIndex; curHoleIndex <= lastUpdatedHoleIndex; curHoleIndex++) {
            ManualPointsRecord manualPointsRecord = record.getManualPointsRecord(curHoleIndex);
            if (manualPointsRecord != null) {
                int courseHoleIndex = round.getCourseHoleIndexByHoleIndex(curHoleIndex);
                for (int playerIndex : setting.getPlayerIndexes()) {
                    int point = manualPointsRecord.getPoints().get(playerIndex);
                    // A zero entry leaves the grid cell at its reset value and the totals
                    // unchanged.
                    if (point != 0) {
                        playerManualPointsOfHoles.get(playerIndex).set(curHoleIndex, point);
                        totalManualPointsOfPlayers.set(playerIndex, totalManualPointsOfPlayers
                                .get(playerIndex) + point);
                        // Out versus in is decided by the course hole index rather than the round
                        // hole index. A hole that is neither counts only toward the total.
                        if (isOut(courseHoleIndex)) {
                            outManualPointsOfPlayers.set(playerIndex,
                                    outManualPointsOfPlayers.get(playerIndex) + point);
                        } else if (isIn(courseHoleIndex)) {
                            inManualPointsOfPlayers.set(playerIndex,
                                    inManualPointsOfPlayers.get(playerIndex) + point);
                        }
                    }
                    // Settlement runs for every listed player, even one whose own entry is zero,
                    // because the differential also depends on the other players' entries.
                    setPointForPlayerAtHole(curHoleIndex, playerIndex, getPoint(playerIndex,
                            manualPointsRecord, setting.getPlayerIndexes()), setting
                            .getGameSetting(), courseHoleIndex);
                }
            }
        }
    }

}
