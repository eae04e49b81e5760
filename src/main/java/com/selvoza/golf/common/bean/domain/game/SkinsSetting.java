/*
 * Holds the configuration of a skins game: how many skins a hole is worth by score (bogey or
 * worse, par, birdie, eagle or better), the bonus values and on/off flags for sand save,
 * closest-to-pin, birdie and eagle bonuses, and the rules for carryover and remaining skins.
 * Instances come from createByDefault, which runs setDefaultSetting to stamp VERSION and fill the
 * numeric and enum fields. The numeric and enum getters repair their own field on read. A
 * non-positive number, or a null or UNKNOWN enum, is overwritten with the class default before it
 * is returned, so a getter can change state. Boolean flags are plain and get no such fallback.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.Game;

public class SkinsSetting extends GameSetting {

    /**
     * Stamped onto each instance by setDefaultSetting through setVersion.
     */
    public static final int VERSION = 1;

    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_BONUS_VALUE_OF_EAGLE = 3;
    /**
     * Shared default for three bonuses: sand save, closest-to-pin and birdie each fall back to 1.
     */
    private static final int DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE = 1;
    private static final int DEFAULT_SKINS_OF_BIRDIE = 3;
    /**
     * Because the getter's test is <= 0, a stored -2 reads back as 0, and a stored 0 stays 0.
     */
    private static final int DEFAULT_SKINS_OF_BOGEY_OR_WORSE = 0;
    /**
     * A stored 0 or negative eagle-or-better count reads back as 17.
     */
    private static final int DEFAULT_SKINS_OF_EAGLE_OR_BETTER = 17;
    private static final int DEFAULT_SKINS_OF_PAR = 1;

    /**
     * Used both by setDefaultSetting and as the fallback in getHighestScoreToWin when the field is
     * null or UNKNOWN.
     */
    private static final HighestScoreToWin DEFAULT_HIGHEST_SCORE_TO_WIN = HighestScoreToWin.PAR;
    private static final WinRemainingSkinsRule DEFAULT_WIN_REMAINING_SKINS_RULE = WinRemainingSkinsRule.ANY_SCORE;

    /**
     * Numeric fields treat any value <= 0 as unset, and the matching getter replaces it with its
     * default.
     */
    private int bonusValueOfBirdie;
    private int bonusValueOfClosestToPin;
    private int bonusValueOfEagle;
    private int bonusValueOfSandSave;
    private boolean enableBonusOfBirdie;
    private boolean enableBonusOfClosestToPin;
    private boolean enableBonusOfEagle;
    private boolean enableBonusOfSandSave;
    private boolean enableBonusSkins;
    private boolean enableHighestScoreToWin;
    private boolean enableLimitsToWinCarryoverSkins;
    private boolean enableWinRemainingSkins;
    private HighestScoreToWin highestScoreToWin;
    private int skinsOfBirdie;
    private int skinsOfBogeyOrWorse;
    private int skinsOfEagleOrBetter;
    private int skinsOfPar;
    private WinRemainingSkinsRule winRemainingSkinsRule;

    /**
     * Not assigned by setDefaultSetting, so it keeps whatever value it already had, which is false
     * on a fresh instance.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_13)
    private boolean disableCarryoverSkins;

    /**
     * The constructor is private; createByDefault is the factory that pairs construction with
     * setDefaultSetting.
     */
    private SkinsSetting() {
    }

    public static SkinsSetting createByDefault() {
        SkinsSetting skinsSetting = new SkinsSetting();
        skinsSetting.setDefaultSetting();
        return skinsSetting;
    }

    /**
     * Lazily repairs the field: with a stored 0 or -5 the field is set to 1 and 1 is returned,
     * while a positive value such as 4 is returned unchanged.
     */
    public int getBonusValueOfBirdie() {
        if (bonusValueOfBirdie <= 0) {
            bonusValueOfBirdie = DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE;
        }
        return bonusValueOfBirdie;
    }

    public int getBonusValueOfClosestToPin() {
        if (bonusValueOfClosestToPin <= 0) {
            bonusValueOfClosestToPin = DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE;
        }
        return bonusValueOfClosestToPin;
    }

    /**
     * Same repair rule as the other bonus getters but with default 3, so a stored 0 reads as 3.
     */
    public int getBonusValueOfEagle() {
        if (bonusValueOfEagle <= 0) {
            bonusValueOfEagle = DEFAULT_BONUS_VALUE_OF_EAGLE;
        }
        return bonusValueOfEagle;
    }

    public int getBonusValueOfSandSave() {
        if (bonusValueOfSandSave <= 0) {
            bonusValueOfSandSave = DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE;
        }
        return bonusValueOfSandSave;
    }

    @Override
    public Game getGame() {
        return Game.SKINS;
    }

    /**
     * Null and UNKNOWN are handled alike: both are replaced by PAR, and PAR is returned.
     */
    public HighestScoreToWin getHighestScoreToWin() {
        if (highestScoreToWin == null || highestScoreToWin == HighestScoreToWin.UNKNOWN) {
            highestScoreToWin = DEFAULT_HIGHEST_SCORE_TO_WIN;
        }
        return highestScoreToWin;
    }

    /**
     * A stored 0 reads as 3, so a birdie skin count of 0 cannot be read back through this getter.
     */
    public int getSkinsOfBirdie() {
        if (skinsOfBirdie <= 0) {
            skinsOfBirdie = DEFAULT_SKINS_OF_BIRDIE;
        }
        return skinsOfBirdie;
    }

    public int getSkinsOfBogeyOrWorse() {
        if (skinsOfBogeyOrWorse <= 0) {
            skinsOfBogeyOrWorse = DEFAULT_SKINS_OF_BOGEY_OR_WORSE;
        }
        return skinsOfBogeyOrWorse;
    }

    public int getSkinsOfEagleOrBetter() {
        if (skinsOfEagleOrBetter <= 0) {
            skinsOfEagleOrBetter = DEFAULT_SKINS_OF_EAGLE_OR_BETTER;
        }
        return skinsOfEagleOrBetter;
    }

    public int getSkinsOfPar() {
        if (skinsOfPar <= 0) {
            skinsOfPar = DEFAULT_SKINS_OF_PAR;
        }
        return skinsOfPar;
    }

    /**
     * Maps null or UNKNOWN to ANY_SCORE and stores it, the same value setDefaultSetting assigns.
     */
    public WinRemainingSkinsRule getWinRemainingSkinsRule() {
        if (winRemainingSkinsRule == null || winRemainingSkinsRule == WinRemainingSkinsRule.UNKNOWN) {
            winRemainingSkinsRule = DEFAULT_WIN_REMAINING_SKINS_RULE;
        }
        return winRemainingSkinsRule;
    }

    /**
     * Overrides the base setting to report true unconditionally for this game.
     */
    @Override
    public boolean hasNormalGivingStroke() {
        return true;
    }

    public boolean isDisableCarryoverSkins() {
        return disableCarryoverSkins;
    }

    public boolean isEnableBonusOfBirdie() {
        return enableBonusOfBirdie;
    }

    public boolean isEnableBonusOfClosestToPin() {
        return enableBonusOfClosestToPin;
    }

    public boolean isEnableBonusOfEagle() {
        return enableBonusOfEagle;
    }

    public boolean isEnableBonusOfSandSave() {
        return enableBonusOfSandSave;
    }

    public boolean isEnableBonusSkins() {
        return enableBonusSkins;
    }

    public boolean isEnableHighestScoreToWin() {
        return enableHighestScoreToWin;
    }

    public boolean isEnableLimitsToWinCarryoverSkins() {
        return enableLimitsToWinCarryoverSkins;
    }

    public boolean isEnableWinRemainingSkins() {
        return enableWinRemainingSkins;
    }

    /**
     * Setters store the raw value with no range check; a non-positive number is only replaced when
     * the getter reads it.
     */
    public void setBonusValueOfBirdie(int bonusValueOfBirdie) {
        this.bonusValueOfBirdie = bonusValueOfBirdie;
    }

    public void setBonusValueOfClosestToPin(int bonusValueOfClosestToPin) {
        this.bonusValueOfClosestToPin = bonusValueOfClosestToPin;
    }

    public void setBonusValueOfEagle(int bonusValueOfEagle) {
        this.bonusValueOfEagle = bonusValueOfEagle;
    }

    public void setBonusValueOfSandSave(int bonusValueOfSandSave) {
        this.bonusValueOfSandSave = bonusValueOfSandSave;
    }

    @Override
    public void setDefaultSetting() {
        // The base defaults run first, so the assignments below overwrite any field they share,
        // and VERSION is set right after.
        super.setDefaultSetting();
        setVersion(VERSION);

        enableBonusSkins = false;
        highestScoreToWin = DEFAULT_HIGHEST_SCORE_TO_WIN;
        bonusValueOfSandSave = DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE;
        bonusValueOfClosestToPin = DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE;
        bonusValueOfBirdie = DEFAULT_BONUS_VALUE_OF_SS_CTP_BIRDIE;
        bonusValueOfEagle = DEFAULT_BONUS_VALUE_OF_EAGLE;
        // Only the sand-save and closest-to-pin bonus flags are switched on here. The birdie and
        // eagle bonus flags and the highest-score, carryover-limit and remaining-skins flags are
        // not assigned and keep their current values.
        enableBonusOfSandSave = true;
        enableBonusOfClosestToPin = true;

        skinsOfBogeyOrWorse = DEFAULT_SKINS_OF_BOGEY_OR_WORSE;
        skinsOfPar = DEFAULT_SKINS_OF_PAR;
        skinsOfBirdie = DEFAULT_SKINS_OF_BIRDIE;
        skinsOfEagleOrBetter = DEFAULT_SKINS_OF_EAGLE_OR_BETTER;

        winRemainingSkinsRule = DEFAULT_WIN_REMAINING_SKINS_RULE;
    }

    public void setDisableCarryoverSkins(boolean disableCarryoverSkins) {
        this.disableCarryoverSkins = disableCarryoverSkins;
    }

    public void setEnableBonusOfBirdie(boolean enableBonusOfBirdie) {
        this.enableBonusOfBirdie = enableBonusOfBirdie;
    }

    public void setEnableBonusOfClosestToPin(boolean enableBonusOfClosestToPin) {
        this.enableBonusOfClosestToPin = enableBonusOfClosestToPin;
    }

    public void setEnableBonusOfEagle(boolean enableBonusOfEagle) {
        this.enableBonusOfEagle = enableBonusOfEagle;
    }

    public void setEnableBonusOfSandSave(boolean enableBonusOfSandSave) {
        this.enableBonusOfSandSave = enableBonusOfSandSave;
    }

    public void setEnableBonusSkins(boolean enableBonusSkins) {
        this.enableBonusSkins = enableBonusSkins;
    }

    public void setEnableHighestScoreToWin(boolean enableHighestScoreToWin) {
        this.enableHighestScoreToWin = enableHighestScoreToWin;
    }

    public void setEnableLimitsToWinCarryoverSkins(boolean enableLimitsToWinCarryoverSkins) {
        this.enableLimitsToWinCarryoverSkins = enableLimitsToWinCarryoverSkins;
    }

    public void setEnableWinRemainingSkins(boolean enableWinRemainingSkins) {
        this.enableWinRemainingSkins = enableWinRemainingSkins;
    }

    public void setHighestScoreToWin(HighestScoreToWin highestScoreToWin) {
        this.highestScoreToWin = highestScoreToWin;
    }

    public void setSkinsOfBirdie(int skinsOfBirdie) {
        this.skinsOfBirdie = skinsOfBirdie;
    }

    public void setSkinsOfBogeyOrWorse(int skinsOfBogeyOrWorse) {
        this.skinsOfBogeyOrWorse = skinsOfBogeyOrWorse;
    }

    public void setSkinsOfEagleOrBetter(int skinsOfEagleOrBetter) {
        this.skinsOfEagleOrBetter = skinsOfEagleOrBetter;
    }

    public void setSkinsOfPar(int skinsOfPar) {
        this.skinsOfPar = skinsOfPar;
    }

    /**
     * Stores the value as given, including null; getWinRemainingSkinsRule later turns null or
     * UNKNOWN into ANY_SCORE.
     */
    public void setWinRemainSkinsRule(WinRemainingSkinsRule winRemainingSkinsRule) {
        this.winRemainingSkinsRule = winRemainingSkinsRule;
    }

    /**
     * UNKNOWN is treated by getHighestScoreToWin exactly like null.
     */
    public static enum HighestScoreToWin {
        UNKNOWN, PAR, BOGEY, DOUBLE_BOGEY
    }

    /**
     * As with HighestScoreToWin, UNKNOWN here reads back as the default ANY_SCORE.
     */
    public static enum WinRemainingSkinsRule {
        UNKNOWN, ANY_SCORE, PAR_OR_BETTER
    }
}
