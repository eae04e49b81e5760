/*
 * Abstract base for one game's settings: a coin-tracking flag, coins per point, a version number
 * and a deprecated three-state giving-stroke flag. Subclasses name their game through getGame and
 * may override hasNormalGivingStroke, which setDefaultSetting and fixNotNullFields use to turn an
 * unset flag into TRUE or FALSE. isEnableGivingStroke only works once that flag is set.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.io.Serializable;

public abstract class GameSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Used by setDefaultSetting, and by getCoinsPerPoint whenever the stored value is zero or
     * negative.
     */
    private static final int DEFAULT_VALUE_COINS_PER_POINT = 1;

    private boolean enableTrackingWithCoins;

    /**
     * Can hold zero or a negative value when setCoinsPerPoint was never called, because only that
     * setter checks the range.
     */
    private int coinsPerPoint;

    @Since(10)
    private int version;

    /**
     * A null or UNKNOWN value means unset; fixNotNullFields treats both the same.
     */
    @DeprecatedSince(12)
    @Since(10)
    @Deprecated
    private GivingStrokeEnabled givingStrokeEnabled;

    private void setDefaultValueForGivingStrokeEnabled() {
        // A Vegas setting always gets FALSE. For any other setting, this base
        // hasNormalGivingStroke returns false, so the result is FALSE unless a subclass overrides
        // it to return true.
        if (this instanceof VegasSetting || !hasNormalGivingStroke()) {
            givingStrokeEnabled = GivingStrokeEnabled.FALSE;
        } else {
            this.givingStrokeEnabled = GivingStrokeEnabled.TRUE;
        }
    }

    // ==============================================================================================
    // PUBLIC methods
    // ==============================================================================================
    public boolean fixNotNullFields() {
        // Returns true only when it filled the flag in, so GameSettings.fixNotNullFields can
        // report whether anything changed.
        if (this.givingStrokeEnabled == null || this.givingStrokeEnabled == GivingStrokeEnabled.UNKNOWN) {
            setDefaultValueForGivingStrokeEnabled();
            return true;
        }
        return false;
    }

    public int getCoinsPerPoint() {
        // The getter writes the default back, so reading mutates the object: a stored 0 is
        // returned as 1 and stays 1 from then on.
        if (coinsPerPoint <= 0) {
            coinsPerPoint = DEFAULT_VALUE_COINS_PER_POINT;
        }
        return coinsPerPoint;
    }

    public abstract Game getGame();

    public int getVersion() {
        return version;
    }

    @Deprecated
    public boolean hasNormalGivingStroke() {
        return false;
    }

    // ==============================================================================================
    // GETTER & SETTER
    // ==============================================================================================
    @Deprecated
    public boolean isEnableGivingStroke() {
        // for RollingStrokeSetting : use GivingStrokeSetting
        Preconditions.checkState(!(this instanceof RollingStrokeSetting),
            "For RollingStrokeSetting, Please use GivingStrokeSetting.");

        // for DotsSetting : Not support givingStroke
        Preconditions.checkState(!(this instanceof DotsSetting), "GivingStroke not support!");

        // Throws IllegalStateException while the flag is still unset; call fixNotNullFields or
        // setDefaultSetting first.
        Preconditions.checkState(this.givingStrokeEnabled != null && this.givingStrokeEnabled != GivingStrokeEnabled.UNKNOWN);
        return this.givingStrokeEnabled == GivingStrokeEnabled.TRUE;
    }

    public boolean isEnableTrackingWithCoins() {
        return enableTrackingWithCoins;
    }

    /**
     * An empty hook that subclasses may override; the base class ignores the count.
     */
    public void roundPlayersAdded(int number) {
    }

    public void setCoinsPerPoint(int coinsPerPoint) {
        // Zero and negative values fail with IllegalArgumentException instead of being replaced by
        // the default the way the getter does.
        Preconditions.checkArgument(coinsPerPoint > 0);
        this.coinsPerPoint = coinsPerPoint;
    }

    public void setDefaultSetting() {
        this.enableTrackingWithCoins = true;
        this.coinsPerPoint = DEFAULT_VALUE_COINS_PER_POINT;
        // Runs after the coin fields are reset, and always rewrites the giving-stroke flag, even
        // one that was already set.
        setDefaultValueForGivingStrokeEnabled();
    }

    @Deprecated
    public void setEnableGivingStroke(boolean enableGivingStroke) {
        this.givingStrokeEnabled = enableGivingStroke ? GivingStrokeEnabled.TRUE : GivingStrokeEnabled.FALSE;
    }

    public void setEnableTrackingWithCoins(boolean enableTrackingWithCoins) {
        this.enableTrackingWithCoins = enableTrackingWithCoins;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * An empty hook; subclasses may override it to check themselves against the round and another
     * betting game setting.
     */
    public void validate(Round round, BettingGameSetting otherBettingGameSetting) {
    }

    @Since(10)
    public static enum GivingStrokeEnabled {
        UNKNOWN, TRUE, FALSE
    }

    @Since(10)
    public static enum PressType {
        UNKNOWN, AUTO, MANUAL
    }

    public static enum TeamScoreOfTheHole {

        UNKNOWN,

        BETTER_NET_SCORE,

        ADD_SCORES_FROM_BOTH,

        BETTER_SCORE_FROM_BOTH;

        public static final TeamScoreOfTheHole DEFAULT_VALUE = BETTER_NET_SCORE;
    }
}
