/*
 * Accumulates per-player points and coin amounts for one betting game over a golf round, as a base
 * that concrete game types extend. update checks its inputs and can zero every table. It then
 * scans the game's hole range to find how far holes are finished without a gap, refreshes giving
 * strokes when the game supports them, and hands off to the subclass's updateResult. Subclasses
 * score holes with the net-stroke helpers and record outcomes through the point setters, which
 * keep hole cells, totals and out/in subtotals in step. Out and in subtotals exist only when the
 * round asks for them, and needOut and needIn report that by the lists' nullness.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameGivingStrokeUtil;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * Tables are indexed by player first. Per-hole tables are player by round hole, and the
 * to-other-player tables are player by player, where row i column j accumulates player i's point
 * difference against player j. Subclasses supply clearAndFix, getGame and updateResult; update is
 * final, so they cannot change the order of reset, hole scan and giving-stroke refresh.
 */
public abstract class GameResult implements Serializable, WithLocalId<LocalBettingGameId> {
    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The local id of the betting game for the result.
     */
    protected LocalBettingGameId localBettingGameId;

    /**
     * The total points of the players.
     */
    protected List<Integer> totalPointsOfPlayers;

    /**
     * The points of the players at each hole.
     */
    protected List<List<Integer>> playerPointsOfHoles;

    /**
     * The total moneys of the players.
     */
    protected List<Integer> totalMoneysOfPlayers;

    /**
     * The monies of the players at each hole.
     */
    protected List<List<Integer>> playerMoneysOfHoles;

    /**
     * The giving strokes of the players at each hole.
     */
    protected List<List<Integer>> playerGivingStrokesOfHoles;

    /**
     * The last continuous in hole index, -1 if none.
     */
    private int lastInContinuousHoleIndex;

    /**
     * The last continuous out hole index, -1 if none.
     */
    private int lastOutContinuousHoleIndex;

    /**
     * The last continuous hole index, -1 if none.
     */
    protected int lastContinuousHoleIndex;

    /**
     * The out points of the players.
     */
    protected List<Integer> outPointsOfPlayers;

    /**
     * The out moneys of the players.
     */
    protected List<Integer> outMoneysOfPlayers;

    /**
     * The in points of the players.
     */
    protected List<Integer> inPointsOfPlayers;

    /**
     * The in moneys of the players.
     */
    protected List<Integer> inMoneysOfPlayers;

    /**
     * The total points to other players.
     */
    protected List<List<Integer>> totalPointsToOtherPlayers;

    /**
     * The total moneys to other players.
     */
    protected List<List<Integer>> totalMoneysToOtherPlayers;

    /**
     * Every list is sized from the round and filled with zeros, and the three continuity markers
     * start at -1, meaning no finished hole yet.
     */
    public GameResult(LocalBettingGameId localBettingGameId, Round round) {
        Preconditions.checkNotNull(round);

        int playerCount = round.getPlayerCount();
        int roundHoleCount = round.getHoleCount();
        this.localBettingGameId = localBettingGameId;

        totalPointsOfPlayers = CollectionUtils.repeat(0, playerCount);
        playerPointsOfHoles = ListUtils.repeatedGrid(0, playerCount, roundHoleCount);
        totalMoneysOfPlayers = CollectionUtils.repeat(0, playerCount);
        playerMoneysOfHoles = ListUtils.repeatedGrid(0, playerCount, roundHoleCount);
        playerGivingStrokesOfHoles = ListUtils.repeatedGrid(0, playerCount, roundHoleCount);

        lastInContinuousHoleIndex = -1;
        lastOutContinuousHoleIndex = -1;
        lastContinuousHoleIndex = -1;

        // When the round does not need a side, its out or in lists stay null; the matching getters
        // then fail with a NullPointerException from getByIndex, so callers must only ask for a
        // side that is kept.
        if (round.needOut()) {
            outPointsOfPlayers = CollectionUtils.repeat(0, playerCount);
            outMoneysOfPlayers = CollectionUtils.repeat(0, playerCount);
        }

        if (round.needIn()) {
            inPointsOfPlayers = CollectionUtils.repeat(0, playerCount);
            inMoneysOfPlayers = CollectionUtils.repeat(0, playerCount);
        }

        // Square player-by-player grids; when filled through setPointsToOtherPlayersForTeamsAtHole
        // the diagonal stays zero because a player is never scored against itself.
        totalPointsToOtherPlayers = ListUtils.repeatedGrid(0, playerCount, playerCount);
        totalMoneysToOtherPlayers = ListUtils.repeatedGrid(0, playerCount, playerCount);
    }

