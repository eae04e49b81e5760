/*
 * Computes the per-hole results of a Vegas team betting game for a round. The constructor sizes
 * three things: per-hole multipliers, per-player Vegas numbers, and a per-hole team-1 set seeded
 * from the configured team. updateResult then walks the holes in ascending order. On each hole it
 * forms each team's two-digit number from net strokes, applies the flip-and-double rules, and
 * awards the gap times the hole multiplier. After a push it raises the next hole's multiplier, and
 * in dynamic mode it reassigns teams for all later holes. Because the next hole's multiplier and
 * team are written while the current hole is scored, holes must be processed in order.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class VegasResult extends GameResult {
    private static final long serialVersionUID = 1L;

    /**
     * Smallest player index of the configured team 1, or Integer.MAX_VALUE if that team is empty.
     * After a dynamic regroup, whichever new side holds this player is stored as team 1, so the
     * team-1 label stays with the same player.
     */
    int team1PlayerIndexFlag;
    /**
     * Per-hole multiplier, starting at 1. A push on a hole writes the raised value into the next
     * hole's slot.
     */
    List<Integer> multipliersOfHoles;
    /**
     * Vegas number per player and hole; every member of a team gets the team's number.
     */
    List<List<Integer>> playerVegasScoresOfHoles;
    /**
     * Per-hole set of team-1 player indexes; team 2 is derived on each hole as the remaining
     * betting players. Each hole has its own HashSet, so regrouping can rewrite later holes
     * without touching earlier ones.
     */
    List<Set<Integer>> team1OfHoles;

    public VegasResult(Round round, BettingGame game) {
        super(game.getLocalId(), round);
        Preconditions.checkNotNull(game.getGame() == Game.VEGAS);

        // Each hole starts at multiplier 1 and each player at Vegas number 0.
        multipliersOfHoles = CollectionUtils.repeatedCopies(1, round.getHoleCount());
        playerVegasScoresOfHoles = ListUtils.repeatedGrid(0, round.getPlayerCount(),
                round.getHoleCount());

        team1OfHoles = Lists.newArrayListWithCapacity(round.getHoleCount());
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); ++holeIndex) {
            team1OfHoles.add(Sets.newHashSet(game.getBettingGameSetting().getTeam1()));
        }

        updateTeam1PlayerIndexFlag(game.getBettingGameSetting().getTeam1());
    }

    /**
     * Builds the initial tie-break order: the betting players in ascending index order. For
     * example, 4 players with betting indexes {0, 2, 3} give [0, 2, 3].
     */
    private List<Integer> createDefaultOrders(int playerCount, Set<Integer> playerIndexes) {
        List<Integer> result = Lists.newArrayListWithCapacity(playerIndexes.size());
        for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
            if (playerIndexes.contains(playerIndex)) {
                result.add(playerIndex);
            }
        }
        return result;
    }

    /**
     * Returns the net stroke. A stroke of 0 or less means no score was entered and passes through
     * unchanged. Otherwise the strokes given on the hole are subtracted and the result is floored
     * at 1, so a 3 with 3 strokes given counts as 1.
     */
    private int getStroke(HoleRecord holeRecord, int holeIndex, int playerIndex) {
        int stroke = holeRecord.getStroke(playerIndex);
        if (stroke <= 0) {
            return stroke;
        }
        stroke -= getGivingStrokeAtHole(playerIndex, holeIndex);
        return stroke < 1 ? 1 : stroke;
    }

    /**
     * Counts team members whose net score against par, for their tee gender, is at or below the
     * threshold; -2 means eagle or better and -1 birdie or better. Players with no entered stroke
     * are skipped.
     */
    private int getStrokeTypeCount(HoleInfo holeInfo, int holeIndex, HoleRecord holeRecord,
            Set<Integer> teamPlayerIndexes, List<Gender> teeGenders, int netScoreThreshold) {
        int count = 0;
        for (int playerIndex : teamPlayerIndexes) {
            int strokee = getStroke(holeRecord, holeIndex, playerIndex);
            if (strokee <= 0) {
                continue;
            }
            int relarivePar =
                    PlayUtil.getScore(strokee, holeInfo, teeGenders.get(playerIndex));
            if (relarivePar <= netScoreThreshold) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Builds a team's Vegas number from net strokes. A one-player team uses its stroke as both
     * digits, so 4 gives 44. Otherwise only the first two members from the set's iterator count,
     * lower stroke first (5 and 4 give 45), or higher first when flipped (54). The set must not be
     * empty.
     */
    private int getTeamVegasScore(HoleRecord holeRecord, int holeIndex,
            Set<Integer> teamPlayerIndexes, boolean needFlip) {
        Iterator<Integer> iterator = teamPlayerIndexes.iterator();
        if (teamPlayerIndexes.size() == 1) {
            int stroke = getStroke(holeRecord, holeIndex, iterator.next());
            return getVegasScore(stroke, stroke);
        }
        int stroke1 = getStroke(holeRecord, holeIndex, iterator.next());
        int stroke2 = getStroke(holeRecord, holeIndex, iterator.next());
        int strokee1, strokee2;
        if (stroke1 > stroke2) {
            strokee1 = stroke2;
            strokee2 = stroke1;
        } else {
            strokee1 = stroke1;
            strokee2 = stroke2;
        }
        if (needFlip) {
            return getVegasScore(strokee2, strokee1);
        } else {
            return getVegasScore(strokee1, strokee2);
        }
    }

    /**
     * Joins two strokes with stroke1 as the tens digit, e.g. 4 and 6 give 46.
     */
    private int getVegasScore(int stroke1, int stroke2) {
        return stroke1 * 10 + stroke2;
    }

    private void setTeamVegasScores(int holeIndex, Set<Integer> teamPlayerIndexes, int vegasScore) {
        for (int playerIndex : teamPlayerIndexes) {
            playerVegasScoresOfHoles.get(playerIndex).set(holeIndex, vegasScore);
        }
    }

    /**
     * Decides, for one hole, whether each team's number is flipped and whether the points are
     * doubled; a team's good score flips the opposing team. Checks run in priority order: an eagle
     * by any member flips and doubles, two birdies flip and double, and one birdie only flips. The
     * !teamNeedFlip guards stop a weaker rule from re-testing a team already flipped.
     */
    private void updateFlipAndDouble(FlipAndDouble flipAndDouble, int holeIndex,
            HoleRecord holeRecord, HoleInfo holeInfo, Set<Integer> team1Indexes,
            Set<Integer> team2Indexes, List<Gender> teeGenders, VegasSetting vegasSetting) {
        // When flips are off, the object is left untouched. It starts with all flags false, so
        // nothing is flipped or doubled.
        if (!vegasSetting.isEnableFlip()) {
            return;
        }

        // The same object is reused for every hole, so the previous hole's flags must be cleared.
        flipAndDouble.reset();

        if (vegasSetting.isEnableFlipAndDoubleByEagle()) {
            if (getStrokeTypeCount(holeInfo, holeIndex, holeRecord, team1Indexes, teeGenders, -2)
                    > 0) {
                flipAndDouble.team2NeedFlip = true;
                flipAndDouble.needDouble = true;
            }
            if (getStrokeTypeCount(holeInfo, holeIndex, holeRecord, team2Indexes, teeGenders, -2)
                    > 0) {
                flipAndDouble.team1NeedFlip = true;
                flipAndDouble.needDouble = true;
            }
        }

        if (vegasSetting.isEnableFlipAndDoubleBy2Birdies()) {
            if (!flipAndDouble.team2NeedFlip
                    && getStrokeTypeCount(holeInfo, holeIndex, holeRecord, team1Indexes,
                            teeGenders, -1) == 2) {
                flipAndDouble.team2NeedFlip = true;
                flipAndDouble.needDouble = true;
            }
            if (!flipAndDouble.team1NeedFlip
                    && getStrokeTypeCount(holeInfo, holeIndex, holeRecord, team2Indexes,
                            teeGenders, -1) == 2) {
                flipAndDouble.team1NeedFlip = true;
                flipAndDouble.needDouble = true;
            }
        }

        if (vegasSetting.isEnableFlipByBirdie()) {
            if (!flipAndDouble.team2NeedFlip
                    && getStrokeTypeCount(holeInfo, holeIndex, holeRecord, team1Indexes,
                            teeGenders, -1) > 0) {
                flipAndDouble.team2NeedFlip = true;
            }
            if (!flipAndDouble.team1NeedFlip
                    && getStrokeTypeCount(holeInfo, holeIndex, holeRecord, team2Indexes,
                            teeGenders, -1) > 0) {
                flipAndDouble.team1NeedFlip = true;
            }
        }
    }

    /**
     * Replaces team 1 on the given hole and every later hole; earlier holes keep the teams they
     * were scored with.
     */
    private void updateTeam1OfHoles(int startingHoleIndex, Set<Integer> humanPlayerIndexes) {
        for (int holeIndex = startingHoleIndex; holeIndex < team1OfHoles.size(); ++holeIndex) {
            Set<Integer> team1 = team1OfHoles.get(holeIndex);
            team1.clear();
            team1.addAll(humanPlayerIndexes);
        }
    }

    /**
     * Keeps the smallest index in the set; an empty set leaves Integer.MAX_VALUE.
     */
    private void updateTeam1PlayerIndexFlag(Set<Integer> playerIndexes) {
        team1PlayerIndexFlag = Integer.MAX_VALUE;
        for (int playerIndex : playerIndexes) {
            if (playerIndex < team1PlayerIndexFlag) {
                team1PlayerIndexFlag = playerIndex;
            }
        }
    }

    @Override
    protected void clearAndFix(int clearStartingIndex, int holeCount, BettingGame bettingGame) {
        ListUtils.fillTo(multipliersOfHoles, 1, holeCount);
        ListUtils.fillIntGrid(playerVegasScoresOfHoles, 0, clearStartingIndex, holeCount);
        if (team1OfHoles.size() != holeCount) {
            team1OfHoles = Lists.newArrayListWithCapacity(holeCount);
            for (int holeIndex = 0; holeIndex < holeCount; ++holeIndex) {
                team1OfHoles.add(Sets.newHashSet(
                        bettingGame.getBettingGameSetting().getTeam1()));
            }
        }

        updateTeam1PlayerIndexFlag(bettingGame.getBettingGameSetting().getTeam1());
    }

    @Override
    public Game getGame() {
        return Game.VEGAS;
    }

    public int getMultipliers(int index) {
        return GameResult.getByIndex(multipliersOfHoles, index);
    }

    public int getPlayerVegasScore(int playerIndex, int holeIndex) {
        return (Integer) GameResult.getByPlayerIndexAndHoleIndex(playerVegasScoresOfHoles,
                playerIndex, holeIndex);
    }

    public Set<Integer> getTeam1(int index) {
        return GameResult.getByIndex(team1OfHoles, index);
    }

    @Override
    protected void updateResult(ResultContext resultContext, Round round, BettingGame bettingGame,
            int lastHoleIndex) {
        BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
        // Vegas is scored only in team mode; otherwise no hole results are written.
        if (!bettingGameSetting.isTeamMode()) {
            return;
        }

        // The scratch sets and lists below are allocated once and reused for every hole.
        FlipAndDouble flipAndDouble = new FlipAndDouble();
        List<Gender> teeGenders = round.getTeeGenders();
        VegasSetting vegasSetting = (VegasSetting) bettingGameSetting.getGameSetting();

        Set<Integer> team1Tmp = Sets.newHashSet();
        Set<Integer> team1ComplementTmp = Sets.newHashSet();
        Set<Integer> team2Tmp = Sets.newHashSet();
        List<StrokeInfo> strokeInfos = Lists.newArrayListWithCapacity(
                bettingGameSetting.getPlayerIndexes().size());
        // playerOrders is shared with the comparator, so rewriting it after each regroup changes
        // how later ties are broken.
        List<Integer> playerOrders = createDefaultOrders(round.getPlayerCount(),
                bettingGameSetting.getPlayerIndexes());
        StrokeInfoWithOrderComparator comparator = new StrokeInfoWithOrderComparator(playerOrders);

        // holeIndex is advanced inside the body, because the next hole's multiplier and teams are
        // set after the increment.
        for (int holeIndex = bettingGameSetting.getStartingHoleIndex();
                holeIndex <= lastContinuousHoleIndex;) {
            HoleRecord holeRecord = round.getHoleRecords().get(holeIndex);
            HoleInfo holeInfo = round.getHoleInfos().get(holeIndex);

            Set<Integer> team1 = team1OfHoles.get(holeIndex);

            // Team 2 is every betting player not in this hole's team 1.
            team2Tmp.clear();
            team2Tmp.addAll(bettingGameSetting.getPlayerIndexes());
            team2Tmp.removeAll(team1);

            // Flips must be decided before the numbers are formed, since a flip changes digit
            // order.
            updateFlipAndDouble(flipAndDouble, holeIndex, holeRecord, holeInfo, team1,
                    team2Tmp, teeGenders, vegasSetting);

            int team1Vegas = getTeamVegasScore(holeRecord, holeIndex, team1,
                    flipAndDouble.team1NeedFlip);
            int team2Vegas = getTeamVegasScore(holeRecord, holeIndex, team2Tmp,
                    flipAndDouble.team2NeedFlip);

            setTeamVegasScores(holeIndex, team1, team1Vegas);
            setTeamVegasScores(holeIndex, team2Tmp, team2Vegas);

            int multipliers = multipliersOfHoles.get(holeIndex);

            // Score the hole.
            if (team1Vegas != team2Vegas) {
                int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, holeIndex);

                // Points are the number gap times the hole multiplier, doubled by flip-and-double.
                // Example: 45 against 56 with multiplier 2 gives 22, or 44 when doubled.
                int points = Math.abs(team2Vegas - team1Vegas) * multipliers;
                if (flipAndDouble.needDouble) {
                    points *= 2;
                }
                Set<Integer> winners, losers;
                // The lower Vegas number wins.
                if (team1Vegas < team2Vegas) {
                    winners = team1;
                    losers = team2Tmp;
                } else {
                    winners = team2Tmp;
                    losers = team1;
                }

                int winnerPoints = points;
                int loserPoints = -points;
                // In uneven teams the lone player's amount is scaled so the hole stays zero-sum.
                // One winner against two losers gets 2 × points while each loser gets -points; one
                // loser against two winners gets -2 × points.
                if (winners.size() == 1 && losers.size() > 1) {
                    winnerPoints *= losers.size();
                } else if (losers.size() == 1 && winners.size() > 1) {
                    loserPoints *= winners.size();
                }

                setPointsForTeamsAtHole(holeIndex, winners, winnerPoints, vegasSetting,
                        courseHoleIndex);
                setPointsForTeamsAtHole(holeIndex, losers, loserPoints, vegasSetting,
                        courseHoleIndex);
            }

            // Raise the next hole's multiplier after a push.
            ++holeIndex;
            // Past the game's last hole there is no next multiplier or team to set.
            if (holeIndex > bettingGameSetting.getEndingHoleIndex()) {
                continue;
            }
            // A push raises the next hole's multiplier: MULTIPLY_248 doubles (1, 2, 4, 8),
            // otherwise 1 is added (1, 2, 3). Consecutive pushes stack, since the current hole's
            // value is the base.
            if (team1Vegas == team2Vegas) {
                if (vegasSetting.getScoreMultiplier() == VegasSetting.ScoreMultiplier.MULTIPLY_248) {
                    multipliers *= 2;
                } else {
                    ++multipliers;
                }
                multipliersOfHoles.set(holeIndex, multipliers);
            }

            // Dynamic teams are regrouped only after a hole that was won; after a push the current
            // teams stay.
            if (team1Vegas != team2Vegas && vegasSetting.getTeamFormationRule()
                    == VegasSetting.TeamFormationRule.DYNAMIC_TEAM) {

                // sort the orders
                strokeInfos.clear();
                // Net strokes of the hole just scored; holeIndex was already advanced, so
                // holeIndex - 1 is that hole.
                for (int playerIndex = 0; playerIndex < round.getPlayerCount(); ++playerIndex) {
                    if (bettingGameSetting.getPlayerIndexes().contains(playerIndex)) {
                        strokeInfos.add(new StrokeInfo(playerIndex,
                                holeRecord.getStroke(playerIndex)
                                        - getGivingStrokeAtHole(playerIndex, holeIndex - 1)));
                    }
                }
                // Sorts by stroke, with ties keeping the previous order; the sorted result becomes
                // the order used for later ties.
                Collections.sort(strokeInfos, comparator);

                for (int index = 0; index < strokeInfos.size(); ++index) {
                    playerOrders.set(index, strokeInfos.get(index).teamOrPlayerIndex);
                }

                team1Tmp.clear();
                // With three players, one player plays alone against the other two: the lowest
                // scorer or the second-ranked one, depending on the landlord rule. With four, the
                // best and the worst of the last hole pair up. Other player counts leave team1Tmp
                // empty and the teams unchanged.
                if (bettingGameSetting.getPlayerIndexes().size() == 3) {
                    if (vegasSetting.getLandlordSelectionRule()
                            == VegasSetting.LandlordSelectionRule.LAST_HOLE_LOWEST) {
                        team1Tmp.add(strokeInfos.get(0).teamOrPlayerIndex);
                    } else {
                        team1Tmp.add(strokeInfos.get(1).teamOrPlayerIndex);
                    }
                } else if (bettingGameSetting.getPlayerIndexes().size() == 4) {
                    team1Tmp.add(strokeInfos.get(0).teamOrPlayerIndex);
                    team1Tmp.add(strokeInfos.get(3).teamOrPlayerIndex);
                }

                if (!team1Tmp.isEmpty()) {
                    // The side holding team1PlayerIndexFlag is stored as team 1; if the chosen
                    // side lacks it, the complement is stored instead.
                    if (team1Tmp.contains(team1PlayerIndexFlag)) {
                        updateTeam1OfHoles(holeIndex, team1Tmp);
                    } else {
                        team1ComplementTmp.clear();
                        team1ComplementTmp.addAll(bettingGameSetting.getPlayerIndexes());
                        team1ComplementTmp.removeAll(team1Tmp);
                        updateTeam1OfHoles(holeIndex, team1ComplementTmp);
                    }
                }
            }
        }

    }

    /**
     * Per-hole flip and double flags, cleared at the start of each hole when flips are enabled.
     */
    private static class FlipAndDouble {

        private void reset() {
            needDouble = false;
            team1NeedFlip = false;
            team2NeedFlip = false;
        }

        private boolean needDouble;
        private boolean team1NeedFlip;
        private boolean team2NeedFlip;
    }

    /**
     * Orders stroke infos by StrokeInfo's own ordering and breaks ties by position in the orders
     * list. That list is held by reference and rewritten by updateResult between holes; a player
     * missing from it sorts first, since indexOf returns -1.
     */
    private static class StrokeInfoWithOrderComparator implements Comparator<StrokeInfo> {
        private List<Integer> orders;

        StrokeInfoWithOrderComparator(List<Integer> orders) {
            this.orders = orders;
        }

        @Override
        public int compare(StrokeInfo strokeInfo1, StrokeInfo strokeInfo2) {
            int comparison = strokeInfo1.compareTo(strokeInfo2);
            if (comparison == 0) {
                return Integer.compare(orders.indexOf(strokeInfo1.teamOrPlayerIndex),
                        orders.indexOf(strokeInfo2.teamOrPlayerIndex));
            }
            return comparison;
        }
    }
}
