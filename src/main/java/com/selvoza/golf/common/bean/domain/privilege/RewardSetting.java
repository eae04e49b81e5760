/*
 * Holds the points given for weekday and weekend morning and afternoon slots, plus higher special
 * points for up to five chosen weekday hours. Every point value exists twice: as a configurable
 * field and as a default field that restoreDefault loads from the constants. Each points getter
 * returns the default field when useDefault is true and the configurable field otherwise. validate
 * checks only the special-hour list, not the point values.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting.DayAndHourSetting;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.CollectionUtils;
import app.util2.Validator;

import java.io.Serializable;
import java.util.List;

public class RewardSetting implements Validatable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_WEEKDAY_AM_REWORD_POINTS = 30;
    public static final int DEFAULT_WEEKDAY_PM_REWORD_POINTS = 20;
    public static final int DEFAULT_WEEKDAY_AM_SPECIAL_REWORD_POINTS = 60;
    public static final int DEFAULT_WEEKDAY_PM_SPECIAL_REWORD_POINTS = 40;

    public static final int DEFAULT_WEEKEND_AM_REWORD_POINTS = 50;
    public static final int DEFAULT_WEEKEND_PM_REWORD_POINTS = 35;

    public static final int MAX_WEEKDAY_SPECIAL_REWARD_COUNT = 5;

    /**
     * Chooses which of the two field sets every points getter reads; it starts false.
     */
    private boolean useDefault = false;

    private int weekdayAMRewardPoints;
    private int weekdayPMRewardPoints;

    private int weekdayAMSpecialRewardPoints;
    private int weekdayPMSpecialRewardPoints;
    /**
     * Null by default; validate skips its checks when this list is null or empty.
     */
    private List<DayAndHourSetting> weekdaySpecialRewardSettings = null;

    private int weekendAMRewardPoints;
    private int weekendPMRewardPoints;

    /**
     * Defaults are stored per instance rather than read from the constants each time, so
     * restoreDefault sets them and the getters read them.
     */
    private int defaultWeekdayAMRewardPoints;
    private int defaultWeekdayPMRewardPoints;
    private int defaultWeekdayAMSpecialRewardPoints;
    private int defaultWeekdayPMSpecialRewardPoints;
    private int defaultWeekendAMRewardPoints;
    private int defaultWeekendPMRewardPoints;

    private boolean disableAddByRecordRound;

    /**
     * restoreDefault must run first because the configurable fields are copied from the default
     * fields. A new instance has 30 and 20 weekday points, 60 and 40 weekday special points, and
     * 50 and 35 weekend points.
     */
    public RewardSetting() {
        restoreDefault();

        weekdayAMRewardPoints = defaultWeekdayAMRewardPoints;
        weekdayPMRewardPoints = defaultWeekdayPMRewardPoints;

        weekdayAMSpecialRewardPoints = defaultWeekdayAMSpecialRewardPoints;
        weekdayPMSpecialRewardPoints = defaultWeekdayPMSpecialRewardPoints;

        weekendAMRewardPoints = defaultWeekendAMRewardPoints;
        weekendPMRewardPoints = defaultWeekendPMRewardPoints;
    }

    public int getWeekdayAMRewardPoints() {
        // Example: with weekdayAMRewardPoints set to 45, this returns 30 from the default field
        // while useDefault is true, and 45 while it is false.
        if (isUseDefault()) {
            return defaultWeekdayAMRewardPoints;
        }
        return weekdayAMRewardPoints;
    }

    public int getWeekdayAMSpecialRewardPoints() {
        if (isUseDefault()) {
            return defaultWeekdayAMSpecialRewardPoints;
        }
        return weekdayAMSpecialRewardPoints;
    }

    public int getWeekdayPMRewardPoints() {
        if (isUseDefault()) {
            return defaultWeekdayPMRewardPoints;
        }
        return weekdayPMRewardPoints;
    }

    public int getWeekdayPMSpecialRewardPoints() {
        if (isUseDefault()) {
            return defaultWeekdayPMSpecialRewardPoints;
        }
        return weekdayPMSpecialRewardPoints;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this setting.
     */
    public List<DayAndHourSetting> getWeekdaySpecialRewardSettings() {
        return weekdaySpecialRewardSettings;
    }

    public int getWeekendAMRewardPoints() {
        if (isUseDefault()) {
            return defaultWeekendAMRewardPoints;
        }
        return weekendAMRewardPoints;
    }

    public int getWeekendPMRewardPoints() {
        if (isUseDefault()) {
            return defaultWeekendPMRewardPoints;
        }
        return weekendPMRewardPoints;
    }

    public boolean isDisableAddByRecordRound() {
        return disableAddByRecordRound;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * Resets only the default fields and keeps configurable values set through the setters.
     */
    public void restoreDefault() {
        defaultWeekdayAMRewardPoints = DEFAULT_WEEKDAY_AM_REWORD_POINTS;
        defaultWeekdayPMRewardPoints = DEFAULT_WEEKDAY_PM_REWORD_POINTS;

        defaultWeekdayAMSpecialRewardPoints = DEFAULT_WEEKDAY_AM_SPECIAL_REWORD_POINTS;
        defaultWeekdayPMSpecialRewardPoints = DEFAULT_WEEKDAY_PM_SPECIAL_REWORD_POINTS;

        defaultWeekendAMRewardPoints = DEFAULT_WEEKEND_AM_REWORD_POINTS;
        defaultWeekendPMRewardPoints = DEFAULT_WEEKEND_PM_REWORD_POINTS;
    }

    public void setDisableAddByRecordRound(boolean disableAddByRecordRound) {
        this.disableAddByRecordRound = disableAddByRecordRound;
    }

    public void setWeekdayAMRewardPoints(int weekdayAMRewardPoints) {
        this.weekdayAMRewardPoints = weekdayAMRewardPoints;
    }

    public void setWeekdayAMSpecialRewardPoints(int weekdayAMSpecialRewardPoints) {
        this.weekdayAMSpecialRewardPoints = weekdayAMSpecialRewardPoints;
    }

    public void setWeekdayPMRewardPoints(int weekdayPMRewardPoints) {
        this.weekdayPMRewardPoints = weekdayPMRewardPoints;
    }

    public void setWeekdayPMSpecialRewardPoints(int weekdayPMSpecialRewardPoints) {
        this.weekdayPMSpecialRewardPoints = weekdayPMSpecialRewardPoints;
    }

    public void setWeekdaySpecialRewardSettings(
            List<DayAndHourSetting> weekdaySpecialRewardSettings) {
        this.weekdaySpecialRewardSettings = weekdaySpecialRewardSettings;
    }

    public void setWeekendAMRewardPoints(int weekendAMRewardPoints) {
        this.weekendAMRewardPoints = weekendAMRewardPoints;
    }

    public void setWeekendPMRewardPoints(int weekendPMRewardPoints) {
        this.weekendPMRewardPoints = weekendPMRewardPoints;
    }

    @Override
    public void validate() {
        if (!CollectionUtils.isEmpty(weekdaySpecialRewardSettings)) {
            Validator.checkNotEmptyCollection("weekdaySpecialRewardSettings",
                    weekdaySpecialRewardSettings);
            // Allows at most MAX_WEEKDAY_SPECIAL_REWARD_COUNT, five, entries, so a sixth fails.
            Validator.checkArgument("too many weekday special rewards",
                    weekdaySpecialRewardSettings.size() <= MAX_WEEKDAY_SPECIAL_REWARD_COUNT);
            for (DayAndHourSetting setting : weekdaySpecialRewardSettings) {
                // The null check must come before isWeekday is called on day, which would
                // otherwise throw NullPointerException; hour must then be a 24-hour value from 0
                // to 23.
                Validator.checkNotNull("day", setting.day);
                Validator.checkArgument("reward setting can only contain weekdays",
                        setting.day.isWeekday());
                int hour = setting.hour;
                Validator.checkArgument("hour not valid", hour >= 0 && hour <= 23);
            }
        }
    }
}
