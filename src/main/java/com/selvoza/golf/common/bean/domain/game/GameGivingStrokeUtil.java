package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.bean.domain.game.result.ResultContext;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;

import java.util.List;
import java.util.Optional;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

public class GameGivingStrokeUtil {

    public static final int MAX_GIVING_STROKE_PER_HOLE = 4;

    private GameGivingStrokeUtil() {}

    /**
     * Computes player giving strokes by manual strokes provided by caller, the invalid strokes in
     * manualStrokes should be Integer.MAX_VALUE
     * 
     * @param round the round for computing
     * @param manualStrokes the strokes provided by caller
     * @return player giving strokes with default strokes replaced with argument's element value whose not Integer.MAX_VALUE
     */
    public static List<List<Integer>> computeGivingStrokesWithManualStrokes(Round round, List<List<Integer>> manualStrokes) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(manualStrokes));

        // The result is always playerCount by holeCount, whatever shape manualStrokes has.
        final List<List<Integer>> ret = ListUtils.repeatedGrid(0, round.getPlayerCount(), round.getHoleCount());
        for (int player = 0; player < round.getPlayerCount(); player++) {
            // Players past the end of manualStrokes, or with a null row, keep 0 on every hole.
            final List<Integer> strokes = CollectionUtils.getOrDefault(manualStrokes, player, null);
            if (strokes == null) {
                continue;
            }
            final List<Integer> playerStrokes = ret.get(player);
            for (int hole = 0; hole < round.getHoleCount(); hole++) {
                // Holes missing from a row count as Integer.MAX_VALUE, so they also keep 0.
                // Entries past the round's hole count are ignored.
                final Integer stroke = CollectionUtils.getOrDefault(strokes, hole, Integer.MAX_VALUE);
                if (stroke != Integer.MAX_VALUE) {
                    playerStrokes.set(hole, stroke);
                }
            }
        }
        return ret;
    }

    public static List<List<Integer>> computePlayerGivingStrokesByPlayerHandicap(ResultContext ctx, Round round,
            Tournament tournament, boolean relative) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(ctx);

        // This grid only fixes the outer size, because every row is replaced below.
        final List<List<Integer>> ret = ListUtils.repeatedGrid(0, round.getPlayerCount(), round.getHoleCount());
        List<Integer> totalGivingStrokes = RoundResult.computeTotalGivingStrokes(round, tournament, relative);
        for (int i = 0; i < round.getPlayerCount(); i++) {
            // totalGivingStrokes and tee genders are read by player index, and each player's hole
            // order depends on that player's tee gender.
            ret.set(i,
                getGivingStrokesOfHole(totalGivingStrokes.get(i),
                    ctx.getSortedHoleInfoIndexes(round.getTeeGenders().get(i))));
        }
        return ret;
    }

    private static List<List<Integer>> copyOf(List<List<Integer>> strokes) {
        final List<List<Integer>> ret = Lists.newArrayListWithCapacity(strokes.size());
        for (int i = 0; i < strokes.size(); i++) {
            ret.add(Lists.newArrayList(strokes.get(i)));
        }
        return ret;
    }

    // ========== DEFAULT methods ==================================================================

    /** @return a new copy of manual strokes */
    @Client
    public static List<List<Integer>> getDefaultPlayerGivingStrokesByManual(Round round, Tournament tournament,
            BettingGame bettingGame) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(bettingGame);
        Preconditions.checkArgument(bettingGame.getGame().supportGivingStroke);
        final List<List<Integer>> manualStrokes = Optional.ofNullable(bettingGame.getBettingGameSetting().getGivingStrokeSetting())
                .map(GivingStrokeSetting2::getManualStrokes).orElse(null);
        // A grid holding only Integer.MAX_VALUE entries, or no entries at all, counts as unset and
        // yields zeros.
        if (manualStrokes == null || !hasValidStroke(manualStrokes)) {
            return ListUtils.repeatedGrid(0, round.getPlayerCount(), round.getHoleCount());
        } else {
            // Unlike computeGivingStrokesWithManualStrokes, this path does not resize rows to the
            // round or replace Integer.MAX_VALUE entries with 0 itself.
            return copyOf(manualStrokes);
        }
    }

    /** @return a new copy of player giving strokes by player handicap */
    @Client
    public static List<List<Integer>> getDefaultPlayerGivingStrokesByPlayerHandicap(Round round, Tournament tournament) {
        Preconditions.checkNotNull(round);
        return computePlayerGivingStrokesByPlayerHandicap(new ResultContext(round), round, tournament, false);
    }

    // ==============================================================================================
    // DefaultPlayerGivingStrokes methods END
    // ==============================================================================================

    /**
     * @param givingStrokes the strokes player given, can be postitive (gain) or negative (lose)
     * @param sortedHoleIndexes the holes sorted by difficulty
     * @return the strokes for each hole, entry value is negative for player can saved a stroke for that hole, positive for player
     *         can be hurted by one more stroke for that hole.
     */
    public static List<Integer> getGivingStrokesOfHole(int givingStrokes, List<Integer> sortedHoleIndexes) {
        // The range covers every hole, from 0 to size - 1.
        return getGivingStrokesOfHole(givingStrokes, sortedHoleIndexes, 0, sortedHoleIndexes.size() - 1);
    }

    /** @return relative giving strokes */
    @Client
    public static List<List<Integer>> getRelativeGivingStrokes(Round round, Tournament tournament) {
        // This passes relative = true, while the default handicap path passes false.
        return computePlayerGivingStrokesByPlayerHandicap(new ResultContext(round), round, tournament, true);
    }

    private static boolean hasValidStroke(List<List<Integer>> strokes) {
        for (List<Integer> integers : strokes) {
            for (Integer stroke : integers) {
                if (stroke != Integer.MAX_VALUE) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean usingRelativeHandicap(Game game) {
        // Only these two games use relative handicaps.
        return game == Game.SKINS || game == Game.NASSAU;
    }

    /**
     * Spreads a handicap difference over holes in difficulty order. start and end bound hole
     * indexes, meaning the values held in sortedHoleIndexes, not positions in it. Holes outside
     * the range stay 0, and the result is indexed by hole.
     */
    public static List<Integer> getGivingStrokesOfHole(int strokes, List<Integer> sortedHoleIndexes, int start,
            int end) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(sortedHoleIndexes));
        Preconditions.checkArgument(start >= 0);
        Preconditions.checkArgument(end >= start);
        Preconditions.checkArgument(start <= sortedHoleIndexes.size() - 1);
        Preconditions.checkArgument(end <= sortedHoleIndexes.size() - 1);
        int maxGivingStrorkesPerHole = 4; // can at most be hurted by 4 strokes for each hole

        final int holeCount = sortedHoleIndexes.size();
        final List<Integer> ret = ListUtils.repeatedCopies(0, holeCount); // create a list with size:holeCount and default value:0
        // A zero total goes to the else branch with nothing to hand out, so the result is all
        // zeros.
        int remainingStrokes = Math.abs(strokes); // rather than do the process based on negative or positive, we only check
                                                 // remaining strokes
        int idx = 0;
        if (strokes > 0) {
            // Each hole in range takes at most 4 strokes, so 18 holes absorb at most 72 and any
            // excess is dropped.
            final int maxGivenStrokes = (end - start + 1) * maxGivingStrorkesPerHole;
            if (remainingStrokes > maxGivenStrokes) {
                // more strokes than the holes in range can take
                remainingStrokes = maxGivenStrokes;
            }
            // Walks the difficulty order repeatedly, giving each hole one stroke per pass.
            // Example: strokes 5 with [2, 0, 3, 1] over the full range gives [1, 1, 2, 1].
            while (remainingStrokes > 0) {
                if (idx == sortedHoleIndexes.size()) {
                    // start over from beginning
                    idx = 0;
                }
                final int holeIdx = sortedHoleIndexes.get(idx);
                if (holeIdx >= start && holeIdx <= end) {
                    final int holeStrokes = ret.get(holeIdx) + 1;
                    if (holeStrokes <= maxGivingStrorkesPerHole) {
                        ret.set(holeIdx, holeStrokes);
                        remainingStrokes--;
                    }
                }
                idx++;
            }
        } else {
            // A negative total removes at most one stroke per hole, so the cap is the range
            // length.
            if (remainingStrokes > end - start + 1) {
                // no sufficient strokes for all holes at most one stroke
                remainingStrokes = end - start + 1;
            }
            // Negative strokes start from the easiest end of the order. Example: strokes -2 with
            // [2, 0, 3, 1] gives [0, -1, 0, -1].
            idx = sortedHoleIndexes.size() - 1;
            while (remainingStrokes > 0) {
                if (idx == -1) {
                    idx = sortedHoleIndexes.size() - 1;
                }
                final int holeIdx = sortedHoleIndexes.get(idx);
                if (holeIdx >= start && holeIdx <= end) {
                    final int holeStrokes = ret.get(holeIdx) - 1;
                    ret.set(holeIdx, holeStrokes);
                    remainingStrokes--;
                }
                idx--;
            }
        }
        return ret;
    }

}
