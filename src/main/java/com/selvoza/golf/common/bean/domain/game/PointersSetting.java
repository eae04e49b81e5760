/*
 * Stores the options for a Pointers game played by fixed teams. The options are: press on or off,
 * press type, press accelerator, team hole score, and two deprecated fields, double-last-hole and
 * press holes. createByDefault calls setDefaultSetting to fill everything. Accessors for press
 * type, accelerator and team hole score write a default back when the field is null or UNKNOWN.
 * getPressHoles only substitutes its default without storing it.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;

public class PointersSetting extends GameSetting implements WithTeam, WithTeam.WithTeamScoreOfTheHole {

    /**
     * UNKNOWN is never the value returned by getPressAccelerator. It is replaced by DEFAULT_VALUE,
     * PRESS_1234, on read.
     */
    public enum PressAccelerator {
        UNKNOWN,
        PRESS_1234,
        PRESS_1248;

        public static final PressAccelerator DEFAULT_VALUE = PRESS_1234;
    }

    private static final long serialVersionUID = 1L; // DO NOT change

    /**
     * Returned by getPressHoles when the stored value is zero or negative, and written by
     * setDefaultSetting.
     */
    private static final int DEFAULT_VALUE_PRESS_HOLES = 6;
    /**
     * Pointers presses default to MANUAL, in contrast with other games whose press type defaults
     * to AUTO.
     */
    private static final PressType DEFAULT_VALUE_POINTERS_PRESS_TYPE = PressType.MANUAL;

    private PointersSetting() {
    }

    public static PointersSetting createByDefault() {
        PointersSetting instance = new PointersSetting();
        instance.setDefaultSetting();
        return instance;
    }

    @Override
    public Game getGame() {
        return Game.POINTERS;
    }

    @Override
    public TeamType getTeamType() {
        return TeamType.FIXED;
    }

    /**
     * A no-op, since getTeamType is hard-wired to FIXED.
     */
    @Override
    public void setTeamAsFixed() {
        // Fixed team
    }

    public boolean isEnablePress() {
        return enablePress;
    }

    public void setEnablePress(boolean enablePress) {
        this.enablePress = enablePress;
    }

    @Deprecated
    public boolean isEnableDoubleLastHole() {
        return enableDoubleLastHole;
    }

    @Deprecated
    public void setEnableDoubleLastHole(boolean enableDoubleLastHole) {
        this.enableDoubleLastHole = enableDoubleLastHole;
    }

    /**
     * Unlike the other defaulting getters here, this one leaves the field untouched. A stored 0
     * reads as 6 but remains 0 in the object.
     */
    public int getPressHoles() {
        return pressHoles <= 0 ? DEFAULT_VALUE_PRESS_HOLES : pressHoles;
    }

    /**
     * A value of zero or less throws IllegalArgumentException. Through this setter, only the
     * private constructor or deserialisation can leave the field at 0.
     */
    public void setPressHoles(int pressHoles) {
        Preconditions.checkArgument(pressHoles > 0);
        this.pressHoles = pressHoles;
    }

    /**
     * A null or UNKNOWN accelerator is replaced by PRESS_1234 and stored, so later reads and
     * serialisation see PRESS_1234.
     */
    public PressAccelerator getPressAccelerator() {
        if (this.pressAccelerator == null || this.pressAccelerator == PressAccelerator.UNKNOWN) {
            this.pressAccelerator = PressAccelerator.DEFAULT_VALUE;
        }
        return pressAccelerator;
    }

    public void setPressAccelerator(PressAccelerator pressAccelerator) {
        this.pressAccelerator = pressAccelerator;
    }

    /**
     * A null or UNKNOWN press type becomes MANUAL and is written back into the field.
     */
    public PressType getPressType() {
        if (this.pressType == null || this.pressType == PressType.UNKNOWN) {
            this.pressType = DEFAULT_VALUE_POINTERS_PRESS_TYPE;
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
     * Runs the superclass defaults first, then sets all six Pointers fields, including the two
     * deprecated ones (double last hole off, press holes 6).
     */
    @Override
    public void setDefaultSetting() {
        super.setDefaultSetting();
        this.pressType = DEFAULT_VALUE_POINTERS_PRESS_TYPE;
        this.enablePress = true;
        this.enableDoubleLastHole = false;
        this.pressHoles = DEFAULT_VALUE_PRESS_HOLES;
        this.pressAccelerator = PressAccelerator.DEFAULT_VALUE;
        this.teamScoreOfTheHole = TeamScoreOfTheHole.DEFAULT_VALUE;
    }

    @Override
    public boolean hasNormalGivingStroke() {
        return true;
    }

    @Since(10)
    private PressType pressType;
    private PressAccelerator pressAccelerator;
    private boolean enablePress;

    /** @deprecated since api version 10 */
    @Deprecated
    @DeprecatedSince(10)
    private boolean enableDoubleLastHole;
    private TeamScoreOfTheHole teamScoreOfTheHole;

    /** @deprecated since api version 9 */
    @Deprecated
    @DeprecatedSince(9)
    private int pressHoles;

}
