/*
 * Describes which rounds a statistics query covers: a hole type plus at most one window, either
 * the last N rounds, the last N days or a single year, or no window at all, paired with a
 * non-empty name. Each window setter zeroes the other two counters, so after any setter at most
 * one of lastRoundCount, recentDays and year is non-zero. validate re-checks the same rules on
 * whatever state the object holds. A null hole type marks the no-selection value, which
 * isAllRounds excludes.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_15_3)
public class RoundStatisticsOption implements Serializable, Validatable {
    /**
     * Single shared instance for eighteen holes with all counters zero and a null name; a setter
     * called on it changes it for every user of the constant.
     */
    public static final RoundStatisticsOption DEFAULT_OPTION = new RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES);

    /**
     * Built by the private constructor, so its hole type stays null and isNoSelection returns
     * true.
     */
    @Client
    public static final RoundStatisticsOption NO_SELECTION = new RoundStatisticsOption();

    private int lastRoundCount;

    private String name;

    private RoundStatistics2Filter.PlayHoleType playHoleType;

    private int recentDays;

    private int year;

    public RoundStatisticsOption(RoundStatistics2Filter.PlayHoleType playHoleType) {
        Preconditions.checkNotNull(playHoleType);
        // UNKNOWN is refused here as in validate; Guava's checkState throws IllegalStateException
        // for it, and checkNotNull throws NullPointerException for null.
        Preconditions.checkState(playHoleType != RoundStatistics2Filter.PlayHoleType.UNKNOWN);
        this.playHoleType = playHoleType;
    }

    public int getLastRoundCount() {
        return lastRoundCount;
    }

    public String getName() {
        return name;
    }

    public RoundStatistics2Filter.PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    public int getRecentDays() {
        return recentDays;
    }

    public int getYear() {
        return year;
    }

    /**
     * True only when a hole type is set and no window is chosen; for example, NO_SELECTION gives
     * false even though all three of its counters are zero.
     */
    public boolean isAllRounds() {
        return !isNoSelection() && lastRoundCount == 0 && recentDays == 0 && year == 0;
    }

    @Client
    public boolean isNoSelection() {
        return playHoleType == null;
    }

    /**
     * Clears all three windows, which makes isAllRounds true once a hole type is set; the name
     * must be non-null and non-empty.
     */
    public void setAllRounds(String name) {
        Preconditions.checkState(!Strings.isNullOrEmpty(name));
        lastRoundCount = 0;
        recentDays = 0;
        year = 0;
        this.name = name;
    }

    public void setLastRoundCount(int lastRoundCount, String name) {
        Preconditions.checkState(lastRoundCount > 0);
        Preconditions.checkState(!Strings.isNullOrEmpty(name));
        this.lastRoundCount = lastRoundCount;
        recentDays = 0;
        year = 0;
        this.name = name;
    }

    public void setPlayHoleType(RoundStatistics2Filter.PlayHoleType playHoleType) {
        this.playHoleType = playHoleType;
    }

    public void setRecentDays(int recentDays, String name) {
        Preconditions.checkState(recentDays > 0);
        Preconditions.checkState(!Strings.isNullOrEmpty(name));
        lastRoundCount = 0;
        this.recentDays = recentDays;
        year = 0;
        this.name = name;
    }

    public void setYear(int year, String name) {
        // Compares the absolute value, so 2019 is rejected while 2020 passes, and a negative value
        // passes when its magnitude is at least 2020.
        Preconditions.checkState(Math.abs(year) >= 2020);
        Preconditions.checkState(!Strings.isNullOrEmpty(name));
        this.lastRoundCount = 0;
        this.recentDays = 0;
        this.year = year;
        this.name = name;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("playHoleType", playHoleType);
        Validator.checkArgument("invalid playHoleType", playHoleType != RoundStatistics2Filter.PlayHoleType.UNKNOWN);
        // Each block below fires only when its window is set, and then requires the other two
        // counters to be zero, which matches what the setters enforce.
        if (lastRoundCount > 0) {
            Validator.checkArgument("recentDays and year should be 0", recentDays == 0 && year == 0);
        }
        if (recentDays > 0) {
            Validator.checkArgument("lastRoundCount and year should be 0", lastRoundCount == 0 && year == 0);
        }
        if (year != 0) {
            Validator.checkArgument("invalid year", Math.abs(year) >= 2020);
            Validator.checkArgument("lastRoundCount and recentDays should be 0",
                    lastRoundCount == 0 && recentDays == 0);
        }
        Validator.checkNotEmptyUntrimmed(name, "name");
    }

    /**
     * Leaves playHoleType null and every counter zero; in this class, only NO_SELECTION is built
     * with it.
     */
    @Client
    private RoundStatisticsOption() {
    }

}
