/*
 * Replaces GivingStrokeSetting with a setting that keeps one stroke list. The list is either
 * per-player normal strokes or rolling strokes with one entry per player pair, plus an amount, an
 * optional per-hole manual stroke grid and a calculation mode. Rolling lists hold n(n-1)/2 entries
 * for 2 to 5 players, and static helpers convert between sizes and player counts and group entries
 * by pair. ofNormal and ofRollingStroke build instances from the old class, and toGivingStrokes
 * turns a stroke list into GivingStroke objects. Instance methods reshape the lists when players
 * or holes change, fill fields clients need, and validate against player and hole counts.
 * NOT_PARTICIPATE_STROKE marks a player without giving strokes in both lists.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.game.result.ResultContext;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.Validator;

/**
 * moved from {@link GivingStrokeSetting}
 *
 */
@Since(12)
public class GivingStrokeSetting2 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ONE is the default; getGivingStrokeAmount treats UNKNOWN like null.
     */
    public static enum GivingStrokeAmount {
        UNKNOWN, ONE, HALF;

        public static final GivingStrokeAmount DEFAULT_VALUE = ONE;
    }

    /**
     *
     * @since 10.8
     */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    public static enum CalculationMode {
        /**
         * validate rejects UNKNOWN. createByDefault picks RELATIVE_HANDICAP or PLAYER_HANDICAP,
         * and fixNotNullFieldsForClient falls back to MANUAL.
         */
        UNKNOWN, PLAYER_HANDICAP, MANUAL, @Since(clientVersion = ClientVersion.VERSION_11_6) RELATIVE_HANDICAP
    }

    /**
     * Stroke value marking a player who does not take part in giving strokes.
     *
     * @see #manualStrokes
     * @see #strokes
     */
    public static final int NOT_PARTICIPATE_STROKE = Integer.MAX_VALUE;

    /**
     * Inclusive bounds for each manualStrokes entry in validate, which also accepts
     * NOT_PARTICIPATE_STROKE.
     */
    public static final int MAX_GIVING_STROKE_VALUE = 4;
    public static final int MIN_GIVING_STROKE_VALUE = -1;

    @NotNull
    private GivingStrokeAmount givingStrokeAmount;
    /**
     * Holds playerCount entries for normal strokes, or getRollingStrokeSize(playerCount) entries
     * for rolling strokes.
     */
    @NotNull
    private List<Integer> strokes;

    /**
     *
     * @since 10.8
     */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private List<List<Integer>> manualStrokes;

    /**
     *
     * @since 10.8
     */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private CalculationMode calculationMode;

    private GivingStrokeSetting2() {
    }

    /**
     * reset first sets strokes to null and the amount to ONE, then strokes is filled with zeros. A
     * 4-player rolling game gets 6 zeros and a 4-player normal game gets 4. Rolling games keep
     * manualStrokes and calculationMode null, which validate requires for rolling. Other games get
     * a mode chosen by GameGivingStrokeUtil and a manual grid filled with NOT_PARTICIPATE_STROKE,
     * sized by player and hole count.
     */
    public static GivingStrokeSetting2 createByDefault(int defaultPlayerCount, int defaultHoleCount, Game game) {
        GivingStrokeSetting2 o = new GivingStrokeSetting2();
        o.reset();

        o.strokes = CollectionUtils.filledList(0,
                game == Game.ROLLING_STROKE ? getRollingStrokeSize(defaultPlayerCount) : defaultPlayerCount);

        if (game != Game.ROLLING_STROKE) {
            if (GameGivingStrokeUtil.usingRelativeHandicap(game)) {
                o.calculationMode = CalculationMode.RELATIVE_HANDICAP;
            } else {
                o.calculationMode = CalculationMode.PLAYER_HANDICAP;
            }
            o.manualStrokes = ListUtils.repeatedGrid(NOT_PARTICIPATE_STROKE, defaultPlayerCount, defaultHoleCount);
        }
        return o;
    }

    /**
     * Inverse of getRollingStrokeSize: a size of n(n-1)/2 maps back to n players. Any other size
     * throws RuntimeException.
     */
    public static int getRollingStrokePlayerCount(int rollingStrokeSize) {
        if (rollingStrokeSize == 1) {
            return 2;
        } else if (rollingStrokeSize == 3) {
            return 3;
        } else if (rollingStrokeSize == 6) {
            return 4;
        } else if (rollingStrokeSize == 10) {
            return 5;
        }
        throw new RuntimeException("invalid strokeSize: " + rollingStrokeSize);
    }

    /**
     * Number of player pairs, n(n-1)/2, for 2 to 5 players; any other count throws
     * RuntimeException.
     */
    public static int getRollingStrokeSize(int playerCount) {
        if (playerCount == 2) {
            return 1;
        } else if (playerCount == 3) {
            return 3;
        } else if (playerCount == 4) {
            return 6;
        } else if (playerCount == 5) {
            return 10;
        }
        throw new RuntimeException("invalid playerCount: " + playerCount);
    }

    /**
     * Groups the rolling stroke strokes by the lower player index of each pair.
     * The pairs are taken in the order (0, 1), (0, 2), ..., (0, n - 1), (1, 2), ...
     * Map key: the lower player index of the pairs.
     */
    public static Map<Integer, List<Integer>> getStrokeRelationsFromRollingStrokeStrokes(List<Integer> strokes) {
        // The player count comes from the list size, so a size that is not 1, 3, 6 or 10 throws.
        // Example with 6 strokes [a,b,c,d,e,f] for 4 players: pairs
        // (0,1),(0,2),(0,3),(1,2),(1,3),(2,3) give {0:[a,b,c], 1:[d,e], 2:[f]}. The last player
        // never gets a key.
        int count = getRollingStrokePlayerCount(strokes.size());
        // player v.s relations
        Map<Integer, List<Integer>> playerStrokes = Maps.newHashMapWithExpectedSize(count);
        // i is current index
        int i = 0;
        // index of the other player in the current pair
        int index = 1;
        for (int stroke : strokes) {
            List<Integer> currentPlayerStrokes = playerStrokes.get(i);
            if (currentPlayerStrokes == null) {
                currentPlayerStrokes = Lists.newArrayList();
                playerStrokes.put(i, currentPlayerStrokes);
            }
            currentPlayerStrokes.add(stroke);
            // After the pair with the last player, move to the next lower index and restart its
            // partner just above it.
            if (index == count - 1) {
                ++i;
                index = i + 1;
            } else {
                ++index;
            }
        }
        return playerStrokes;
    }

    /**
     * The new setting shares the old list instance, and the amount passes through the defaulting
     * getter. manualStrokes and calculationMode stay null.
     */
    public static GivingStrokeSetting2 ofNormal(GivingStrokeSetting gss) {
        GivingStrokeSetting2 ret = new GivingStrokeSetting2();
        ret.setStrokes(gss.getNormalStrokes());
        ret.setGivingStrokeAmount(gss.getNormalGivingStrokeAmount());
        return ret;
    }

    /**
     * Rolling strokes always use an amount of ONE, whatever the old setting held.
     */
    public static GivingStrokeSetting2 ofRollingStroke(GivingStrokeSetting gss) {
        GivingStrokeSetting2 ret = new GivingStrokeSetting2();
        ret.setStrokes(gss.getRollingStrokeStrokes());
        ret.setGivingStrokeAmount(GivingStrokeAmount.ONE);
        return ret;
    }

    /**
     * Works like the older version: nulls are dropped with their strokes, and null is returned for
     * one or no remaining players. The re-basing here leaves NOT_PARTICIPATE_STROKE entries as
     * they are. Example: players [null, A, B, C] with [0, 2, NOT_PARTICIPATE_STROKE, 5] keep [2,
     * NOT_PARTICIPATE_STROKE, 5], min 2, giving [0, NOT_PARTICIPATE_STROKE, 3].
     */
    private static GivingStroke processNullPlayersForNormalStrokes(List<PlayerId> playerIds, List<Integer> normalStrokes, long core) {
        List<PlayerId> hasPlayerIds = Lists.newArrayList(playerIds);
        List<Integer> gs = Lists.newArrayListWithCapacity(playerIds.size());
        int i = 0;
        for (Iterator<PlayerId> iter = hasPlayerIds.iterator(); iter.hasNext(); i++) {
            PlayerId pid = iter.next();
            if (pid != null) {
                gs.add(normalStrokes.get(i));
            } else {
                iter.remove();
            }
        }
        if (hasPlayerIds.size() <= 1) {
            return null;
        }

        if (hasPlayerIds.size() != playerIds.size()) {
            // normalize strokes so that the smallest stroke is zero
            int minValue = Integer.MAX_VALUE;
            for (Integer s : gs) {
                if (minValue > s) {
                    minValue = s;
                }
            }
            if (minValue != 0) {
                for (i = 0; i < gs.size(); i++) {
                    if (gs.get(i) != NOT_PARTICIPATE_STROKE) {
                        gs.set(i, gs.get(i) - minValue);
                    }
                }
            }
        }

        return new GivingStroke(hasPlayerIds, false, gs, core);
    }

    /**
     * Creates the {@code GivingStroke}s for the given players.
     *
     * @param removeNullPlayerIds whether null playerIds shall be removed from normal giving strokes.
     * @param rollingStroke whether {@code strokes} are rolling stroke strokes.
     */
    public static List<GivingStroke> toGivingStrokes(List<PlayerId> playerIds, List<Integer> strokes,
            boolean allowRollingStrokeSpread, long quanity, boolean removeNullPlayerIds, boolean rollingStroke) {
        // Throws IllegalArgumentException for empty playerIds or a non-positive quantity, before
        // strokes are looked at.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
        Preconditions.checkArgument(quanity > 0);

        List<GivingStroke> gs = Lists.newArrayList();
        // A null or empty strokes list yields an empty result.
        if (!CollectionUtils.isEmpty(strokes)) {
            // Normal strokes give at most one entry. Rolling strokes give one entry, or the parts
            // from splitRollingStroke when spreading is allowed.
            if (!rollingStroke) {
                GivingStroke nrg;
                if (removeNullPlayerIds) {
                    nrg = processNullPlayersForNormalStrokes(playerIds, strokes, quanity);
                } else {
                    nrg = new GivingStroke(playerIds, false, strokes, quanity);
                }
                if (nrg != null) {
                    gs.add(nrg);
                }
            } else {
                GivingStroke rrg = new GivingStroke(playerIds, true, strokes, quanity);
                if (allowRollingStrokeSpread) {
                    List<GivingStroke> spreads = rrg.splitRollingStroke();
                    if (!CollectionUtils.isEmpty(spreads)) {
                        gs.addAll(spreads);
                    }
                } else {
                    gs.add(rrg);
                }
            }
        }
        return gs;
    }

    /**
     * manualStrokes and calculationMode are left as they are.
     */
    public void clear() {
        strokes = null;
        givingStrokeAmount = GivingStrokeAmount.DEFAULT_VALUE;
    }

    /**
     * Computes the manual strokes of each player per hole from {@link #strokes}.
     * Players with 0 or NOT_PARTICIPATE_STROKE get NOT_PARTICIPATE_STROKE on every hole.
     */
    public List<List<Integer>> computeDefaultManualStrokes(ResultContext rc, Round round,
            BettingGameSetting bettingSetting) {
        // strokes needs at least playerCount entries. Each player whose stroke is 0 or
        // NOT_PARTICIPATE_STROKE keeps a row of NOT_PARTICIPATE_STROKE. Any other player's row is
        // replaced whole by GameGivingStrokeUtil's result, which uses that player's tee-gender
        // hole order and the betting game's starting and ending hole.
        int playerCount = round.getPlayerCount();
        int holeCount = round.getHoleCount();

        List<List<Integer>> ret = ListUtils.repeatedGrid(NOT_PARTICIPATE_STROKE, playerCount, holeCount);
        for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
            int handicap = strokes.get(playerIndex);

            // No need to set ret[playerIndex] if its handicap is 0 or "not
            // participate"
            if (handicap != 0 && handicap != NOT_PARTICIPATE_STROKE) {
                List<Integer> gst = GameGivingStrokeUtil.getGivingStrokesOfHole(
                        handicap, rc.getSortedHoleInfoIndexes(round.getTeeGender(playerIndex)),
                        bettingSetting.getStartingHoleIndex(),
                        bettingSetting.getEndingHoleIndex());
                ret.set(playerIndex, gst);
            }
        }

        return ret;
    }

    public void fixForRoundHoleCountChanged(Round.UpdateHoleInfoHelper helper) {
        // Each player's row is refitted by the helper, with NOT_PARTICIPATE_STROKE as the fill
        // value, into a new outer list. strokes is not touched, and a null grid stays null.
        Preconditions.checkNotNull(helper);
        if (manualStrokes != null) {
            List<List<Integer>> fixedManualStrokes = Lists.newArrayListWithExpectedSize(manualStrokes.size());
            for (List<Integer> playerStrokes : manualStrokes) {
                List<Integer> fixed = helper.fixList(playerStrokes, NOT_PARTICIPATE_STROKE);
                fixedManualStrokes.add(fixed);
            }
            manualStrokes = fixedManualStrokes;
        }
    }

    /**
     *
     * @param rc not null
     * @param round not null
     * @param bettingSetting not null
     */
    @Client
    public void fixNotNullFieldsForClient(ResultContext rc, Round round,
            BettingGameSetting bettingSetting) {
        // All three arguments must be non-null, or NullPointerException is thrown.
        Preconditions.checkNotNull(rc);
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(bettingSetting);

        // Rolling games are skipped because validate requires both fields null for them. Otherwise
        // only null fields are filled, and existing values are kept.
        if (bettingSetting.getGame() != Game.ROLLING_STROKE) {
            if (calculationMode == null) {
                calculationMode = CalculationMode.MANUAL;
            }

            if (manualStrokes == null) {
                manualStrokes = computeDefaultManualStrokes(rc, round, bettingSetting);
            }
        }
    }

    public CalculationMode getCalculationMode() {
        return calculationMode;
    }

    /**
     * Has a side effect: a null or UNKNOWN amount is replaced by ONE and stored.
     */
    public GivingStrokeAmount getGivingStrokeAmount() {
        if (givingStrokeAmount == null
                || givingStrokeAmount == GivingStrokeAmount.UNKNOWN) {
            givingStrokeAmount = GivingStrokeAmount.DEFAULT_VALUE;
        }
        return givingStrokeAmount;
    }

    public List<List<Integer>> getManualStrokes() {
        return manualStrokes;
    }

    public List<Integer> getStrokes() {
        return strokes;
    }

    /**
     * strokes must be non-null. Zero, negative and NOT_PARTICIPATE_STROKE entries do not count:
     * [0, NOT_PARTICIPATE_STROKE, 2] gives true, while [0, NOT_PARTICIPATE_STROKE] gives false.
     */
    public boolean hasValidStroke() {
        for (int i : strokes) {
            // Skip 0 and NOT_PARTICIPATE_STROKE
            if (i > 0 && i != NOT_PARTICIPATE_STROKE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adjust {@link #strokes} and {@link #manualStrokes}.
     *
     * @param playerCount the total playerCount
     * @param holeCount the total hole count
     * @param rolling whether rolling strokes is enabled
     */
    public void playersAdded(int playerCount, int holeCount, boolean rolling) {
        // Accepts 1 to 5 players, but in rolling mode getRollingStrokeSize throws for 1. strokes
        // must be non-null. Nothing changes when strokes already has the expected size.
        Preconditions.checkArgument(playerCount > 0 && playerCount <= 5);

        int expectedStrokesSize = rolling ? getRollingStrokeSize(playerCount) : playerCount;
        if (expectedStrokesSize != strokes.size()) {
            if (rolling) {
                // Rebuilds the pair list for the new player count. Pairs that existed before keep
                // their stroke, and new pairs get NOT_PARTICIPATE_STROKE. Example from 3 to 4
                // players with [a,b,c]: the groups are {0:[a,b], 1:[c]}, and the result is [a, b,
                // NOT_PARTICIPATE_STROKE, c, NOT_PARTICIPATE_STROKE, NOT_PARTICIPATE_STROKE].
                List<Integer> oldStrokes = strokes;
                strokes = Lists.newArrayListWithCapacity(expectedStrokesSize);
                Map<Integer, List<Integer>> playerStrokes = getStrokeRelationsFromRollingStrokeStrokes(oldStrokes);
                // i is current index
                int i = 0;
                // index of the other player in the current pair
                int index = 1;
                for (int j = 0; j < expectedStrokesSize; ++j) {
                    List<Integer> currentPlayerStrokes = playerStrokes.get(i);
                    int stroke;
                    // Position of pair (i, index) inside player i's old group, whose partners also
                    // start at i + 1.
                    int oldIndex = index - i - 1;
                    if (currentPlayerStrokes == null || oldIndex >= currentPlayerStrokes.size()) {
                        stroke = NOT_PARTICIPATE_STROKE;
                    } else {
                        stroke = currentPlayerStrokes.get(oldIndex);
                    }
                    strokes.add(stroke);
                    if (index == playerCount - 1) {
                        ++i;
                        index = i + 1;
                    } else {
                        ++index;
                    }
                }
            } else {
                // Normal strokes are resized to the player count with 0 as the default value. The
                // manual grid is rebuilt only in this branch.
                strokes = ListUtils.copyWithDefault(strokes, 0, expectedStrokesSize);

                // New rows are filled with NOT_PARTICIPATE_STROKE. Old rows are copied by player
                // index as the same list objects, so they keep their previous length; holeCount
                // only sizes the new rows.
                if (!CollectionUtils.isEmpty(manualStrokes)) {
                    List<List<Integer>> oldManualStrokes = manualStrokes;
                    manualStrokes = ListUtils.repeatedGrid(NOT_PARTICIPATE_STROKE, playerCount, holeCount);
                    for (int i = 0; i < oldManualStrokes.size() && i < playerCount; ++i) {
                        manualStrokes.set(i, oldManualStrokes.get(i));
                    }
                }
            }
        }
    }

    /**
     * Same as clear.
     */
    public void reset() {
        clear();
    }

    public void setCalculationMode(CalculationMode calculationMode) {
        this.calculationMode = calculationMode;
    }

    public void setGivingStrokeAmount(GivingStrokeAmount givingStrokeAmount) {
        this.givingStrokeAmount = givingStrokeAmount;
    }

    /**
     * @since 10.8
     * @param manualStrokes
     *            may be null
     */
    public void setManualStrokes(List<List<Integer>> manualStrokes) {
        this.manualStrokes = manualStrokes;
    }

    public void setStrokes(List<Integer> strokes) {
        this.strokes = strokes;
    }

    public void validate(int playerCount, int holeCount, boolean rolling) {
        // Reads the amount field directly, so null fails here even though the getter would default
        // it, while UNKNOWN passes.
        Validator.checkNotEmptyCollection("strokes", strokes);
        Validator.checkNotNull("givingStrokeAmount", givingStrokeAmount);

        // Rolling lists return before the minimum check, so their entries are not range-checked.
        if (rolling) {
            Validator.requireIntEquals("givingStrokeSetting" + ".strokes",
                    getRollingStrokeSize(playerCount), strokes.size());
            Validator.checkIsNull("rollingStroke not support manualStrokes", manualStrokes);
            Validator.checkIsNull("rollingStroke not support calculationMode", calculationMode);
            return;
        }

        Validator.requireIntEquals("givingStrokeSetting" + ".strokes",
                playerCount, strokes.size());
        // The minimum must be exactly 0, which also rules out negatives. NOT_PARTICIPATE_STROKE
        // counts as a large value, so [0, NOT_PARTICIPATE_STROKE] passes.
        int min = Integer.MAX_VALUE;
        for (int i : strokes) {
            if (i < min) {
                min = i;
            }
        }
        Validator.checkArgument("strokes should contains at least one zero, and should be non-negative", min == 0);

        // A grid needs one row per player, each with holeCount entries, and requires a
        // calculationMode to be set.
        if (manualStrokes != null) {
            Validator.requireIntEquals("givingStrokeSetting.manualStrokes not match playerCount",
                    playerCount, manualStrokes.size());

            for (int i = 0; i < manualStrokes.size(); i++) {
                List<Integer> l = manualStrokes.get(i);
                Validator.checkRequired(String.format("givingStrokeSetting.manualStrokes[%d] is null", i), l);
                Validator.requireIntEquals("manualStrokes do not match holeCount",
                        holeCount, l.size());
                // Follows the size check, so a holeCount of 0 cannot pass.
                Validator.checkNotEmptyCollection("playerManualGivingStrokes", l);
                for (int j : l) {
                    boolean valid = (j >= MIN_GIVING_STROKE_VALUE && j <= MAX_GIVING_STROKE_VALUE) ||
                            j == NOT_PARTICIPATE_STROKE;
                    Validator.checkArgument("invalid manualStrokes, should in [-1, 4] or NOT_PARTICIPATE_STROKE"
                            , valid);
                }
            }

            Validator.checkRequired("givingStrokeSetting.calculationMode should not be null", calculationMode);
        }

        // A mode may be null without a grid, but it can never be UNKNOWN.
        if (calculationMode != null) {
            Validator.checkArgument("invalid givingStrokeSetting.calculationMode",
                    calculationMode != CalculationMode.UNKNOWN);
        }
    }
}
