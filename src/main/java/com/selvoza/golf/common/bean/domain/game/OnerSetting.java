/*
 * Settings for the deprecated Oner game, whose only fixed rule is one coin per point. The getter,
 * setter and factory all keep that value at 1. Giving-stroke options are not supported and throw
 * when used.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;

@DeprecatedSince(12)
@Since(10)
@Deprecated
public class OnerSetting extends GameSetting {

    private static final long serialVersionUID = 1L; // DO NOT change

    private OnerSetting() {
    }

    @Override
    public Game getGame() {
        return Game.ONER;
    }

    /**
     * setCoinsPerPoint(1) runs after setDefaultSetting so that whatever coin value the superclass
     * default set is overwritten with 1.
     */
    public static OnerSetting createByDefault() {
        OnerSetting instance = new OnerSetting();
        instance.setDefaultSetting();
        instance.setCoinsPerPoint(1);
        return instance;
    }

    /**
     * Both giving-stroke accessors throw UnsupportedOperationException. Callers must not read or
     * write this option for this game.
     */
    @Override
    public boolean isEnableGivingStroke() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setEnableGivingStroke(boolean isEnableGivingStroke) {
        throw new UnsupportedOperationException();
    }

    /**
     * Always returns 1, whatever the superclass field holds.
     */
    @Override
    public int getCoinsPerPoint() {
        return 1;
    }

    /**
     * Guava's checkArgument throws IllegalArgumentException for any value other than 1. Passing 2,
     * for example, fails before the superclass field is touched.
     */
    @Override
    public void setCoinsPerPoint(int coinsPerPoint) {
        Preconditions.checkArgument(coinsPerPoint == 1);
        super.setCoinsPerPoint(coinsPerPoint);
    }

}