    /**
     * Adds sourceList element by element into the chosen row in place, and the source must match
     * the row length. Example: row [0,2,0] plus [0,-1,3] becomes [0,1,3].
     */
    private void addToRowFor2DList(List<List<Integer>> targetList, List<Integer> sourceList, int targetRow) {
        List<Integer> row = targetList.get(targetRow);
        Preconditions.checkArgument(row.size() == sourceList.size());
        for (int i = 0; i < row.size(); i++) {
            row.set(i, row.get(i) + sourceList.get(i));
        }
    }

    /**
     * Bounds-checked read: an out-of-range index fails with IllegalArgumentException rather than
     * IndexOutOfBoundsException.
     */
    protected static <T> T getByIndex(List<T> list, int index) {
        Preconditions.checkArgument(index >= 0 && index < list.size());
        return list.get(index);
    }

    /**
     * Checks the player index, then the hole index against that player's own row length; a null
     * row is reported as IllegalStateException.
     */
    protected static <T> T getByPlayerIndexAndHoleIndex(List<List<T>> list, int playerIndex, int holeIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < list.size());
        Preconditions.checkArgument(holeIndex >= 0);
        List<T> holePoints = list.get(playerIndex);
        Preconditions.checkState(holePoints != null);
        Preconditions.checkArgument(holeIndex < holePoints.size());
        return holePoints.get(holeIndex);
    }

    /**
     * Same checks as the hole lookup, with the second index bounded by the row length, which is
     * the player count for the square grids.
     */
    protected static <T> T getByPlayerIndexAndPlayerIndex(List<List<T>> list, int playerIndex, int otherPlayerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < list.size());
        List<T> holePoints = list.get(playerIndex);
        Preconditions.checkState(holePoints != null);
        Preconditions.checkArgument(otherPlayerIndex >= 0 && otherPlayerIndex < holePoints.size());
        return holePoints.get(otherPlayerIndex);
    }

    /**
     * Builds a new list and leaves the input unchanged, multiplying each entry by the
     * coins-per-point rate, so points [2,-1] at 5 coins per point become [10,-5].
     */
    private List<Integer> pointListToMoneyList(List<Integer> pointList, GameSetting gameSetting) {
        List<Integer> result = Lists.newArrayListWithCapacity(pointList.size());
        for (int i = 0; i < pointList.size(); i++) {
            result.add(pointList.get(i) * gameSetting.getCoinsPerPoint());
        }

        return result;
    }

    /**
     * Replaces the whole giving-stroke grid with one computed by GameGivingStrokeUtil. Each early
     * return keeps the current grid, which after a clean update is all zeros: an empty hole range,
     * no stroke setting, strokes disabled, or no calculation mode.
     */
    private void updateGivingStrokes(ResultContext resultContext, Round round, Tournament tournament,
            BettingGameSetting bettingGameSetting) {
        int startingHoleIndex = bettingGameSetting.getStartingHoleIndex();
        int endingHoleIndex = bettingGameSetting.getEndingHoleIndex();
        if (startingHoleIndex > endingHoleIndex) {
            return;
        }
        GivingStrokeSetting2 givingStrokeSetting = bettingGameSetting.getGivingStrokeSetting();
        if (givingStrokeSetting == null) {
            return;
        }
        if (!bettingGameSetting.isEnableGivingStroke()) {
            return;
        }

        GivingStrokeSetting2.CalculationMode mode = givingStrokeSetting.getCalculationMode();
        if (mode == null) {
            return;
        }
        // Player and relative handicap modes share one helper and differ only in the final flag;
        // any other mode falls back to the plain player-handicap calculation.
        if (mode == GivingStrokeSetting2.CalculationMode.PLAYER_HANDICAP) {
            playerGivingStrokesOfHoles = GameGivingStrokeUtil.computePlayerGivingStrokesByPlayerHandicap(resultContext,
                    round, tournament, false);
        } else if (mode == GivingStrokeSetting2.CalculationMode.MANUAL) {
            playerGivingStrokesOfHoles = GameGivingStrokeUtil.computeGivingStrokesWithManualStrokes(round,
                    givingStrokeSetting.getManualStrokes());
        } else if (mode == GivingStrokeSetting2.CalculationMode.RELATIVE_HANDICAP) {
            playerGivingStrokesOfHoles = GameGivingStrokeUtil.computePlayerGivingStrokesByPlayerHandicap(resultContext,
                    round, tournament, true);
        } else {
            playerGivingStrokesOfHoles = GameGivingStrokeUtil.computePlayerGivingStrokesByPlayerHandicap(resultContext,
                    round, tournament, false);
        }
    }

    /**
     * The course hole index, not the round position, decides whether a hole counts as out or in.
     */
    protected int getCourseHoleIndexByHoleIndex(Round round, int holeIndex) {
        return round.getCourseHoleIndexByHoleIndex(holeIndex);
    }

    public int getGivingStrokeAtHole(int playerIndex, int holeIndex) {
        return getByPlayerIndexAndHoleIndex(playerGivingStrokesOfHoles, playerIndex, holeIndex);
    }

    /**
     * Needs in subtotals to be kept; otherwise the list is null and the lookup fails.
     */
    public int getInMoney(int playerIndex) {
        return getByIndex(inMoneysOfPlayers, playerIndex);
    }

    public int getInPoint(int playerIndex) {
        return getByIndex(inPointsOfPlayers, playerIndex);
    }

    public int getLastContinuousHoleIndex() {
        return lastContinuousHoleIndex;
    }

    public int getLastInContinuousHoleIndex() {
        return lastInContinuousHoleIndex;
    }

    public int getLastOutContinuousHoleIndex() {
        return lastOutContinuousHoleIndex;
    }

    public int getMoney(int playerIndex, int holeIndex) {
        return getByPlayerIndexAndHoleIndex(playerMoneysOfHoles, playerIndex, holeIndex);
    }

    public int getOutMoney(int playerIndex) {
        return getByIndex(outMoneysOfPlayers, playerIndex);
    }

    public int getOutPoint(int playerIndex) {
        return getByIndex(outPointsOfPlayers, playerIndex);
    }

    /**
     * Unlike getGivingStrokeAtHole this reads the grid directly, so a bad index throws
     * IndexOutOfBoundsException instead of IllegalArgumentException.
     */
    protected int getPlayerGivingStrokes(int playerIndex, int holeIndex) {
        return playerGivingStrokesOfHoles.get(playerIndex).get(holeIndex);
    }

    public int getPoint(int playerIndex, int holeIndex) {
        return getByPlayerIndexAndHoleIndex(playerPointsOfHoles, playerIndex, holeIndex);
    }

    /**
     * Reads the first player's row length, so it needs at least one player.
     */
    protected int getRoundHoleCount() {
        return playerPointsOfHoles.get(0).size();
    }

    /**
     * Nets each player's stroke by that player's giving strokes, tracking the lowest net (first
     * player wins ties), the highest (later player wins ties, since the test is >=) and their sum.
     * Which player wins a tie depends on the set's iteration order. A stroke of 0 from any member
     * returns null, so the hole is left unscored.
     */
    protected StrokeInfo getTeamStrokeWithGivingStroke(HoleRecord holeRecord, int teamIndex, Set<Integer> team,
            int holeIndex, GameSetting.TeamScoreOfTheHole teamScoreOfHole) {
        int totalSocre = 0;
        int bestStroke = Integer.MAX_VALUE;
        int bestPlayerIndex = -1;
        int worstStroke = 0;
        int worstPlayerIndex = -1;
        for (int playerIndex : team) {
            int stroke = holeRecord.getStroke(playerIndex);
            if (stroke == 0) {
                return null;
            }

            int newStroke = stroke - getGivingStrokeAtHole(playerIndex, holeIndex);
            if (newStroke < bestStroke) {
                bestStroke = newStroke;
                bestPlayerIndex = playerIndex;
            }
            if (newStroke >= worstStroke) {
                worstStroke = newStroke;
                worstPlayerIndex = playerIndex;
            }
            totalSocre += newStroke;
        }

        // Example with nets 4 and 6: ADD_SCORES_FROM_BOTH gives stroke 10. BETTER_SCORE_FROM_BOTH
        // keeps stroke -1 with best 4 and worst 6. Any other mode uses the best net 4 as the
        // stroke.
        if (teamScoreOfHole == GameSetting.TeamScoreOfTheHole.ADD_SCORES_FROM_BOTH) {
            return new StrokeInfo(teamIndex, totalSocre, bestPlayerIndex, worstPlayerIndex, bestStroke, worstStroke);
        } else if (teamScoreOfHole == GameSetting.TeamScoreOfTheHole.BETTER_SCORE_FROM_BOTH) {
            return new StrokeInfo(teamIndex, bestStroke, worstStroke, bestPlayerIndex, worstPlayerIndex);
        } else {
            return new StrokeInfo(teamIndex, bestStroke, bestPlayerIndex, worstPlayerIndex, bestStroke, worstStroke);
        }
    }

    /**
     * Female players are measured against the ladies' par, and everyone else, including a null
     * gender, against the men's par; a stroke of 5 on a par 4 gives +1.
     */
    protected int getToPar(int stroke, HoleInfo holeInfo, Gender gender) {
        int par = gender == Gender.FEMALE ? holeInfo.getLadiesPar() : holeInfo.getMenPar();
        int toPar = stroke - par;
        return toPar;
    }

    public int getTotalMoney(int playerIndex) {
        return getByIndex(totalMoneysOfPlayers, playerIndex);
    }

    public int getTotalMoneysToOtherPlayer(int defaultPlayerIndex, int otherPlayerIndex) {
        return getByPlayerIndexAndPlayerIndex(totalMoneysToOtherPlayers, defaultPlayerIndex, otherPlayerIndex);
    }

    public int getTotalPoint(int playerIndex) {
        return getByIndex(totalPointsOfPlayers, playerIndex);
    }

    public int getTotalPointsToOtherPlayer(int defaultPlayerIndex, int otherPlayerIndex) {
        return getByPlayerIndexAndPlayerIndex(totalPointsToOtherPlayers, defaultPlayerIndex, otherPlayerIndex);
    }

    /**
     * Finds the single player with the lowest net stroke. A zero stroke from anyone, or a tie for
     * lowest, yields null, so the hole has no individual winner. Example: strokes 5, 4, 4 with
     * giving strokes 0, 0, 1 net to 5, 4, 3, so the third player wins with 3; with no giving
     * strokes the two 4s tie and the result is null. An empty set returns index -1 with
     * Integer.MAX_VALUE.
     */
    protected StrokeInfo getWinPlayerStroke(int holeIndex, HoleRecord holeRecord, Set<Integer> team) {
        int bestStroke = Integer.MAX_VALUE;
        int winNum = 0;
        int winnerIndex = -1;
        for (int playerIndex : team) {
            int stroke = holeRecord.getStroke(playerIndex);
            if (stroke == 0) {
                return null;
            }

            int newStroke = stroke - getGivingStrokeAtHole(playerIndex, holeIndex);
            if (newStroke < bestStroke) {
                bestStroke = newStroke;
                // A new low resets the tie count to one; a later equal net raises it and makes the
                // result null.
                winNum = 1;
                winnerIndex = playerIndex;
            } else if (newStroke == bestStroke) {
                winNum++;
            }
        }

        if (winNum > 1) {
            return null;
        }
        return new StrokeInfo(winnerIndex, bestStroke);
    }

    /**
     * The returned StrokeInfo is labelled 0 for team 1 and 1 for team 2; null means one side has
     * an unrecorded stroke or the hole is halved.
     */
    protected StrokeInfo getWinTeamStroke(int holeIndex, HoleRecord holeRecord,
            GameSetting.TeamScoreOfTheHole teamScoreOfHole, Set<Integer> team1, Set<Integer> team2) {
        StrokeInfo stroke1 = getTeamStrokeWithGivingStroke(holeRecord, 0, team1, holeIndex, teamScoreOfHole);
        if (stroke1 == null) {
            return null;
        }

        StrokeInfo stroke2 = getTeamStrokeWithGivingStroke(holeRecord, 1, team2, holeIndex, teamScoreOfHole);
        if (stroke2 == null) {
            return null;
        }

        StrokeInfo winStroke = null;
        // In this mode a team wins only if it is worse on neither score: lower best and no higher
        // worst, or equal best and lower worst. Example: team 1 best 3 worst 5 against team 2 best
        // 4 worst 4 is split, so there is no winner.
        if (teamScoreOfHole == GameSetting.TeamScoreOfTheHole.BETTER_SCORE_FROM_BOTH) {
            if (stroke1.bestStroke < stroke2.bestStroke) {
                if (stroke1.worstStroke <= stroke2.worstStroke) {
                    winStroke = stroke1;
                }
            } else if (stroke1.bestStroke > stroke2.bestStroke) {
                if (stroke1.worstStroke >= stroke2.worstStroke) {
                    winStroke = stroke2;
                }
            } else {
                if (stroke1.worstStroke < stroke2.worstStroke) {
                    winStroke = stroke1;
                } else if (stroke1.worstStroke > stroke2.worstStroke) {
                    winStroke = stroke2;
                }
            }
        } else {
            // Other modes compare the single stroke value, which is the team total or the best
            // net; equal values give null.
            if (stroke1.stroke < stroke2.stroke) {
                winStroke = stroke1;
            } else if (stroke2.stroke < stroke1.stroke) {
                winStroke = stroke2;
            }
        }

        return winStroke;
    }

    /**
     * Course holes indexed 9 and above count as in, and only while in subtotals are kept; isOut
     * takes indexes below 9 the same way, so the two never both hold.
     */
    public boolean isIn(int courseHoleIndex) {
        return needIn() && courseHoleIndex >= 9;
    }

    protected boolean isLastRoundHole(int holeIndex) {
        return holeIndex == getRoundHoleCount() - 1;
    }

    public boolean isOut(int courseHoleIndex) {
        return needOut() && courseHoleIndex < 9;
    }

    protected boolean needIn() {
        return inPointsOfPlayers != null;
    }

    protected boolean needOut() {
        return outPointsOfPlayers != null;
    }

    /**
     * A zero point returns at once and leaves the hole cell as it was. Otherwise the hole cell is
     * overwritten while the total and the subtotal are added to. Calling twice for the same player
     * and hole therefore counts the point twice in the totals but once in the cell.
     */
    protected void setPointForPlayerAtHole(int holeIndex, int playerIndex, int point, GameSetting gameSetting,
            int courseHoleIndex) {
        if (point == 0) {
            return;
        }

        List<Integer> outPoint = null;
        List<Integer> outMoney = null;
        // outPoint and outMoney hold whichever subtotal applies, out or in; a course hole whose
        // side is not kept updates only the total and the hole cell.
        if (isOut(courseHoleIndex)) {
            outPoint = outPointsOfPlayers;
            outMoney = outMoneysOfPlayers;
        } else if (isIn(courseHoleIndex)) {
            outPoint = inPointsOfPlayers;
            outMoney = inMoneysOfPlayers;
        }

        totalPointsOfPlayers.set(playerIndex, totalPointsOfPlayers.get(playerIndex) + point);
        playerPointsOfHoles.get(playerIndex).set(holeIndex, point);
        if (outPoint != null) {
            outPoint.set(playerIndex, outPoint.get(playerIndex) + point);
        }

        // Coins are recorded only with coin tracking on; 3 points at 2 coins per point adds 6 to
        // the hole cell, the total and the subtotal.
        if (gameSetting.isEnableTrackingWithCoins()) {
            int money = point * gameSetting.getCoinsPerPoint();
            totalMoneysOfPlayers.set(playerIndex, totalMoneysOfPlayers.get(playerIndex) + money);
            playerMoneysOfHoles.get(playerIndex).set(holeIndex, money);
            if (outMoney != null) {
                outMoney.set(playerIndex, outMoney.get(playerIndex) + money);
            }
        }
    }

    /**
     * Zero-sum split: team 1 gets point and team 2 its negation, so +2 gives each team-1 player +2
     * and each team-2 player -2.
     */
    protected void setPointsForTeamsAtHole(int holeIndex, Set<Integer> team1, Set<Integer> team2, int point,
            GameSetting gameSetting, int courseHoleIndex) {
        setPointsForTeamsAtHole(holeIndex, team1, point, gameSetting, courseHoleIndex);
        setPointsForTeamsAtHole(holeIndex, team2, -point, gameSetting, courseHoleIndex);
    }

    protected void setPointsForTeamsAtHole(int holeIndex, Set<Integer> team, int point, GameSetting gameSetting,
            int courseHoleIndex) {
        for (int playerIndex : team) {
            setPointForPlayerAtHole(holeIndex, playerIndex, point, gameSetting, courseHoleIndex);
        }
    }

    /**
     * Needs one entry per player, matching the totals list. The point row is added into this
     * player's row of the to-other-player grid, and the same row converted at the coins-per-point
     * rate goes into the money grid.
     */
    protected void setPointsToOtherPlayersForPlayerAtHole(int holeIndex, int playerIndex,
            List<Integer> pointToOtherPlayers, GameSetting gameSetting, int courseHoleIndex) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(pointToOtherPlayers));
        Preconditions.checkArgument(pointToOtherPlayers.size() == totalPointsOfPlayers.size());

        addToRowFor2DList(totalPointsToOtherPlayers, pointToOtherPlayers, playerIndex);

        List<Integer> moneyToOtherPlayers = pointListToMoneyList(pointToOtherPlayers, gameSetting);
        addToRowFor2DList(totalMoneysToOtherPlayers, moneyToOtherPlayers, playerIndex);
    }

    /**
     * For each player in either team, builds a row of point differences against every member of
     * the other team and accumulates it. Players in neither team, teammates and the player itself
     * get 0. Equal team points give no difference, so it returns early. Example: team 1 {0,1} at 2
     * and team 2 {2,3} at -2 give player 0 the row [0,0,4,4] and player 2 the row [-4,-4,0,0].
     */
    protected void setPointsToOtherPlayersForTeamsAtHole(int holeIndex, Set<Integer> team1, Set<Integer> team2,
            int team1Point, int team2Point, GameSetting gameSetting, int courseHoleIndex) {
        if (team1Point == team2Point) {
            return;
        }
        final int playerCount = playerPointsOfHoles.size();
        for (int i = 0; i < playerCount; i++) {
            if (!team1.contains(i) && !team2.contains(i)) {
                continue;
            }

            // A player found in both sets is treated as team 1.
            boolean isTeam1 = team1.contains(i);
            boolean isTeam2 = !isTeam1;
            int myPoint = isTeam1 ? team1Point : team2Point;

            List<Integer> pointToOtherPlayers = ListUtils.repeatedCopies(0, playerCount);
            for (int j = 0; j < playerCount; j++) {
                if (i == j) {
                    continue;
                }
                if (!team1.contains(j) && !team2.contains(j)) {
                    continue;
                }

                boolean otherIsTeam1 = team1.contains(j);
                boolean otherIsTeam2 = !otherIsTeam1;
                // Two players are opponents only when exactly one of them is in team 1.
                if (isTeam2 == otherIsTeam2) { // in same team
                    continue;
                }

                int point = myPoint - (otherIsTeam1 ? team1Point : team2Point);
                pointToOtherPlayers.set(j, point);
            }

            setPointsToOtherPlayersForPlayerAtHole(holeIndex, i, pointToOtherPlayers, gameSetting, courseHoleIndex);
        }
    }

    /**
     * Updates {@code this} result with the given game and the round.
     *
     * @param resultContext the result context
     * @param round the round to perform the update
     * @param tournament the tournament
     * @param bettingGame the betting game, must have the same local id as {@code this} result
     * @param cleanGivingStrokes {@code true} if all results should be reset before the update; {@code false} otherwise
     */
    public final void update(ResultContext resultContext, Round round, Tournament tournament, BettingGame bettingGame,
            boolean cleanGivingStrokes) {
        // Uses the round's last hole as the limit; the game's own ending hole still caps it in the
        // full overload.
        update(resultContext, round, tournament, bettingGame, cleanGivingStrokes, round.getHoleCount() - 1);
    }

    @Override
    public LocalBettingGameId getLocalId() {
        return localBettingGameId;
    }

    /**
     * Updates {@code this} result with the given game and the round.
     *
     * @param resultContext the result context
     * @param round the round to perform the update
     * @param tournament the tournament
     * @param bettingGame the betting game, must have the same local id as {@code this} result
     * @param cleanGivingStrokes {@code true} if all results should be reset before the update; {@code false} otherwise
     * @param lastHoleIndex the index of the last hole to update
     */
    public final void update(ResultContext resultContext, Round round, Tournament tournament, BettingGame bettingGame,
            boolean cleanGivingStrokes, int lastHoleIndex) {
        // The betting game must carry this result's local id, and the last hole must lie within
        // the round; otherwise IllegalArgumentException.
        Preconditions.checkNotNull(resultContext);
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(bettingGame);
        Preconditions.checkArgument(localBettingGameId.equals(bettingGame.getLocalId()));
        Preconditions.checkArgument(lastHoleIndex >= 0 && lastHoleIndex < round.getHoleCount());

        // A clean update zeroes every table at the round's player and hole counts and nulls the
        // out or in lists when the round no longer needs them. It then lets the subclass reset its
        // own state through clearAndFix before anything is recalculated. Without it, the tables
        // keep their current values.
        if (cleanGivingStrokes) {
            int playerCount = round.getPlayerCount();
            int roundHoleCount = round.getHoleCount();
            ListUtils.fillTo(totalPointsOfPlayers, 0, playerCount);
            ListUtils.fillIntGrid(playerPointsOfHoles, 0, playerCount, roundHoleCount);
            ListUtils.fillTo(totalMoneysOfPlayers, 0, playerCount);
            ListUtils.fillIntGrid(playerMoneysOfHoles, 0, playerCount, roundHoleCount);
            ListUtils.fillIntGrid(playerGivingStrokesOfHoles, 0, playerCount, roundHoleCount);

            if (round.needOut()) {
                outPointsOfPlayers = ListUtils.fillTo(outPointsOfPlayers, 0, playerCount);
                outMoneysOfPlayers = ListUtils.fillTo(outMoneysOfPlayers, 0, playerCount);
            } else {
                outPointsOfPlayers = null;
                outMoneysOfPlayers = null;
            }
            if (round.needIn()) {
                inPointsOfPlayers = ListUtils.fillTo(inPointsOfPlayers, 0, playerCount);
                inMoneysOfPlayers = ListUtils.fillTo(inMoneysOfPlayers, 0, playerCount);
            } else {
                inPointsOfPlayers = null;
                inMoneysOfPlayers = null;
            }

            ListUtils.fillIntGrid(totalPointsToOtherPlayers, 0, playerCount, playerCount);
            ListUtils.fillIntGrid(totalMoneysToOtherPlayers, 0, playerCount, playerCount);

            clearAndFix(playerCount, roundHoleCount, bettingGame);
        }

        BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
        // The markers are always recomputed. The scan runs from the game's starting hole to the
        // smaller of lastHoleIndex and the game's ending hole, and it stops at the first hole not
        // finished for the game's players. Example: holes 0 to 6 finished and 7 not gives
        // lastContinuousHoleIndex 6, and lastOutContinuousHoleIndex 6 if that is an out hole. An
        // unfinished starting hole leaves all three at -1.
        lastInContinuousHoleIndex = -1;
        lastOutContinuousHoleIndex = -1;
        lastContinuousHoleIndex = -1;
        int endHoleIndex = Math.min(lastHoleIndex, bettingGameSetting.getEndingHoleIndex());
        for (int holeIndex = bettingGameSetting.getStartingHoleIndex(); holeIndex <= endHoleIndex; holeIndex++) {
            int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, holeIndex);
            HoleRecord newHoleRecord = round.getHoleRecord(holeIndex);
            if (!newHoleRecord.isFinished(round.getType(), bettingGameSetting.getPlayerIndexes(),
                    round.getScrambleSetting())) {
                break;
            }

            lastContinuousHoleIndex = holeIndex;
            if (isOut(courseHoleIndex)) {
                lastOutContinuousHoleIndex = holeIndex;
            } else if (isIn(courseHoleIndex)) {
                lastInContinuousHoleIndex = holeIndex;
            }
        }
        // Giving strokes are refreshed before updateResult so the net-stroke helpers read current
        // values; endHoleIndex, not the last finished hole, is passed on.
        if (bettingGame.getGame().supportGivingStroke) {
            updateGivingStrokes(resultContext, round, tournament, bettingGameSetting);
        }
        updateResult(resultContext, round, bettingGame, endHoleIndex);
    }

    /**
     * Called after the common results have been reset.
     *
     * @param playerCount the number of players
     * @param roundHoleCount the number of holes in the round
     * @param bettingGame the betting game
     */
    protected abstract void clearAndFix(int playerCount, int roundHoleCount, BettingGame bettingGame);

    /**
     * Gets the game for the result.
     *
     * @return the game
     */
    public abstract Game getGame();

    /**
     * Updates the result for a particular game type.
     *
     * @param resultContext the result context
     * @param round the round to perform the update
     * @param bettingGame the betting game
     * @param endHoleIndex the index of the last round hole to calculate
     */
    protected abstract void updateResult(ResultContext resultContext, Round round, BettingGame bettingGame,
            int endHoleIndex);

    /**
     * The stroke info.
     */
    protected final static class StrokeInfo implements Comparable<StrokeInfo> {
        /** The team or player number. */
        public final int teamOrPlayerIndex;

        /** The stroke. */
        public final int stroke;

        /** The best player. */
        public final int bestPlayerIndex;

        /** The best stroke. */
        public final int bestStroke;

        /** The worst player. */
        public final int worstPlayerIndex;

        /** The worst stroke. */
        public final int worstStroke;

        /** Creates an instance. */
        public StrokeInfo(int teamOrPlayerIndex, int stroke) {
            // Single-player form; the best and worst fields are set to -1.
            this.teamOrPlayerIndex = teamOrPlayerIndex;
            this.stroke = stroke;
            this.bestPlayerIndex = -1;
            this.worstPlayerIndex = -1;
            this.bestStroke = -1;
            this.worstStroke = -1;
        }

        /** Creates an instance. */
        public StrokeInfo(int teamOrPlayerIndex, int stroke, int bestPlayerIndex, int worstPlayerIndex, int bestStroke,
                int worstStroke) {
            // Full form, whose arguments put the two player indexes before the two strokes.
            this.teamOrPlayerIndex = teamOrPlayerIndex;
            this.stroke = stroke;
            this.bestPlayerIndex = bestPlayerIndex;
            this.worstPlayerIndex = worstPlayerIndex;
            this.bestStroke = bestStroke;
            this.worstStroke = worstStroke;
        }

        /** Creates an instance. */
        public StrokeInfo(int teamOrPlayerIndex, int bestStroke, int worstStroke, int bestPlayerIndex,
                int worstPlayerIndex) {
            // Better-ball form; stroke is -1, and the arguments give the two strokes before the
            // two player indexes, the reverse of the six-argument constructor.
            this.teamOrPlayerIndex = teamOrPlayerIndex;
            this.stroke = -1;
            this.bestPlayerIndex = bestPlayerIndex;
            this.worstPlayerIndex = worstPlayerIndex;
            this.bestStroke = bestStroke;
            this.worstStroke = worstStroke;
        }

        @Override
        public int compareTo(StrokeInfo another) {
            // Orders by stroke alone, so instances built with the five-argument constructor all
            // compare equal at -1.
            return Integer.compare(this.stroke, another.stroke);
        }
    }
}
