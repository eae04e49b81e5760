/*
 * Holds a deprecated giving-stroke configuration for a game. It keeps a per-player normal stroke
 * list with its rule and amount, a rolling stroke list, and a skins flag. createByDefault runs
 * reset, which clears both lists and restores the rule and amount defaults. toGivingStrokes turns
 * whichever lists are non-empty into GivingStroke objects for a given player list. The rule and
 * amount getters write the default back when the field is null or UNKNOWN. validate checks the
 * normal part when it is enabled, and otherwise checks the rolling list.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

/**
 * Global giving stroke setting.
 * <ul>
 * <li>specify if or which way normal giving strokes is used, e.g. handicap-based or manual.
 * <li>specify if rolling strokes is used.
 * </ul>
 * moved to {@link GivingStrokeSetting2}
 *
 */
@DeprecatedSince(12)
@Deprecated
public class GivingStrokeSetting implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Default MANUAL; UNKNOWN is treated as unset by getNormalGivingStrokeRule and rejected by
     * validate.
     */
    public static enum GivingStrokeRule {
        UNKNOWN, HANDICAP, MANUAL;

        public static final GivingStrokeRule DEFAULT_VALUE = MANUAL;
    }

    private boolean enableNormalGivingStroke;
    /**
     * normal:
     * <ul>
     * <li>half stroke
     * <li>one strokes
     * </ul>
     * rolling:
     * <ul>
     * <li>one stroke</li>
     * </ul>
     */
    private GivingStrokeSetting2.GivingStrokeAmount normalGivingStrokeAmount;
    private GivingStrokeRule normalGivingStrokeRule;
    /**
     * Null: no normal strokes. In this case, enableNormalGivingStroke is false.
     */
    private List<Integer> normalStrokes;

    /**
     * May be null; validate rejects a non-null empty list only when normal giving strokes are
     * disabled.
     */
    private List<Integer> rollingStrokeStrokes;

    /**
     * Not touched by reset or either clear method, so it survives a reset.
     */
    @Since(6)
    private boolean disableSkinsGivingStroke;

    /**
     * Instances are obtained through createByDefault so that reset has run on them.
     */
    private GivingStrokeSetting() {
    }

    public static GivingStrokeSetting createByDefault() {
        GivingStrokeSetting setting = new GivingStrokeSetting();
        setting.reset();
        return setting;
    }

    /**
     * Drops each null player together with the stroke at the same index, and returns null when one
     * or no player is left. When any player was dropped, it shifts the remaining strokes so the
     * smallest is zero. Example: players [A, null, C] with normalStrokes [3, 0, 5] keep [A, C]
     * with [3, 5], min 3, giving [0, 2]. normalStrokes must have at least as many entries as
     * playerIds, or get(i) throws.
     */
    private GivingStroke processNullPlayersForNormalStrokes(List<PlayerId> playerIds, long core) {
        // Works on a copy so that iter.remove does not change the caller's list.
        List<PlayerId> hasPlayerIds = Lists.newArrayList(playerIds);
        List<Integer> gs = Lists.newArrayListWithCapacity(playerIds.size());
        int i = 0;
        // i advances for removed elements too, so it keeps pointing at the original index into
        // normalStrokes.
        for (Iterator<PlayerId> iter = hasPlayerIds.iterator(); iter
                .hasNext(); i++) {
            PlayerId pid = iter.next();
            if (pid != null) {
                gs.add(normalStrokes.get(i));
            } else {
                iter.remove();
            }
        }
        // toGivingStrokes skips a null result, so nothing is produced for the normal part in this
        // case.
        if (hasPlayerIds.size() <= 1) {
            return null;
        }

        // Strokes are only re-based when a player was dropped; with all players present they pass
        // through unchanged.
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
                    gs.set(i, gs.get(i) - minValue);
                }
            }
        }

        return new GivingStroke(hasPlayerIds, false, gs, core);
    }

    /**
     * Creates the {@code GivingStroke}s for the given players.
     *
     * @param playerIds
     *            not null or empty
     */
    public List<GivingStroke> toGivingStrokes(List<PlayerId> playerIds,
                                              boolean allowRollingStrokeSpread, long quanity, boolean allowEmptyNormalGivingStrokes) {
        // Both checks throw IllegalArgumentException: playerIds must be non-empty and the quantity
        // positive.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
        Preconditions.checkArgument(quanity > 0);

        List<GivingStroke> gs = Lists.newArrayList();

        // enableNormalGivingStroke is not read here; a non-empty normalStrokes alone produces the
        // normal entry. That entry comes first in the result.
        if (!CollectionUtils.isEmpty(normalStrokes)) {
            GivingStroke nrg;
            // When false, the player list is passed through as is, nulls included, together with
            // the full stroke list.
            if (allowEmptyNormalGivingStrokes) {
                nrg = processNullPlayersForNormalStrokes(playerIds, quanity);
            } else {
                nrg = new GivingStroke(playerIds, false, normalStrokes,
                        quanity);
            }
            if (nrg != null) {
                gs.add(nrg);
            }
        }
        // Rolling entries follow the normal one. If neither list has entries, the result is an
        // empty list.
        if (!CollectionUtils.isEmpty(rollingStrokeStrokes)) {
            GivingStroke rrg = new GivingStroke(playerIds, true,
                    rollingStrokeStrokes, quanity);
            // With spreading on, the single rolling entry is replaced by the parts from
            // splitRollingStroke. A null or empty split adds nothing.
            if (allowRollingStrokeSpread) {
                List<GivingStroke> spreads = rrg.splitRollingStroke();
                if (!CollectionUtils.isEmpty(spreads)) {
                    gs.addAll(spreads);
                }
            } else {
                gs.add(rrg);
            }
        }
        return gs;
    }

    /**
     * Rule becomes MANUAL and amount becomes ONE, the default values of their enums, and the
     * normal part is disabled.
     */
    public void clearNormalGivingStrokes() {
        normalGivingStrokeRule = GivingStrokeRule.DEFAULT_VALUE;
        normalStrokes = null;
        enableNormalGivingStroke = false;
        normalGivingStrokeAmount = GivingStrokeSetting2.GivingStrokeAmount.DEFAULT_VALUE;
    }

    public void clearRollingStrokeStrokes() {
        rollingStrokeStrokes = null;
    }

    /**
     * Has a side effect: a null or UNKNOWN amount is replaced by ONE and stored.
     */
    public GivingStrokeSetting2.GivingStrokeAmount getNormalGivingStrokeAmount() {
        if (normalGivingStrokeAmount == null
                || normalGivingStrokeAmount == GivingStrokeSetting2.GivingStrokeAmount.UNKNOWN) {
            normalGivingStrokeAmount = GivingStrokeSetting2.GivingStrokeAmount.DEFAULT_VALUE;
        }
        return normalGivingStrokeAmount;
    }

    public GivingStrokeRule getNormalGivingStrokeRule() {
        if (normalGivingStrokeRule == null
                || normalGivingStrokeRule == GivingStrokeRule.UNKNOWN) {
            normalGivingStrokeRule = GivingStrokeRule.DEFAULT_VALUE;
        }
        return normalGivingStrokeRule;
    }

    public List<Integer> getNormalStrokes() {
        return normalStrokes;
    }

    public List<Integer> getRollingStrokeStrokes() {
        return rollingStrokeStrokes;
    }

    public boolean isDisableSkinsGivingStroke() {
        return disableSkinsGivingStroke;
    }

    public boolean isEnableNormalGivingStroke() {
        return enableNormalGivingStroke;
    }

    /**
     * Clears both stroke lists and restores the normal defaults; disableSkinsGivingStroke keeps
     * its value.
     */
    public void reset() {
        clearNormalGivingStrokes();
        clearRollingStrokeStrokes();
    }

    public void setDisableSkinsGivingStroke(boolean disableSkinsGivingStroke) {
        this.disableSkinsGivingStroke = disableSkinsGivingStroke;
    }

    public void setEnableNormalGivingStroke(boolean enableNormalGivingStroke) {
        this.enableNormalGivingStroke = enableNormalGivingStroke;
    }

    /**
     * If set to null, the getter returns the default value.
     */
    public void setNormalGivingStrokeAmount(
            GivingStrokeSetting2.GivingStrokeAmount normalGivingStrokeAmount) {
        this.normalGivingStrokeAmount = normalGivingStrokeAmount;
    }

    /**
     * If set to null, the getter returns the default value.
     */
    public void setNormalGivingStrokeRule(
            GivingStrokeRule normalGivingStrokeRule) {
        this.normalGivingStrokeRule = normalGivingStrokeRule;
    }

    /**
     * Sets the rule and the list together but leaves enableNormalGivingStroke unchanged. The
     * single-argument overload below leaves the rule as it is.
     */
    public void setNormalStrokes(GivingStrokeRule normalGivingStrokeRule,
                                 List<Integer> normalStrokes) {
        this.setNormalGivingStrokeRule(normalGivingStrokeRule);
        this.normalStrokes = normalStrokes;
    }

    public void setRollingStrokeStrokes(List<Integer> rollingStrokeStrokes) {
        this.rollingStrokeStrokes = rollingStrokeStrokes;
    }

    /**
     * Reads the fields directly rather than through the getters, so a null rule or amount fails
     * here even though the getters would default it.
     */
    @Override
    public void validate() {
        if (enableNormalGivingStroke) {
            Validator.checkArgument("normalGivingStrokeRule not valid",
                    normalGivingStrokeRule != null
                            && normalGivingStrokeRule != GivingStrokeRule.UNKNOWN);

            Validator
                    .checkArgument(
                            "normalGivingStrokeAmount not valid",
                            normalGivingStrokeAmount != null
                                    && normalGivingStrokeAmount != GivingStrokeSetting2.GivingStrokeAmount.UNKNOWN);

            Validator.checkNotEmptyCollection("normalStrokes", normalStrokes);

            // Requiring the minimum to be exactly 0 also rules out negatives. [2, 0, 1] passes,
            // [1, 2] fails (min 1), and [-1, 0] fails (min -1).
            int s = Integer.MAX_VALUE;
            for (int i : normalStrokes) {
                if (i < s) {
                    s = i;
                }
            }
            Validator
                    .checkArgument(
                            "normalStrokes should contains at least one zero, and should be non-negative",
                            s == 0);
        } else {
            // Rolling strokes are only checked when normal strokes are disabled; null is accepted.
            if (rollingStrokeStrokes != null) {
                Validator.checkNotEmptyCollection("rollingStrokeStrokes",
                        rollingStrokeStrokes);
            }
        }
    }

    public void setNormalStrokes(List<Integer> normalStrokes) {
        this.normalStrokes = normalStrokes;
    }
}
