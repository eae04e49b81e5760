/*
 * Settings for the Rolling Stroke game: a positive rolling-stroke adjustor and a deprecated
 * partial-participation flag. createByDefault applies setDefaultSetting, which sets the adjustor
 * to 3 and the flag to true.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.play.Game;

public class RollingStrokeSetting extends GameSetting {

    private static final long serialVersionUID = 1L; // DO NOT change

    /**
     * Used by both setDefaultSetting and the getter's fallback for a zero or negative field.
     */
    private static final int DEFAULT_VALUE_ROLLING_STROKE_ADJUSTOR = 3;

    private RollingStrokeSetting() {
    }

    @Override
    public Game getGame() {
        return Game.ROLLING_STROKE;
    }

    public static RollingStrokeSetting createByDefault() {
        RollingStrokeSetting instance = new RollingStrokeSetting();
        instance.setDefaultSetting();
        return instance;
    }

    /**
     * A stored value of zero or less is replaced by 3 and kept. An instance left at 0 by the
     * private constructor reads 3 from then on.
     */
    public int getRollingStrokeAdjustor() {
        if (rollingStrokeAdjustor <= 0) {
            rollingStrokeAdjustor = DEFAULT_VALUE_ROLLING_STROKE_ADJUSTOR;
        }
        return rollingStrokeAdjustor;
    }

    /**
     * Rejects zero or negative values with IllegalArgumentException. After construction through
     * createByDefault, the field therefore stays positive.
     */
    public void setRollingStrokeAdjustor(int rollingStrokeAdjustor) {
        Preconditions.checkArgument(rollingStrokeAdjustor > 0);
        this.rollingStrokeAdjustor = rollingStrokeAdjustor;
    }

    public boolean isAllowPartialParticipation() {
        return allowPartialParticipation;
    }

    public void setAllowPartialParticipation(boolean allowPartialParticipation) {
        this.allowPartialParticipation = allowPartialParticipation;
    }

    /**
     * Calls the superclass defaults before overwriting the two Rolling Stroke fields. Reversing
     * the order could let a superclass reset undo them.
     */
    @Override
    public void setDefaultSetting() {
        super.setDefaultSetting();

        this.allowPartialParticipation = true;
        this.rollingStrokeAdjustor = DEFAULT_VALUE_ROLLING_STROKE_ADJUSTOR;
    }

    /** @deprecated since api version 12 */
    @Deprecated
    @DeprecatedSince(12)
    private boolean allowPartialParticipation;
    private int rollingStrokeAdjustor;

}
