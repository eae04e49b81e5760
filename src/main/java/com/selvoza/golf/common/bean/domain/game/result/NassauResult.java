/*
 * Scores a two-team Nassau game as a set of overlapping matches, each keeping team 1's running
 * hole lead. updateResult rebuilds the default matches (front nine, back nine and the whole span)
 * and walks the holes. On each hole it may open a manual press, scores the hole once every player
 * has finished it, and updates every match covering that hole. When an automatic press triggers,
 * it opens a new match from the next hole. At each hole it counts how many matches each team is
 * leading, stores that count per player, and settles the change in the lead difference since the
 * previous scored hole. clearAndFix empties the match list, so each pass starts again from the
 * defaults.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import app.util2.ListUtils;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import app.util2.CollectionUtils;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NassauResult extends GameResult {

    private static final long serialVersionUID = 1L;

    /**
     * One match over round holes start..end inclusive, with team 1's cumulative lead stored per
     * match hole.
     */
    public static class NassauMatch implements Serializable, Comparable<NassauMatch> {
        private static final long serialVersionUID = 1L;

        private int start; // in round
        private int end;
        private boolean isDefault;
        /**
         * Slot k holds team 1's lead after round hole start+k: positive means team 1 is ahead,
         * negative means team 2 is ahead.
         */
        private List<Integer> team1PointsOfMatchHoles;

        public NassauMatch(int start, int end, boolean isDefault) {
            this.start = start;
            this.end = end;
            this.isDefault = isDefault;

            // For example, start 9 and end 17 give 9 slots, all set to 0.
            int size = end - start + 1;
            team1PointsOfMatchHoles = CollectionUtils.newFilledList(0, size);
        }

        public int getEnd() {
            return end;
        }

        public int getMatchHoleCount() {
            return team1PointsOfMatchHoles.size();
        }

        /**
         * Converts a round hole to its position in this match, or -1 when the hole lies outside
         * start..end.
         */
        public int getMatchHoleIndexByRoundHoleIndex(int holeIndex) {
            if (holeIndex >= start && holeIndex <= end) {
                return holeIndex - start;
            }
            return -1;
        }

        public int getStart() {
            return start;
        }

        public int getTeam1PointByMatchHoleIndex(int matchHoleIndex) {
            return getByIndex(team1PointsOfMatchHoles, matchHoleIndex);
        }

        /**
         * A hole outside the match reads as 0 rather than failing.
         */
        public int getTeam1PointByRoundHoleIndex(int roundHoleIndex) {
            int matchHoleIndex = getMatchHoleIndexByRoundHoleIndex(roundHoleIndex);
            if (matchHoleIndex > -1) {
                return getByIndex(team1PointsOfMatchHoles, matchHoleIndex);
            }
            return 0;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean isHoleIndexInMatch(int holeIndex) {
            return holeIndex >= start && holeIndex <= end;
        }

        /**
         * Orders matches by start and then by end, so the defaults for an 18-hole round sort as
         * (0,8), (0,17), (9,17). Because equals is not overridden, sets of matches compare by
         * identity.
         */
        @Override
        public int compareTo(NassauMatch another) {
            if (start == another.start) {
                return Integer.compare(this.end, another.end);
            }
            return Integer.compare(this.start, another.start);
        }
    }

    /**
     * For each player and hole, the number of matches that player's team was leading after that
     * hole.
     */
    List<List<Integer>> playerMatchesOfHoles;
    List<NassauMatch> nassauMatches;
    /**
     * Holes whose result triggered an automatic press.
     */
    Set<Integer> spawnedHoleIndexes;

    public NassauResult(Round round, BettingGame game) {
        super(game.getLocalId(), round);
        Preconditions.checkNotNull(game.getGame() == Game.NASSAU);

        nassauMatches = Lists.newArrayListWithCapacity(3);
        spawnedHoleIndexes = Sets.newHashSet();

        playerMatchesOfHoles = ListUtils
                .newFilledLists(0, round.getPlayerCount(), round.getHoleCount());
    }

    /**
     * Stores the running lead: at the first match hole the lead is the hole result; after that it
     * is the previous slot plus the result. For example, results +1, +1, -1 give 1, 2, 1. Holes
     * must be set in order, because each slot reads the one before it.
     */
    private int setTeam1Point(NassauMatch match, int holeIndex, int teamResult) {
        int matchHoleIndex = match.getMatchHoleIndexByRoundHoleIndex(holeIndex);
        int point = teamResult;
        if (matchHoleIndex == 0) {
            match.team1PointsOfMatchHoles.set(matchHoleIndex, point);
        } else {
            point += match.team1PointsOfMatchHoles.get(matchHoleIndex - 1);
            match.team1PointsOfMatchHoles.set(matchHoleIndex, point);
        }
        return point;
    }

    /**
     * Adds front nine (0..8) and back nine (9..last round hole) matches only when the setting
     * covers more than nine holes and reaches that whole nine. The match over the full setting
     * span is always added, and the list is sorted afterward.
     */
    void addDefaultMatches(List<NassauMatch> matches, Round round, BettingGameSetting setting) {
        Preconditions.checkNotNull(matches);
        if (setting.getHoleCount() > 9) {
            if (setting.getStartingHoleIndex() == 0 && setting.getEndingHoleIndex() >= 8) {
                matches.add(new NassauMatch(0, 8, true));
            }
            int roundLastHoleIndex = round.getHoleCount() - 1;
            if (setting.getStartingHoleIndex() <= 9 && setting.getEndingHoleIndex() == roundLastHoleIndex) {
                matches.add(new NassauMatch(9, roundLastHoleIndex, true));
            }
        }
        matches.add(new NassauMatch(setting.getStartingHoleIndex(), setting.getEndingHoleIndex(), true));
        Collections.sort(matches);
    }

    @Override
    protected void clearAndFix(int fromHoleIndex, int toHoleIndex, BettingGame game) {
        // All matches, including presses, are dropped here because updateResult rebuilds them from
        // the starting hole.
        nassauMatches.clear();
        spawnedHoleIndexes.clear();
        ListUtils.resetLists(playerMatchesOfHoles, 0, fromHoleIndex, toHoleIndex);
    }

    @Override
    public Game getGame() {
        return Game.NASSAU;
    }

    public int getMatches(int playerIndex, int holeIndex) {
        return getByPlayerIndexAndHoleIndex(playerMatchesOfHoles, playerIndex, holeIndex);
    }

    public List<NassauMatch> getNassauMatches() {
        return nassauMatches;
    }

    public int getTotalMatches(int playerIndex) {
        // lastContinuousHoleIndex is the last hole every player has finished; before the first
        // such hole the total is 0.
        if (lastContinuousHoleIndex > -1) {
            return getByPlayerIndexAndHoleIndex(playerMatchesOfHoles, playerIndex,
                    lastContinuousHoleIndex);
        }
        return 0;
    }

    public boolean isSpawnedHole(int holeIndex) {
        return spawnedHoleIndexes.contains(holeIndex);
    }

    @Override
    protected void updateResult(ResultContext ctx, Round round, BettingGame bettingGame,
            int lastUpdatedHoleIndex) {
        final BettingGameSetting setting = bettingGame.getBettingGameSetting();
        // Nassau is scored only between two teams; in any other mode nothing is recorded.
        if (!setting.isTeamMode()) {
            return;
        }
        final Set<Integer> team1 = setting.getTeam1();
        Preconditions.checkNotNull(team1);
        BettingGameRecord record = bettingGame.getBettingGameRecord();
        // The defaults are appended to the list emptied by clearAndFix, then presses are added
        // while walking the holes.
        addDefaultMatches(nassauMatches, round, setting);
        final Set<Integer> team2 = setting.obtainTeam2();
        NassauSetting gameSetting = (NassauSetting) setting.getGameSetting();
        final boolean isEnableAutomaticPress = gameSetting.isEnableAutomaticPress();
        final int newMatchTrigger = gameSetting.getNewMatchTrigger();
        Set<NassauMatch> pressedMatches = Sets.newHashSet(); // matches that have already triggered
                                                    // an automatic press
        int lastPoint = 0;
        for (int curHoleIndex = setting.getStartingHoleIndex(); curHoleIndex <= lastUpdatedHoleIndex; curHoleIndex++) {
            HoleRecord holeRecord = round.getHoleRecord(curHoleIndex);
            // check if there is a new press
            if (gameSetting.getPressType() == GameSetting.PressType.MANUAL
                    && record.isPressed(curHoleIndex)) {
                // A manual press opens a match that starts on the pressed hole itself, so this
                // hole already counts toward it.
                nassauMatches.add(new NassauMatch(curHoleIndex, setting
                        .getEndingHoleIndex(), false));
            }

            // Presses are still registered for unfinished holes, but scoring stops at the first
            // hole some player has not finished.
            if (curHoleIndex > lastContinuousHoleIndex) {
                // only calculate when every player in the game has done
                // the given hole
                continue;
            }

            int teamResult = 0; // the win/lose result of the two teams for the hole
            StrokeInfo ws = getWinTeamStroke(curHoleIndex, holeRecord, gameSetting
                    .getTeamScoreOfTheHole(), team1, team2);
            if (ws != null) {
                // teamOrPlayerIndex 0 means team 1 won the hole (+1), any other value means team 2
                // won (-1), and no winner leaves 0.
                teamResult = ws.teamOrPlayerIndex == 0 ? 1 : -1;
            }

            int team1Matches = 0;
            int team2Matches = 0;
            boolean isPressed = false;
            // The size is read on every pass, so a match added during this loop is visited too. An
            // automatic press starts on the next hole, so it matches neither branch until then.
            for (int matchIndex = 0; matchIndex < nassauMatches.size(); matchIndex++) {
                NassauMatch match = nassauMatches.get(matchIndex);
                // A finished match counts with its final lead. A match that has not started yet
                // falls through both branches.
                if (match.end < curHoleIndex) {
                    // already finished. just increase the matches
                    int lastPointOfTheMatch = match.team1PointsOfMatchHoles
                            .get(match.team1PointsOfMatchHoles.size() - 1);
                    if (lastPointOfTheMatch > 0) {
                        team1Matches++;
                    } else if (lastPointOfTheMatch < 0) {
                        team2Matches++;
                    }
                } else if (match.isHoleIndexInMatch(curHoleIndex)) {
                    // first set current point, then increase the matches,
                    // and finally process the press logic
                    int team1Point = setTeam1Point(match, curHoleIndex, teamResult);
                    if (team1Point > 0) {
                        team1Matches++;
                    } else if (team1Point < 0) {
                        team2Matches++;
                    }

                    // A match presses at most once, when the absolute lead exactly equals the
                    // trigger and holes remain. At most one new match opens per hole, even if
                    // several matches hit the trigger together; all of them are marked as pressed.
                    if (gameSetting.getPressType() == GameSetting.PressType.AUTO
                            && isEnableAutomaticPress
                            && !pressedMatches.contains(match)
                            && curHoleIndex < setting.getEndingHoleIndex()
                            && Math.abs(team1Point) == newMatchTrigger) {
                        if (!isPressed) {
                            NassauMatch newMatch = new NassauMatch(curHoleIndex + 1, setting
                                    .getEndingHoleIndex(), false);
                            nassauMatches.add(newMatch);
                            spawnedHoleIndexes.add(curHoleIndex);
                            isPressed = true;
                        }
                        pressedMatches.add(match);
                    }
                }
            }
            for (int playerIndex : team1) {
                playerMatchesOfHoles.get(playerIndex).set(curHoleIndex, team1Matches);
            }
            for (int playerIndex : team2) {
                playerMatchesOfHoles.get(playerIndex).set(curHoleIndex, team2Matches);
            }
            // For example, if team 1 leads 2 matches to 0 after one hole (point 2) and it is 1 to
            // 1 after the next (point 0), that hole settles -2.
            int point = team1Matches - team2Matches;
            setPointsForTeamsAtHole(curHoleIndex, team1, team2, point - lastPoint,
                    gameSetting, getCourseHoleIndexByHoleIndex(round, curHoleIndex));
            lastPoint = point;
        }
    }

}
