/*
 * Computes a sixes betting result for an 18-hole round with at least four players. The round is
 * split into three six-hole matches (holes 0–5, 6–11 and 12–17), and each match has its own pair
 * of teams taken from the betting game setting. The constructor builds the three SixesMatch
 * objects and the front and back point lists. updateResult walks holes from the starting hole to
 * the last hole and turns each HoleRecord into a SixesHoleResult through computeHoleResult. It
 * stores win/lose, score winners and team points in that hole's match and adds the points to
 * players, while clearAndFix resets matches and point lists to the current teams and player count.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class SixesResult extends GameResult {
    /**
     * After construction there are always three matches, indexed by holeIndex / 6, so match i owns
     * absolute holes 6i to 6i+5.
     */
    private List<SixesMatch> sixesMatches;

    /**
     * Index = player index
     */
    private List<Integer> outGamePointsOfPlayers;

    /**
     * Index = player index
     */
    private List<Integer> inGamePointsOfPlayers;

    /**
     * Rejects any game other than SIXES, any round that does not have exactly 18 holes, and any
     * round with fewer than four players, because the three six-hole matches together span all 18
     * holes.
     */
    public SixesResult(Round round, BettingGame bettingGame) {
        super(bettingGame.getLocalId(), round);
        Preconditions.checkArgument(bettingGame.getGame() == Game.SIXES);
        Preconditions.checkArgument(round.getHoleCount() == 18);
        Preconditions.checkArgument(round.getPlayerCount() >= 4);

        // Create sixes matches
        sixesMatches = Lists.newArrayListWithCapacity(3);
        BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
        // Match i starts at hole 6i and ends at 6i+5, so i = 2 covers holes 12 to 17. Its team1 is
        // the i-th entry of getTeam1s(), and team2 is derived from that team and the setting's
        // player indexes.
        for (int i = 0; i < 3; i++) {
            // Obtain start hole index of the match; each match covers six holes
            int start = i * 6;

            // Obtain two teams
            Set<Integer> team1 = bettingGameSetting.getTeam1s().get(i);
            Set<Integer> team2 = BettingGameSetting.obtainTeam2(team1, bettingGameSetting.getPlayerIndexes());
            // Create SixesMatch object
            sixesMatches.add(new SixesMatch(start, start + 5, team1, team2));
        }

        // Create game points for out and in
        if (needOut()) {
            // Each total starts at zero with one entry per round player; when needOut() or
            // needIn() is false, that list stays null.
            outGamePointsOfPlayers = CollectionUtils.filledList(0, round.getPlayerCount());
        }
        if (needIn()) {
            inGamePointsOfPlayers = CollectionUtils.filledList(0, round.getPlayerCount());
        }
    }

    /**
     * Team1's WinLose comes from getWinTeamStroke: WIN when the winner's teamOrPlayerIndex is 0,
     * LOSE for any other winner, TIE when there is no winner but both teams have strokes, and
     * NO_RESULT otherwise. The best and worst score winner indexes are worked out separately, by
     * comparing the two teams' StrokeInfo here. Team indexes 0 and 1 identify team1 and team2 to
     * getTeamStrokeWithGivingStroke.
     */
    private SixesHoleResult computeHoleResult(HoleRecord holeRecord, Set<Integer> team1, Set<Integer> team2, int holeIndex,
                                              GameSetting.TeamScoreOfTheHole teamScoreOfTheHole) {
        StrokeInfo team1Stroke = getTeamStrokeWithGivingStroke(holeRecord, 0, team1, holeIndex, teamScoreOfTheHole);
        StrokeInfo team2Stroke = getTeamStrokeWithGivingStroke(holeRecord, 1, team2, holeIndex, teamScoreOfTheHole);
        StrokeInfo winTeamStroke = getWinTeamStroke(holeIndex, holeRecord, teamScoreOfTheHole, team1, team2);
        boolean allStroked = team1Stroke != null && team2Stroke != null;
        SixesHoleResult sixesHoleResult = new SixesHoleResult(allStroked);
        WinLose winLose = WinLose.NO_RESULT;
        if (winTeamStroke == null) {
            if (team1Stroke != null && team2Stroke != null) {
                winLose = WinLose.TIE;
            }
        } else {
            winLose = winTeamStroke.teamOrPlayerIndex == 0 ? WinLose.WIN : WinLose.LOSE;
        }
        sixesHoleResult.setTeam1WinLose(winLose);
        // If either team's stroke is missing, both winner indexes stay at -1 and winBoth stays
        // false.
        if ((team1Stroke == null || team2Stroke == null)) {
            return sixesHoleResult;
        }

        // Processing in different rules
        boolean team1WinsBest;
        boolean team2WinsBest;
        // The teams' best strokes decide the best-score winner and their worst strokes decide the
        // worst-score winner, with the lower stroke winning. winBoth is set when one team takes
        // both comparisons: team1 best 4 vs 5 and worst 5 vs 6 gives winBoth, with team1's best
        // and worst players recorded. A tie in either comparison stores -1 for that slot.
        if (teamScoreOfTheHole == GameSetting.TeamScoreOfTheHole.BETTER_SCORE_FROM_BOTH) {
            // Obtain the better score rule winner, or set to -1 if it is a tie
            team1WinsBest = false;
            team2WinsBest = false;
            int betterScore1 = team1Stroke.bestStroke;
            int betterScore2 = team2Stroke.bestStroke;
            if (betterScore1 < betterScore2) {
                sixesHoleResult.bestScoreWinnerPlayerIndex = team1Stroke.bestPlayerIndex;
                team1WinsBest = true;
            } else if (betterScore1 > betterScore2) {
                sixesHoleResult.bestScoreWinnerPlayerIndex = team2Stroke.bestPlayerIndex;
                team2WinsBest = true;
            } else {
                sixesHoleResult.bestScoreWinnerPlayerIndex = -1;
            }
            betterScore1 = team1Stroke.worstStroke;
            betterScore2 = team2Stroke.worstStroke;
            if (betterScore1 < betterScore2) {
                if (team1WinsBest) {
                    sixesHoleResult.winBoth = true;
                }
                sixesHoleResult.worstScoreWinnerPlayerIndex = team1Stroke.worstPlayerIndex;
            } else if (betterScore1 > betterScore2) {
                if (team2WinsBest) {
                    sixesHoleResult.winBoth = true;
                }
                sixesHoleResult.worstScoreWinnerPlayerIndex = team2Stroke.worstPlayerIndex;
            } else {
                sixesHoleResult.worstScoreWinnerPlayerIndex = -1;
            }
        } else {
            // Other rules compare the single team stroke, lower winning, and record the winning
            // team's best player; a tie leaves both indexes at the -1 set by the constructor.
            int score1 = team1Stroke.stroke;
            int score2 = team2Stroke.stroke;
            // The worst score winner is only recorded when scores of both are added
            if (score1 < score2) {
                sixesHoleResult.bestScoreWinnerPlayerIndex = team1Stroke.bestPlayerIndex;
                if (teamScoreOfTheHole == GameSetting.TeamScoreOfTheHole.ADD_SCORES_FROM_BOTH)
                    sixesHoleResult.worstScoreWinnerPlayerIndex = team1Stroke.worstPlayerIndex;
            } else if (score1 > score2) {
                sixesHoleResult.bestScoreWinnerPlayerIndex = team2Stroke.bestPlayerIndex;
                if (teamScoreOfTheHole == GameSetting.TeamScoreOfTheHole.ADD_SCORES_FROM_BOTH)
                    sixesHoleResult.worstScoreWinnerPlayerIndex = team2Stroke.worstPlayerIndex;
            } else {
                sixesHoleResult.bestScoreWinnerPlayerIndex = -1;
            }
        }

        return sixesHoleResult;
    }

    /**
     * Maps an absolute hole index from 0 to 17 to its match; hole 13 gives 13 / 6 = 2.
     * Out-of-range input fails with IllegalStateException.
     */
    private int getMatchIndex(int holeIndex) {
        Preconditions.checkState(holeIndex >= 0);
        Preconditions.checkState(holeIndex < 18);
        return holeIndex / 6;
    }

    /**
     * @return team1 of the given hole index
     */
    private Set<Integer> getTeam1(BettingGameSetting bettingGameSetting, int holeIndex) {
        // Team1 is read from the setting itself rather than from the stored match, so this always
        // reflects the current setting.
        int matchIndex = getMatchIndex(holeIndex);
        return bettingGameSetting.getTeam1s().get(matchIndex);
    }

    /**
     * Resets every match to the teams currently in the setting and reshapes the front and back
     * point lists for roundPlayerCount. A list is set to null when its half is no longer needed.
     */
    @Override
    protected void clearAndFix(int roundPlayerCount, int roundHoleCount, BettingGame bettingGame) {
        // Clear sixes matches
        BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
        for (int idx = 0; idx < 3; idx++) {
            // Obtain two teams
            Set<Integer> team1 = bettingGameSetting.getTeam1s().get(idx);
            Set<Integer> team2 = BettingGameSetting.obtainTeam2(team1, bettingGameSetting.getPlayerIndexes());
            // Call the clearAndFix method
            sixesMatches.get(idx).clearAndFix(team1, team2);
        }

        // Clear game points and make an effort to adhere to round changes
        if (needOut()) {
            // Passes the existing list, the fill value 0 and the player count to ListUtils.fillTo,
            // and the returned list replaces the field.
            outGamePointsOfPlayers = ListUtils.fillTo(outGamePointsOfPlayers, Integer.valueOf(0), roundPlayerCount);
        } else {
            outGamePointsOfPlayers = null;
        }
        if (needIn()) {
            inGamePointsOfPlayers = ListUtils.fillTo(inGamePointsOfPlayers, Integer.valueOf(0), roundPlayerCount);
        } else {
            inGamePointsOfPlayers = null;
        }
    }

    /**
     * Returns -1 when the hole's best-score slot has no single winner, such as after a tie or a
     * missing stroke.
     */
    public int getBestScoreWinnerPlayerIndex(int holeIndex) {
        // Verify arguments
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < 18);
        return getMatchByHoleIndex(holeIndex).getBestScoreWinnerPlayerIndex(holeIndex);
    }

    @Override
    public Game getGame() {
        return Game.SIXES;
    }

    /**
     * Returns the points of the player's team for that hole within its match; a player in neither
     * team of that match gets 0.
     */
    public int getGamePoint(int playerIndex, int holeIndex) {
        // Verify arguments
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < 18);
        return getMatchByHoleIndex(holeIndex).getPoint(playerIndex, holeIndex);
    }

    public int getInGamePoint(int playerIndex) {
        return getByIndex(inGamePointsOfPlayers, playerIndex);
    }

    /**
     * Unlike the public getters around it, this method does no range check, so callers must pass a
     * hole index from 0 to 17.
     */
    public SixesMatch getMatchByHoleIndex(int holeIndex) {
        int matchIndex = holeIndex / 6;
        return sixesMatches.get(matchIndex);
    }

    public int getOutGamePoint(int playerIndex) {
        return getByIndex(outGamePointsOfPlayers, playerIndex);
    }

    /**
     * Sums per-hole team points over all 18 holes, so a player sitting out a match adds 0 for its
     * six holes. A 2-point match win under MATCH_BY_MATCH counts once, on that match's last hole.
     */
    public int getTotalGamePoint(int playerIndex) {
        int point = 0;
        for (int i = 0; i < 18; i++) {
            point += getGamePoint(playerIndex, i);
        }
        return point;
    }

    /**
     * Team2 players get the mirror of team1's stored result, and a player in neither team gets
     * NO_RESULT.
     */
    public WinLose getWinLose(int playerIndex, int holeIndex) {
        // Verify arguments
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < 18);
        return getMatchByHoleIndex(holeIndex).getWinLose(playerIndex, holeIndex);
    }

    public int getWorseScoreWinnerPlayerIndex(int holeIndex) {
        // Verify arguments
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < 18);
        return getMatchByHoleIndex(holeIndex).getWorstScoreWinnerPlayerIndex(holeIndex);
    }

    /**
     * Recomputes holes from the setting's starting hole through lastHoleIndex inclusive, and does
     * nothing when SixesSetting.checkRoundAndBettingGame rejects the round. Each hole's result is
     * written into its match and turned into team points under the score rule. Those points are
     * then passed to the point setters and added to the front or back totals depending on the
     * course hole.
     */
    @Override
    protected void updateResult(ResultContext resultContext, Round round, BettingGame bettingGame, int lastHoleIndex) {
        // Verify that the game settings are valid
        BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
        SixesSetting gameSetting = (SixesSetting) bettingGameSetting.getGameSetting();
        if (!SixesSetting.checkRoundAndBettingGame(round, bettingGame, lastHoleIndex)) {
            return;
        }

        // Obtain scoring rule and starting hole index
        SixesSetting.ScoreRule scoreRule = gameSetting.getScoreRule();
        int startingHoleIndex = bettingGameSetting.getStartingHoleIndex();

        // Processing team1's wining records and strokes of holes
        int wCount0 = 0, wCount1 = 0;
        boolean hasNoResult = false;
        GameSetting.TeamScoreOfTheHole teamScoreOfTheHole = gameSetting.getTeamScoreOfTheHole();
        for (int holeIndex = startingHoleIndex; holeIndex <= lastHoleIndex; holeIndex++) {
            SixesMatch sixesMatch = getMatchByHoleIndex(holeIndex);

            // Obtain the two teams
            Set<Integer> team1 = getTeam1(bettingGameSetting, holeIndex);
            Set<Integer> team2 = BettingGameSetting.obtainTeam2(team1, bettingGameSetting.getPlayerIndexes());

            // Obtain hole record
            HoleRecord holeRecord = round.getHoleRecord(holeIndex);

            int holePoint1 = 0, holePoint2 = 0;

            // Compute hole result
            SixesHoleResult sixesHoleResult = computeHoleResult(holeRecord, team1, team2, holeIndex, teamScoreOfTheHole);

            // Update hasNoResult to indicate if no result occurs in the match
            if (sixesHoleResult.getTeam1WinLose() == WinLose.NO_RESULT) hasNoResult = true;

            // Update team1's winning loses, best / worst score winner player indexes for the match
            sixesMatch.updateTeam1WinLoseOfHole(holeIndex, sixesHoleResult.getTeam1WinLose());
            sixesMatch.updateScoreWinner(holeIndex,
                    sixesHoleResult.bestScoreWinnerPlayerIndex,
                    sixesHoleResult.worstScoreWinnerPlayerIndex);

            // Compute two teams' hole points
            if (scoreRule == SixesSetting.ScoreRule.HOLE_BY_HOLE) {
                // A hole that is tied or unresolved gives 0 to each team. A won hole gives the
                // winner 1 and the loser 0, raised to 2 under BETTER_SCORE_FROM_BOTH when winBoth
                // is set.
                if (!sixesHoleResult.isTeam1OrTeam2Win()) {
                    holePoint1 = holePoint2 = 0;
                } else {
                    holePoint1 = holePoint2 = 1;
                    if (teamScoreOfTheHole == GameSetting.TeamScoreOfTheHole.BETTER_SCORE_FROM_BOTH
                            && sixesHoleResult.isWinBoth()) {
                        holePoint1 = holePoint2 = 2;
                    }
                    if (sixesHoleResult.isTeam1Win()) {
                        holePoint2 = 0;
                    } else {
                        holePoint1 = 0;
                    }
                }
            } else if (scoreRule == SixesSetting.ScoreRule.MATCH_BY_MATCH) {
                // Only a match's last hole (5, 11 or 17) carries points, decided by team1's win
                // and loss counts; all other holes keep 0. For example, 3 wins, 2 losses and 1 tie
                // gives team1 2 and team2 0, while equal counts give 1 each. Any NO_RESULT hole in
                // the match gives each team 0.
                WinLose team1WinLose = sixesHoleResult.getTeam1WinLose();
                if (team1WinLose == WinLose.WIN) wCount0++;
                else if (team1WinLose == WinLose.LOSE) wCount1++;
                if ((holeIndex + 1) % 6 == 0) {
                    if (!hasNoResult) {
                        if (wCount0 == wCount1) {
                            holePoint1 = holePoint2 = 1;
                        } else if (wCount0 > wCount1) {
                            holePoint1 = 2;
                            holePoint2 = 0;
                        } else {
                            holePoint2 = 2;
                            holePoint1 = 0;
                        }
                    } else {
                        holePoint1 = holePoint2 = 0;
                    }
                    // Init wCount and hasNoResult for the next match
                    wCount0 = wCount1 = 0;
                    hasNoResult = false;
                }
            }
            // Points are stored even when they are 0, so each recomputed hole overwrites its
            // earlier values.
            sixesMatch.updateTeamPointsOfHole(holeIndex, holePoint1, holePoint2);

            // Update player points
            int courseHoleIndex = round.getCourseHoleIndexByHoleIndex(holeIndex);
            int point1 = holePoint1, point2 = holePoint2;
            // Set points loss / win for both teams
            setPointsForTeamsAtHole(holeIndex, team1, team2, holePoint1 - holePoint2, gameSetting, courseHoleIndex);
            // Set points for the other players
            setPointsToOtherPlayersForTeamsAtHole(holeIndex, team1, team2, point1, point2, gameSetting, courseHoleIndex);

            // Update game points
            final int point1Final, point2Final;
            // Lambdas can capture only effectively final locals, and holePoint1 and holePoint2 are
            // reassigned above, so final copies are made for the loops below.
            point1Final = point1;
            point2Final = point2;
            // Each team member gets the team's full hole points. A course hole that is neither out
            // nor in adds to neither total.
            if (isOut(courseHoleIndex)) {
                team1.forEach(i -> outGamePointsOfPlayers.set(i, outGamePointsOfPlayers.get(i) + point1Final));
                team2.forEach(i -> outGamePointsOfPlayers.set(i, outGamePointsOfPlayers.get(i) + point2Final));
            } else if (isIn(courseHoleIndex)) {
                team1.forEach(i -> inGamePointsOfPlayers.set(i, inGamePointsOfPlayers.get(i) + point1Final));
                team2.forEach(i -> inGamePointsOfPlayers.set(i, inGamePointsOfPlayers.get(i) + point2Final));
            }
        }
    }

    /**
     * The class manages a sixes match between two teams over six holes
     */
    public static class SixesMatch implements Serializable {
        /**
         * Each list has six slots, where slot k stands for absolute hole start + k. Only team1's
         * WinLose is stored; team2's is derived by mirroring it.
         */
        public final List<WinLose> team1WinLoseOfHole;
        /**
         * A value of -1 in either winner list means the hole has no single winner for that slot.
         */
        public final List<Integer> bestScoreWinnerPlayerIndex;
        public final List<Integer> worstScoreWinnerPlayerIndex;
        /**
         * The absolute first and last hole indexes of the match, for example 6 and 11 for the
         * second match.
         */
        public final int start, end;
        /**
         * These are copies of the teams; because the fields are final, clearAndFix refills them in
         * place.
         */
        public final Set<Integer> team1;
        public final Set<Integer> team2;
        public final List<Integer> team1PointsOfHole;
        public final List<Integer> team2PointsOfHole;

        /**
         * Every hole starts with 0 points for both teams, a NO_RESULT outcome and -1 for both
         * winners.
         */
        SixesMatch(int start, int end, Set<Integer> team1, Set<Integer> team2) {
            this.start = start;
            this.end = end;
            this.team1 = Sets.newHashSet(team1);
            this.team2 = Sets.newHashSet(team2);
            team1PointsOfHole = ListUtils.repeatedCopies(0, 6);
            team2PointsOfHole = ListUtils.repeatedCopies(0, 6);
            team1WinLoseOfHole = ListUtils.repeatedCopies(WinLose.NO_RESULT, 6);
            bestScoreWinnerPlayerIndex = ListUtils.repeatedCopies(-1, 6);
            worstScoreWinnerPlayerIndex = ListUtils.repeatedCopies(-1, 6);
        }

        /**
         * Mirrors team1's result for team2, keeping NO_RESULT and TIE unchanged; null, as left by
         * clearAndFix, stays null.
         */
        private WinLose obtainTeam2WinLose(WinLose team1WinLose) {
            if (team1WinLose == null) return null;
            switch (team1WinLose) {
                case NO_RESULT:
                    return WinLose.NO_RESULT;
                case WIN:
                    return WinLose.LOSE;
                case LOSE:
                    return WinLose.WIN;
                case TIE:
                    return WinLose.TIE;
                default:
                    return WinLose.NO_RESULT;
            }
        }

        /**
         * Turns an absolute hole index into a slot from 0 to 5; hole 14 in the match starting at
         * 12 gives 2. The hole is assumed to lie in this match.
         */
        private int toHoleIndexOfMatch(int holeIndex) {
            return holeIndex - start;
        }

        /**
         * Requires exactly two players per team. Unlike the constructor, it resets each hole's
         * WinLose to null, so getWinLose returns null for a hole until updateTeam1WinLoseOfHole
         * writes it.
         */
        public void clearAndFix(Set<Integer> team1, Set<Integer> team2) {
            Preconditions.checkArgument(team1.size() == 2); // 2 players in a team
            Preconditions.checkArgument(team2.size() == 2); // 2 players in a team
            this.team1.clear();
            this.team1.addAll(team1);
            this.team2.clear();
            this.team2.addAll(team2);
            for (int holeIndex = 0; holeIndex < 6; holeIndex++) {
                team1PointsOfHole.set(holeIndex, 0);
                team2PointsOfHole.set(holeIndex, 0);
                team1WinLoseOfHole.set(holeIndex, null);
                bestScoreWinnerPlayerIndex.set(holeIndex, -1);
                worstScoreWinnerPlayerIndex.set(holeIndex, -1);
            }
        }

        public int getBestScoreWinnerPlayerIndex(int holeIndex) {
            // Passes -1 as the default value to CollectionUtils.getValue.
            return CollectionUtils.getValue(bestScoreWinnerPlayerIndex, toHoleIndexOfMatch(holeIndex), -1);
        }

        public int getPoint(int playerIndex, int holeIndex) {
            if (isTeam1Player(playerIndex)) {
                return team1PointsOfHole.get(toHoleIndexOfMatch(holeIndex));
            } else if (isTeam2Player(playerIndex)) {
                return team2PointsOfHole.get(toHoleIndexOfMatch(holeIndex));
            } else {
                // playerIndex is not a team-player
                return 0;
            }
        }

        @Client
        public Set<Integer> getScoreWinnerPlayerIndexes(int holeIndex) {
            Set<Integer> result = Sets.newHashSet();
            int winner = getBestScoreWinnerPlayerIndex(holeIndex);
            if (winner != -1) result.add(winner);
            winner = getWorstScoreWinnerPlayerIndex(holeIndex);
            if (winner != -1) result.add(winner);
            return result;
        }

        public WinLose getWinLose(int playerIndex, int holeIndex) {
            if (isTeam1Player(playerIndex)) {
                return team1WinLoseOfHole.get(toHoleIndexOfMatch(holeIndex));
            } else if (isTeam2Player(playerIndex)) {
                return obtainTeam2WinLose(team1WinLoseOfHole.get(toHoleIndexOfMatch(holeIndex)));
            }
            return WinLose.NO_RESULT;
        }

        public int getWorstScoreWinnerPlayerIndex(int holeIndex) {
            return CollectionUtils.getValue(worstScoreWinnerPlayerIndex, toHoleIndexOfMatch(holeIndex), -1);
        }

        public boolean isTeam1Player(int playerIndex) {
            return team1.contains(playerIndex);
        }

        public boolean isTeam2Player(int playerIndex) {
            return team2.contains(playerIndex);
        }

        /**
         * updateResult calls this with absolute hole indexes, and each hole must lie in this
         * match.
         */
        void updateScoreWinner(int holeIndex, int bestPlayerIndex, int worstPlayerIndex) {
            bestScoreWinnerPlayerIndex.set(toHoleIndexOfMatch(holeIndex), bestPlayerIndex);
            worstScoreWinnerPlayerIndex.set(toHoleIndexOfMatch(holeIndex), worstPlayerIndex);
        }

        void updateTeam1WinLoseOfHole(int holeIndex, WinLose team1WinLose) {
            team1WinLoseOfHole.set(toHoleIndexOfMatch(holeIndex), team1WinLose);
        }

        void updateTeamPointsOfHole(int holeIndex, int team1Point, int team2Point) {
            team1PointsOfHole.set(toHoleIndexOfMatch(holeIndex), team1Point);
            team2PointsOfHole.set(toHoleIndexOfMatch(holeIndex), team2Point);
        }
    }

    /**
     * Holds the result of one hole, built by computeHoleResult and read in updateResult.
     * team1WinLose is seen from team1's side, and -1 winner indexes mean a tie or missing strokes.
     */
    private static class SixesHoleResult implements Serializable {
        private boolean winBoth;
        private int bestScoreWinnerPlayerIndex;
        private WinLose team1WinLose;
        /**
         * True only when both teams had stroke info for the hole.
         */
        private boolean allStroked;
        private int worstScoreWinnerPlayerIndex;

        SixesHoleResult(boolean allStroked) {
            this.allStroked = allStroked;
            this.bestScoreWinnerPlayerIndex = -1;
            this.worstScoreWinnerPlayerIndex = -1;
            this.team1WinLose = WinLose.NO_RESULT;
        }

        WinLose getTeam1WinLose() {
            return team1WinLose;
        }

        /**
         * Returns 0 when team1 won, 1 when team2 won, and -1 for a tie or no result.
         */
        int getWinTeamIndex() {
            return isTeam1Win() ? 0 : (isTeam2Win() ? 1 : -1);
        }

        boolean isAllStroked() {
            return allStroked;
        }

        boolean isTeam1OrTeam2Win() {
            return isTeam1Win() || isTeam2Win();
        }

        boolean isTeam1Win() {
            return team1WinLose == WinLose.WIN;
        }

        boolean isTeam2Win() {
            return team1WinLose == WinLose.LOSE;
        }

        boolean isWinBoth() {
            return winBoth;
        }

        void setTeam1WinLose(WinLose team1WinLose) {
            this.team1WinLose = team1WinLose;
        }

        void setWinBoth(boolean winBoth) {
            this.winBoth = winBoth;
        }
    }

    /**
     * The outcome of a hole as seen from one side; results are stored for team1. NO_RESULT is
     * stored when there is no winning team and at least one team has no stroke.
     */
    public enum WinLose {
        NO_RESULT,
        WIN,
        LOSE,
        TIE
    }
}
