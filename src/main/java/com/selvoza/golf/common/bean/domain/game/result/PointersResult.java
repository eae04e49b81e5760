/*
 * Scores a two-team Pointers game in which each hole won is worth that hole's press rate.
 * updateResult first fills pressRatesOfHoles from the starting hole to the last updated hole,
 * using a fixed schedule for automatic presses or the game record for manual ones. A second pass
 * gives each scored hole's rate to the winning team through setPointsForTeamsAtHole.
 * getDoubleOrNothingPoints reads back the per-hole points that this scoring produced.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;
import java.util.Set;

public class PointersResult extends GameResult {

    private static final long serialVersionUID = 1L;

    /**
     * The multiplier for each round hole; it starts at 1 for every hole.
     */
    List<Integer> pressRatesOfHoles;

    public PointersResult(Round round, BettingGame game) {
        super(game.getLocalId(), round);
        Preconditions.checkNotNull(game.getGame() == Game.POINTERS);
        pressRatesOfHoles = CollectionUtils.newFilledList(1, round.getHoleCount());
    }

    @Override
    protected void clearAndFix(int fromHoleIndex, int toHoleIndex, BettingGame game) {
        ListUtils.resetList(pressRatesOfHoles, 1, toHoleIndex);
    }

    /**
     * Adds up one player's points from the starting hole up to, but not including, the lesser of
     * toHoleIndex and the ending hole, and returns the absolute value. For example, points +2, -1,
     * +3 give 4. The player is the first one returned by the set's iterator, so the set must not
     * be empty.
     */
    public int getDoubleOrNothingPoints(BettingGameSetting bettingGameSetting, int toHoleIndex) {
        int holeIndex = Math.min(toHoleIndex, bettingGameSetting.getEndingHoleIndex());
        int playerIndex = bettingGameSetting.getPlayerIndexes().iterator().next();
        int points = 0;
        for (int curHoleIndex = bettingGameSetting.getStartingHoleIndex(); curHoleIndex < holeIndex; curHoleIndex++) {
            points += getPoint(playerIndex, curHoleIndex);
        }
        return Math.abs(points);
    }

    @Override
    public Game getGame() {
        return Game.POINTERS;
    }

    public int getPressRate(int holeIndex) {
        return getByIndex(pressRatesOfHoles, holeIndex);
    }

    @Override
    protected void updateResult(ResultContext ctx, Round round, BettingGame bettingGame,
            int lastUpdatedHoleIndex) {
        BettingGameSetting setting = bettingGame.getBettingGameSetting();
        // Pointers is scored only between two teams; in any other mode nothing is recorded.
        if (!setting.isTeamMode()) {
            return;
        }
        final Set<Integer> team1 = setting.getTeam1();
        Preconditions.checkNotNull(team1);
        final Set<Integer> team2 = setting.obtainTeam2();
        BettingGameRecord record = bettingGame.getBettingGameRecord();

        PointersSetting gameSetting = (PointersSetting) setting.getGameSetting();
        // The rate carries from hole to hole within this pass.
        int pressRate = 1;
        // analyze the press
        int count = 0;
        for (int curHoleIndex = setting.getStartingHoleIndex(); curHoleIndex <= lastUpdatedHoleIndex; curHoleIndex++) {
            if (gameSetting.getPressType() == GameSetting.PressType.AUTO) {
                int relativeHoleIndex = curHoleIndex - setting.getStartingHoleIndex();
                // For an automatic press, the rate steps up every pressHoles holes after the
                // start. For example, with pressHoles 3 and start 0, holes 0-2 get 1, holes 3-5
                // get 2 and holes 6-8 get 4 with PRESS_1248, or 1, 2, 3 otherwise.
                if (relativeHoleIndex > 0
                        && relativeHoleIndex % gameSetting.getPressHoles() == 0) {
                    if (gameSetting.getPressAccelerator() == PointersSetting.PressAccelerator.PRESS_1248) {
                        pressRate *= 2;
                    } else {
                        pressRate++;
                    }
                }
            } else {
                boolean isPressed = record.isPressed(curHoleIndex);
                HoleRecord holeRecord = round.getHoleRecord(curHoleIndex);
                int manualPressRate = record.getPressRateForManual(curHoleIndex);
                // Version 0 records: when a press has no stored rate, the n-th press sets the rate
                // to 2^n with PRESS_1248 or to n otherwise. A press with a stored rate resets the
                // rate to 1. A hole with no press takes the stored manual rate of the previous
                // round hole, or 1 on hole 0.
                if (holeRecord.getVersion() == 0) {
                    if (isPressed) {
                        count++;
                        if (manualPressRate == 0) {
                            // press type is 1,2,4,8
                            if (gameSetting.getPressAccelerator() == PointersSetting.PressAccelerator.PRESS_1248) {
                                pressRate = 1 << count;
                            } else {
                                // press type is 1, 2, 3, 4,...
                                pressRate = count;
                            }
                        } else {
                            pressRate = 1;
                        }
                    } else {
                        if (curHoleIndex > 0) {
                            pressRate = record.getPressRateForManual(curHoleIndex - 1);
                        } else {
                            pressRate = 1;
                        }
                    }
                } else {
                    // newer record version
                    if (isPressed && manualPressRate > 0) {
                        pressRate = manualPressRate;
                    } else {
                        pressRate = 1;
                    }
                }
            }
            pressRatesOfHoles.set(curHoleIndex, pressRate);
        }
        // now start calculating points
        for (int curHoleIndex = setting.getStartingHoleIndex(); curHoleIndex <= lastUpdatedHoleIndex; curHoleIndex++) {
            int holeLastPressPointers = 0;
            // With manual presses, every updated hole is scored at once. With automatic presses,
            // only holes every player has finished are scored.
            if (gameSetting.getPressType() == GameSetting.PressType.MANUAL
                    || curHoleIndex <= lastContinuousHoleIndex) {
                // when pressing is manual, we do not need to wait for all
                // the player to finish the given hole
                HoleRecord holeRecord = round.getHoleRecord(curHoleIndex);
                StrokeInfo teamStroke = getWinTeamStroke(curHoleIndex, holeRecord, gameSetting
                        .getTeamScoreOfTheHole(), team1, team2);
                if (teamStroke != null) {
                    int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, curHoleIndex);
                    holeLastPressPointers = pressRatesOfHoles.get(curHoleIndex);
                    // negate it if team2 wins
                    if (teamStroke.teamOrPlayerIndex != 0) {
                        holeLastPressPointers = -holeLastPressPointers;
                    }
                    setPointsForTeamsAtHole(curHoleIndex, team1, team2, holeLastPressPointers,
                            gameSetting, courseHoleIndex);
                }
            }
        }
    }

}
