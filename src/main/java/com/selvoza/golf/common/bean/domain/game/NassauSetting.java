/*
 * Holds the per-game options for a Nassau game, which is always played with fixed teams. Instances
 * come only from createByDefault, which runs setDefaultSetting to fill the superclass defaults and
 * this class's fields. The getters for new-match trigger, press type and team hole score swap in a
 * default and store it whenever the field is unset, zero, negative or UNKNOWN. Because of this,
 * reading a setting can change the object.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;

public class NassauSetting extends GameSetting implements WithTeam, WithTeam.WithTeamScoreOfTheHole {

    private static final long serialVersionUID = 1L; // DO NOT change

    /**
     * Used when newMatchTrigger is zero or negative. setDefaultSetting writes the same value 2 as
     * a literal.
     */
    private static final int DEFAULT_VALUE_NEW_MATCH_TRIGGER = 2;
    private static final PressType DEFAULT_VALUE_NASSAU_PRESS_TYPE = PressType.AUTO;

    private NassauSetting() {
    }

    public static NassauSetting createByDefault() {
        NassauSetting instance = new NassauSetting();
        instance.setDefaultSetting();
        return instance;
    }

    @Override
    public Game getGame() {
        return Game.NASSAU;
    }

    @Override
    public TeamType getTeamType() {
        return TeamType.FIXED;
    }

    /**
     * Does nothing because getTeamType always returns FIXED, so there is no other team mode to
     * leave.
     */
    @Override
    public void setTeamAsFixed() {
        // always fixed
    }

    /**
     * The setter accepts any int. A stored 0 or -1 is replaced by 2 the next time this getter
     * runs, and that 2 is written back into the field.
     */
    public int getNewMatchTrigger() {
        if (newMatchTrigger <= 0) {
            newMatchTrigger = DEFAULT_VALUE_NEW_MATCH_TRIGGER;
        }
        return newMatchTrigger;
    }

    public void setNewMatchTrigger(int newMatchTrigger) {
        this.newMatchTrigger = newMatchTrigger;
    }

    public boolean isEnableAutomaticPress() {
        return enableAutomaticPress;
    }

    public void setEnableAutomaticPress(boolean enableAutomaticPress) {
        this.enableAutomaticPress = enableAutomaticPress;
    }

    /**
     * A null or UNKNOWN press type becomes AUTO and stays stored. After that, serialising this
     * object writes AUTO rather than the unset value.
     */
    public PressType getPressType() {
        if (this.pressType == null || this.pressType == PressType.UNKNOWN) {
            this.pressType = DEFAULT_VALUE_NASSAU_PRESS_TYPE;
        }
        return pressType;
    }

    public void setPressType(PressType pressType) {
        this.pressType = pressType;
    }

    @Override
    public TeamScoreOfTheHole getTeamScoreOfTheHole() {
        if (this.teamScoreOfTheHole == null || this.teamScoreOfTheHole == TeamScoreOfTheHole.UNKNOWN) {
            this.teamScoreOfTheHole = TeamScoreOfTheHole.DEFAULT_VALUE;
        }
        return teamScoreOfTheHole;
    }

    public void setTeamScoreOfTheHole(TeamScoreOfTheHole teamScoreOfTheHole) {
        this.teamScoreOfTheHole = teamScoreOfTheHole;
    }

    /**
     * Calls super first so the superclass defaults are in place, then sets every Nassau field.
     * This makes a fresh instance report AUTO presses, automatic press on and a trigger of 2
     * without relying on the lazy getters.
     */
    @Override
    public void setDefaultSetting() {
        super.setDefaultSetting();
        this.pressType = DEFAULT_VALUE_NASSAU_PRESS_TYPE;
        this.teamScoreOfTheHole = TeamScoreOfTheHole.DEFAULT_VALUE;
        this.enableAutomaticPress = true;
        this.newMatchTrigger = 2;
    }

    @Override
    public boolean hasNormalGivingStroke() {
        return true;
    }

    @Since(10)
    private PressType pressType;
    private TeamScoreOfTheHole teamScoreOfTheHole;
    private boolean enableAutomaticPress;
    private int newMatchTrigger;
}
