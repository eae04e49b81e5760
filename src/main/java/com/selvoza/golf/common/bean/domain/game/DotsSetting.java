/*
 * Holds the Dots game options: how many dots each feat earns, such as a long drive, closest to the
 * pin, a sand save, a birdie or an ace. Instances come only from createByDefault, which runs
 * setDefaultSetting to apply the base GameSetting defaults and then this class's own values. Plain
 * setters adjust the values afterwards. getDotsByFieldName reads a single value by its field name
 * instead of through a getter.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;

import java.lang.reflect.Field;

@Since(10)
public class DotsSetting extends GameSetting {
    private static final long serialVersionUID = 1;

    public static final int DEFAULT_VALUE_DOTS_MIN = 0;
    public static final int DEFAULT_VALUE_DOTS_MAX = 10;

    private static final boolean DEFALUT_VALUE_USE_NET_SCORE = false;
    /**
     * By default, long drive, closest to the pin, sand save and chip-in each earn one dot, and
     * every other feat earns none.
     */
    private static final int DEFAULT_VALUE_DOTS_FOR_LONG_DRIVE = 1;
    private static final int DEFAULT_VALUE_DOTS_FOR_CLOSEST_TO_PIN = 1;
    private static final int DEFAULT_VALUE_DOTS_FOR_SAND_SAVE = 1;
    private static final int DEFAULT_VALUE_DOTS_FOR_CHIP_IN = 1;
    private static final int DEFAULT_VALUE_DOTS_FOR_ONE_PUTT = 0;
    private static final int DEFAULT_VALUE_DOTS_FOR_GREENIES = 0;
    private static final int DEFAULT_VALUE_DOTS_FOR_ARNIE = 0;
    private static final int DEFAULT_VALUE_DOTS_FOR_LOWEST_SCORE = 0;
    private static final int DEFAULT_VALUE_DOTS_FOR_BIRDIE = 0;
    private static final int DEFAULT_VALUE_DOTS_FOR_EAGLE = 0;
    private static final int DEFAULT_VALUE_DOTS_FOR_ACE = 0;

    /**
     * Deprecated, but setDefaultSetting still resets it to false and it can still be read and set.
     */
    @DeprecatedSince(12)
    @Deprecated
    private boolean useNetScore;

    private int dotsForLongDrive;
    private int dotsForClosestToPin;
    private int dotsForSandSave;
    private int dotsForChipIn;
    private int dotsForOnePutt;
    private int dotsForGreenies;
    private int dotsForArnie;
    private int dotsForLowestScore;
    private int dotsForBirdie;
    private int dotsForEagle;
    private int dotsForAce;

    /**
     * Private, so instances come from createByDefault; until setDefaultSetting runs, every dot
     * count is zero and useNetScore is false.
     */
    private DotsSetting() {
    }

    public static DotsSetting createByDefault() {
        DotsSetting dotsSetting = new DotsSetting();
        dotsSetting.setDefaultSetting();
        return dotsSetting;
    }

    /**
     * Looks the name up only among fields declared on the runtime class and unboxes the value as
     * an Integer. An unknown name or a non-int field such as useNetScore fails, and that failure
     * is rethrown as an unchecked RuntimeException wrapping the cause.
     */
    public int getDotsByFieldName(String fieldName) {
        try {
            Field field = getClass().getDeclaredField(fieldName);
            return (Integer) field.get(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int getDotsForAce() {
        return dotsForAce;
    }

    public int getDotsForArnie() {
        return dotsForArnie;
    }

    public int getDotsForBirdie() {
        return dotsForBirdie;
    }

    public int getDotsForChipIn() {
        return dotsForChipIn;
    }

    public int getDotsForClosestToPin() {
        return dotsForClosestToPin;
    }

    public int getDotsForEagle() {
        return dotsForEagle;
    }

    public int getDotsForGreenies() {
        return dotsForGreenies;
    }

    public int getDotsForLongDrive() {
        return dotsForLongDrive;
    }

    public int getDotsForLowestScore() {
        return dotsForLowestScore;
    }

    public int getDotsForOnePutt() {
        return dotsForOnePutt;
    }

    public int getDotsForSandSave() {
        return dotsForSandSave;
    }

    /**
     * Always DOTS, so a BettingGameSetting wrapping this setting reports DOTS from getGame.
     */
    @Override
    public Game getGame() {
        return Game.DOTS;
    }

    public boolean isUseNetScore() {
        return useNetScore;
    }

    /**
     * Applies the base defaults first, then overwrites every field declared here, so calling it
     * later resets all dot counts at once.
     */
    @Override
    public void setDefaultSetting() {
        super.setDefaultSetting();

        useNetScore = DEFALUT_VALUE_USE_NET_SCORE;
        dotsForLongDrive = DEFAULT_VALUE_DOTS_FOR_LONG_DRIVE;
        dotsForClosestToPin = DEFAULT_VALUE_DOTS_FOR_CLOSEST_TO_PIN;
        dotsForSandSave = DEFAULT_VALUE_DOTS_FOR_SAND_SAVE;
        dotsForChipIn = DEFAULT_VALUE_DOTS_FOR_CHIP_IN;
        dotsForOnePutt = DEFAULT_VALUE_DOTS_FOR_ONE_PUTT;
        dotsForGreenies = DEFAULT_VALUE_DOTS_FOR_GREENIES;
        dotsForArnie = DEFAULT_VALUE_DOTS_FOR_ARNIE;
        dotsForLowestScore = DEFAULT_VALUE_DOTS_FOR_LOWEST_SCORE;
        dotsForBirdie = DEFAULT_VALUE_DOTS_FOR_BIRDIE;
        dotsForEagle = DEFAULT_VALUE_DOTS_FOR_EAGLE;
        dotsForAce = DEFAULT_VALUE_DOTS_FOR_ACE;
    }

    public void setDotsForAce(int dotsForAce) {
        this.dotsForAce = dotsForAce;
    }

    public void setDotsForArnie(int dotsForArnie) {
        this.dotsForArnie = dotsForArnie;
    }

    public void setDotsForBirdie(int dotsForBirdie) {
        this.dotsForBirdie = dotsForBirdie;
    }

    public void setDotsForChipIn(int dotsForChipIn) {
        this.dotsForChipIn = dotsForChipIn;
    }

    public void setDotsForClosestToPin(int dotsForClosestToPin) {
        this.dotsForClosestToPin = dotsForClosestToPin;
    }

    public void setDotsForEagle(int dotsForEagle) {
        this.dotsForEagle = dotsForEagle;
    }

    public void setDotsForGreenies(int dotsForGreenies) {
        this.dotsForGreenies = dotsForGreenies;
    }

    public void setDotsForLongDrive(int dotsForLongDrive) {
        this.dotsForLongDrive = dotsForLongDrive;
    }

    public void setDotsForLowestScore(int dotsForLowestScore) {
        this.dotsForLowestScore = dotsForLowestScore;
    }

    public void setDotsForOnePutt(int dotsForOnePutt) {
        this.dotsForOnePutt = dotsForOnePutt;
    }

    public void setDotsForSandSave(int dotsForSandSave) {
        this.dotsForSandSave = dotsForSandSave;
    }

    public void setUseNetScore(boolean useNetScore) {
        this.useNetScore = useNetScore;
    }

}
