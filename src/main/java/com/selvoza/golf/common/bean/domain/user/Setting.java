/*
 * Stores one user's preferences: distance and temperature units, handedness, country, a digital
 * caddy setting, a stroke-gain baseline, privacy visibilities and a few on/off flags. New
 * instances come from createByDefault, which fills the unit fields and a default
 * DigitalCaddySetting but leaves privacy unset. fixDefaultValues then repairs a fresh or loaded
 * setting: it migrates the legacy boolean PrivacySettings into PrivacySettings2, fills unset
 * visibilities and derives profileVisibility from the older per-item fields. validate rejects
 * UNKNOWN values, and nulls for some fields, while the static helpers rank visibilities by enum
 * order or map them onto the feed Visibility type.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

public class Setting implements Validatable, Serializable {

    /**
     * Exact number of kilometres in one international mile.
     */
    public static final double KILOMETERS_PER_MILE = 1.609344;
    public static final double RADIUS_IN_METER = 160934.40000000002;

    private static final long serialVersionUID = 1L;
    /**
     * Starting value for most PrivacySettings2 fields and the fallback used by fixDefaultValues
     * and the PrivacySettings2 overload of getMinimumPrivacySettingVisibility, so changing it
     * moves every unset item to a new visibility at once.
     */
    public static final PrivacySettingVisibility DEFAULT = PrivacySettingVisibility.EVERYONE;

    /**
     * validate rejects UNKNOWN and null here, and fixDefaultValues never fills this unit, so only
     * createByDefault, setDefaultSetting or setDistanceUnit can make a setting valid.
     */
    public enum DistanceUnit {
        UNKNOWN, YARDS, METERS
    }

    /**
     * Declaration order is part of the contract: the varargs getMinimumPrivacySettingVisibility
     * compares ordinals, so EVERYONE (1) counts as less restrictive than FRIENDS (2), which counts
     * as less than ME (3), and UNKNOWN (0) loses to any real value. Reordering the constants
     * changes those results.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    public enum PrivacySettingVisibility {
        UNKNOWN, EVERYONE, FRIENDS, ME
    }

    /**
     * fixDefaultValues turns null or UNKNOWN into RIGHT; validate does not check this field.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    public enum LeftRightHanded {
        UNKNOWN,
        RIGHT,
        LEFT
    }

    /**
     * fixDefaultValues turns null or UNKNOWN into FAHRENHEIT; validate rejects UNKNOWN but lets
     * null through.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_7)
    public enum TemperatureUnit {
        UNKNOWN,
        FAHRENHEIT,
        CELSIUS
    }

    /**
     * this has been superseded by {@link PrivacySettings2}
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_5_5)
    @Since(11)
    @Deprecated
    public static class PrivacySettings implements Serializable {
        /**
         * Each flag set to true means the item is hidden from everyone but its owner; false leaves
         * it at the default visibility once transform2PrivacySettings2 converts it.
         */
        private boolean disableFeedPosts;

        private boolean disableFriendsList;
        private boolean disableFavoriteCourses;

        private boolean disableRoundHistory;
        private boolean disableRoundStatistics;

        private boolean disableAchievements;
        private boolean disableLeaderboards;

        public boolean isDisableAchievements() {
            return disableAchievements;
        }

        public boolean isDisableFavoriteCourses() {
            return disableFavoriteCourses;
        }

        public boolean isDisableFeedPosts() {
            return disableFeedPosts;
        }

        public boolean isDisableFriendsList() {
            return disableFriendsList;
        }

        public boolean isDisableLeaderboards() {
            return disableLeaderboards;
        }

        public boolean isDisableRoundHistory() {
            return disableRoundHistory;
        }

        public boolean isDisableRoundStatistics() {
            return disableRoundStatistics;
        }

        public void setDisableAchievements(boolean disableAchievements) {
            this.disableAchievements = disableAchievements;
        }

        public void setDisableFavoriteCourses(boolean disableFavoriteCourses) {
            this.disableFavoriteCourses = disableFavoriteCourses;
        }

        public void setDisableFeedPosts(boolean disableFeedPosts) {
            this.disableFeedPosts = disableFeedPosts;
        }

        public void setDisableFriendsList(boolean disableFriendsList) {
            this.disableFriendsList = disableFriendsList;
        }

        public void setDisableLeaderboards(boolean disableLeaderboards) {
            this.disableLeaderboards = disableLeaderboards;
        }

        public void setDisableRoundHistory(boolean disableRoundHistory) {
            this.disableRoundHistory = disableRoundHistory;
        }

        public void setDisableRoundStatistics(boolean disableRoundStatistics) {
            this.disableRoundStatistics = disableRoundStatistics;
        }

        /**
         * Starts from a fresh PrivacySettings2, so each false flag keeps DEFAULT and each true
         * flag becomes ME, while fields with no legacy flag keep their initial values and
         * profileVisibility stays null. For example, only disableRoundHistory true gives
         * roundHistoryVisibility ME and EVERYONE for the other six mapped items.
         */
        public PrivacySettings2 transform2PrivacySettings2() {
            PrivacySettings2 newPrivacySettings = new PrivacySettings2();
            if (isDisableAchievements()) {
                newPrivacySettings.setAchievementsVisibility(PrivacySettingVisibility.ME);
            }
            if (isDisableFavoriteCourses()) {
                newPrivacySettings.setFavoriteCoursesVisibility(PrivacySettingVisibility.ME);
            }
            if (isDisableFeedPosts()) {
                newPrivacySettings.setFeedPostsVisibility(PrivacySettingVisibility.ME);
            }
            if (isDisableFriendsList()) {
                newPrivacySettings.setFriendListVisibility(PrivacySettingVisibility.ME);
            }
            if (isDisableLeaderboards()) {
                newPrivacySettings.setLeaderboardsVisibility(PrivacySettingVisibility.ME);
            }
            if (isDisableRoundHistory()) {
                newPrivacySettings.setRoundHistoryVisibility(PrivacySettingVisibility.ME);
            }
            if (isDisableRoundStatistics()) {
                newPrivacySettings.setRoundStatisticsVisibility(PrivacySettingVisibility.ME);
            }
            return newPrivacySettings;
        }
    }

    /**
     * Per-item visibility choices. The deprecated fields are still read by
     * getMinimumPrivacySettingVisibility and checked by validate. The three profile fields start
     * null rather than DEFAULT so fixDefaultValues can tell an unset value from a chosen one.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    public static class PrivacySettings2 implements Serializable {
        /**
         * Null until set or derived; fixDefaultValues fills it from the older per-item fields, and
         * setProfileVisibility refuses UNKNOWN.
         */
        @Since(clientVersion = ClientVersion.VERSION_12_9)
        private PrivacySettingVisibility profileVisibility;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility friendListVisibility = DEFAULT;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility feedPostsVisibility = DEFAULT;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility favoriteCoursesVisibility = DEFAULT;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility roundStatisticsVisibility = DEFAULT;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility achievementsVisibility = DEFAULT;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility roundHistoryVisibility = DEFAULT;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility leaderboardsVisibility = DEFAULT;

        /**
         * These two are left out of the minimum calculation, yet validate requires both to be
         * non-null and not UNKNOWN.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility roundNamesVisibility = DEFAULT;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Deprecated
        private PrivacySettingVisibility watchingListVisibility = DEFAULT;

        /**
         * For this field and the next two, validate rejects only UNKNOWN, so a null value passes.
         */
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        @Deprecated
        private PrivacySettingVisibility myBagVisibility = DEFAULT;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Since(clientVersion = ClientVersion.VERSION_5_7)
        @Deprecated
        private PrivacySettingVisibility digitalCaddyVisibility = DEFAULT;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
        @Since(clientVersion = ClientVersion.VERSION_8_6)
        @Deprecated
        private PrivacySettingVisibility practiceHistoryVisibility = DEFAULT;

        /**
         * fixDefaultValues resets null or UNKNOWN to DEFAULT and reports that as a modification.
         */
        @Since(clientVersion = ClientVersion.VERSION_12_6)
        private PrivacySettingVisibility activityPostsVisibility = DEFAULT;

        /**
         * validate allows only FRIENDS, ME or null here and rejects EVERYONE, so it must never be
         * set to DEFAULT; fixDefaultValues fills FRIENDS without reporting a change.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_32)
        private PrivacySettingVisibility profileUserMediaVisibility;

        /**
         * Same rules as profileUserMediaVisibility: EVERYONE and UNKNOWN fail validate, and
         * fixDefaultValues fills FRIENDS silently.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_32)
        private PrivacySettingVisibility profileHandicapVisibility;

        public PrivacySettingVisibility getActivityPostsVisibility() {
            return activityPostsVisibility;
        }

        public PrivacySettingVisibility getProfileHandicapVisibility() {
            return profileHandicapVisibility;
        }

        public PrivacySettingVisibility getProfileUserMediaVisibility() {
            return profileUserMediaVisibility;
        }

        public PrivacySettingVisibility getProfileVisibility() {
            return profileVisibility;
        }

        @Deprecated
        public void setAchievementsVisibility(PrivacySettingVisibility achievementsVisibility) {
            this.achievementsVisibility = achievementsVisibility;
        }

        public void setActivityPostsVisibility(PrivacySettingVisibility activityPostsVisibility) {
            this.activityPostsVisibility = activityPostsVisibility;
        }

        @Deprecated
        public void setDigitalCaddyVisibility(PrivacySettingVisibility digitalCaddyVisibility) {
            this.digitalCaddyVisibility = digitalCaddyVisibility;
        }

        @Deprecated
        public void setFavoriteCoursesVisibility(PrivacySettingVisibility favoriteCoursesVisibility) {
            this.favoriteCoursesVisibility = favoriteCoursesVisibility;
        }

        @Deprecated
        public void setFeedPostsVisibility(PrivacySettingVisibility feedPostsVisibility) {
            this.feedPostsVisibility = feedPostsVisibility;
        }

        @Deprecated
        public void setFriendListVisibility(PrivacySettingVisibility friendListVisibility) {
            this.friendListVisibility = friendListVisibility;
        }

        @Deprecated
        public void setLeaderboardsVisibility(PrivacySettingVisibility leaderboardsVisibility) {
            this.leaderboardsVisibility = leaderboardsVisibility;
        }

        @Deprecated
        public void setMyBagVisibility(PrivacySettingVisibility myBagVisibility) {
            this.myBagVisibility = myBagVisibility;
        }

        public void setProfileHandicapVisibility(PrivacySettingVisibility profileHandicapVisibility) {
            this.profileHandicapVisibility = profileHandicapVisibility;
        }

        public void setProfileUserMediaVisibility(PrivacySettingVisibility profileUserMediaVisibility) {
            this.profileUserMediaVisibility = profileUserMediaVisibility;
        }

        /**
         * Null is accepted and clears the value, letting fixDefaultValues derive it again; UNKNOWN
         * fails Guava's checkState with an IllegalStateException. fixDefaultValues writes the
         * field directly and bypasses this check.
         */
        public void setProfileVisibility(PrivacySettingVisibility profileVisibility) {
            // make sure we don't set profileVisibility to be UNKNOWN
            if (profileVisibility != null) {
                Preconditions.checkState(profileVisibility != PrivacySettingVisibility.UNKNOWN);
            }

            this.profileVisibility = profileVisibility;
        }

        @Deprecated
        public void setRoundHistoryVisibility(PrivacySettingVisibility roundHistoryVisibility) {
            this.roundHistoryVisibility = roundHistoryVisibility;
        }

        @Deprecated
        public void setRoundStatisticsVisibility(PrivacySettingVisibility roundStatisticsVisibility) {
            this.roundStatisticsVisibility = roundStatisticsVisibility;
        }
    }

    /**
     * Null fails checkNotNull with a NullPointerException and UNKNOWN fails checkState with an
     * IllegalStateException; the three real values map ME to ME, FRIENDS to FRIEND and EVERYONE to
     * PUBLIC. The final else throws for a constant outside these four.
     */
    public static Visibility convertToVisibility(PrivacySettingVisibility profileVisibility) {
        Preconditions.checkNotNull(profileVisibility);
        Preconditions.checkState(profileVisibility != PrivacySettingVisibility.UNKNOWN);

        if (profileVisibility == PrivacySettingVisibility.ME) {
            return Visibility.ME;
        } else if (profileVisibility == PrivacySettingVisibility.FRIENDS) {
            return Visibility.FRIEND;
        } else if (profileVisibility == PrivacySettingVisibility.EVERYONE) {
            return Visibility.PUBLIC;
        } else {
            throw new RuntimeException("unknown profileVisibility: " + profileVisibility);
        }
    }

    /**
     * The private constructor makes this the only way shown to get a new Setting. privacySettings2
     * stays null until fixDefaultValues or setPrivacySettings2 supplies one, so callers reading
     * privacy fields must go through one of those first.
     */
    public static Setting createByDefault() {

        Setting setting = new Setting();
        setting.setDefaultSetting();

        return setting;
    }

    /**
     * Returns FRIENDS when any of ten legacy items (friend list, feed posts, favourite courses,
     * round statistics, achievements, round history, leaderboards, my bag, digital caddy, practice
     * history) is FRIENDS or ME, otherwise DEFAULT. It never returns ME, even when every item is
     * ME, and null or UNKNOWN items count as unrestricted. Example: all EVERYONE except
     * achievements ME gives FRIENDS.
     */
    public static PrivacySettingVisibility getMinimumPrivacySettingVisibility(PrivacySettings2 privacySettings2) {
        Preconditions.checkNotNull(privacySettings2);

        if (privacySettings2.friendListVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.friendListVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.feedPostsVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.feedPostsVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.favoriteCoursesVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.favoriteCoursesVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.roundStatisticsVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.roundStatisticsVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.achievementsVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.achievementsVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.roundHistoryVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.roundHistoryVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.leaderboardsVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.leaderboardsVisibility == PrivacySettingVisibility.ME
                ||

                // roundNamesVisibility and watchingListVisibility are not considered here
                privacySettings2.myBagVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.myBagVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.digitalCaddyVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.digitalCaddyVisibility == PrivacySettingVisibility.ME
                ||

                privacySettings2.practiceHistoryVisibility == PrivacySettingVisibility.FRIENDS
                || privacySettings2.practiceHistoryVisibility == PrivacySettingVisibility.ME
                ) {
            return PrivacySettingVisibility.FRIENDS;
        }

        return DEFAULT;
    }

    /**
     * Returns the argument with the highest ordinal, the most restrictive by the enum order:
     * (EVERYONE, null, FRIENDS) gives FRIENDS, and (FRIENDS, ME) gives ME. Nulls are skipped, so
     * an empty or all-null list returns null, and UNKNOWN comes back only when it is the sole
     * non-null value.
     */
    public static PrivacySettingVisibility getMinimumPrivacySettingVisibility(PrivacySettingVisibility... visibilities) {
        PrivacySettingVisibility min = null;
        for (PrivacySettingVisibility x : visibilities) {
            if (x == null) {
                continue;
            }

            if (min == null || x.ordinal() > min.ordinal()) {
                min = x;
            }
        }

        return min;
    }

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private Country country;

    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private CountryId countryId;

    /**
     * Starts null and validate rejects null, so a bare instance fails validation until a unit is
     * set.
     */
    private DistanceUnit distanceUnit = null;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private LeftRightHanded leftRightHanded = null;

    @Since(clientVersion = ClientVersion.VERSION_5_7)
    private TemperatureUnit temperatureUnit = null;

    /**
     * Legacy form, read only by fixDefaultValues when privacySettings2 is null; migration does not
     * clear it, so both fields can be set at once.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_5_5)
    @Since(11)
    @SuppressWarnings({"deprecation", "DeprecatedIsStillUsed"})
    @Deprecated
    private PrivacySettings privacySettings;

    /**
     * May be null; validate skips every privacy check while it is.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private PrivacySettings2 privacySettings2;

    /**
     * Checked by its own validate only when present; fixDefaultValues and setDefaultSetting supply
     * a default instance.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_7)
    private DigitalCaddySetting digitalCaddySetting;

    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private StrokeGainHandicapBaselineType strokeGainHandicapBaselineType;

    /**
     * This flag and the two below are plain switches that neither fixDefaultValues nor validate
     * touches.
     */
    @Since(4)
    private boolean hideAchievements;

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private boolean disableFriendsRoundNotification;

    private boolean disableRanking;

    /**
     * Leaves every field null or false, so the result fails validate on distanceUnit until
     * defaults are applied.
     */
    private Setting() {
    }

    /**
     * @return true if the setting is modified false otherwise
     */
    public boolean fixDefaultValues() {
        // Steps run in a fixed order: privacySettings2 is created or migrated first because later
        // steps read its fields, and profileVisibility is derived after migration so legacy flags
        // count. The handicap and user media defaults are filled without setting modified, so a
        // call can change those two fields and still return false. distanceUnit, country and the
        // stroke-gain baseline are left alone.
        boolean modified = false;

        if (leftRightHanded == null || leftRightHanded == LeftRightHanded.UNKNOWN) {
            leftRightHanded = LeftRightHanded.RIGHT;
            modified = true;
        }

        // A legacy setting wins over a fresh default; for example disableFeedPosts true yields
        // feedPostsVisibility ME, which then makes the derived profileVisibility FRIENDS.
        if (privacySettings2 == null) {
            if (privacySettings != null) {
                //noinspection deprecation
                privacySettings2 = privacySettings.transform2PrivacySettings2();
            } else {
                privacySettings2 = new PrivacySettings2();
            }

            modified = true;
        }

        // set activity posts visibility to the default if it's not set
        if (privacySettings2.activityPostsVisibility == null
                || privacySettings2.activityPostsVisibility == PrivacySettingVisibility.UNKNOWN) {
            privacySettings2.activityPostsVisibility = DEFAULT;
            modified = true;
        }

        // if it's not set, set profileVisibility to be the minimum of the other privacy settings
        if (privacySettings2.profileVisibility == null
                || privacySettings2.profileVisibility == PrivacySettingVisibility.UNKNOWN) {
            // Gives FRIENDS if any older per-item field is restricted, else DEFAULT; never ME.
            privacySettings2.profileVisibility = getMinimumPrivacySettingVisibility(privacySettings2);
            modified = true;
        }

        // default handicap is friends
        if (privacySettings2.profileHandicapVisibility == null
                || privacySettings2.profileHandicapVisibility == PrivacySettingVisibility.UNKNOWN) {
            privacySettings2.profileHandicapVisibility = PrivacySettingVisibility.FRIENDS;
            // no need to set modified=true.
        }

        // user media visibility
        if (privacySettings2.profileUserMediaVisibility == null
                || privacySettings2.profileUserMediaVisibility == PrivacySettingVisibility.UNKNOWN) {
            privacySettings2.profileUserMediaVisibility = PrivacySettingVisibility.FRIENDS;
            // no need to set modified=true.
        }

        // default to FAHRENHEIT if it's not set
        if (temperatureUnit == null || temperatureUnit == TemperatureUnit.UNKNOWN) {
            temperatureUnit = TemperatureUnit.FAHRENHEIT;
            modified = true;
        }

        // create a new DigitalCaddySetting and set it in Setting if digitalCaddySetting is null
        if (digitalCaddySetting == null) {
            // Filled only when absent; an existing caddy setting is kept as it is.
            digitalCaddySetting = DigitalCaddySetting.createByDefault();
            modified = true;
        }

        return modified;
    }

    public Country getCountry() {
        return country;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public DigitalCaddySetting getDigitalCaddySetting() {
        return digitalCaddySetting;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public LeftRightHanded getLeftRightHanded() {
        return leftRightHanded;
    }

    public PrivacySettings getPrivacySettings() {
        return privacySettings;
    }

    public PrivacySettings2 getPrivacySettings2() {
        return privacySettings2;
    }

    public StrokeGainHandicapBaselineType getStrokeGainHandicapBaselineType() {
        return strokeGainHandicapBaselineType;
    }

    public TemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    public boolean isDisableFriendsRoundNotification() {
        return disableFriendsRoundNotification;
    }

    public boolean isDisableRanking() {
        return disableRanking;
    }

    public boolean isHideAchievements() {
        return hideAchievements;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }

    /**
     * Overwrites all four fields even when already set, including any existing digital caddy
     * setting; privacy fields are not touched.
     */
    public void setDefaultSetting() {
        distanceUnit = DistanceUnit.YARDS;
        leftRightHanded = LeftRightHanded.RIGHT;
        temperatureUnit = TemperatureUnit.FAHRENHEIT;
        digitalCaddySetting = DigitalCaddySetting.createByDefault();
    }

    public void setDigitalCaddySetting(DigitalCaddySetting digitalCaddySetting) {
        this.digitalCaddySetting = digitalCaddySetting;
    }

    public void setDisableFriendsRoundNotification(boolean disableFriendsRoundNotification) {
        this.disableFriendsRoundNotification = disableFriendsRoundNotification;
    }

    public void setDisableRanking(boolean disableRanking) {
        this.disableRanking = disableRanking;
    }

    public void setDistanceUnit(DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setHideAchievements(boolean hideAchievements) {
        this.hideAchievements = hideAchievements;
    }

    public void setLeftRightHanded(LeftRightHanded leftRightHanded) {
        this.leftRightHanded = leftRightHanded;
    }

    public void setPrivacySettings(PrivacySettings privacySettings) {
        this.privacySettings = privacySettings;
    }

    public void setPrivacySettings2(PrivacySettings2 privacySettings2) {
        this.privacySettings2 = privacySettings2;
    }

    public void setStrokeGainHandicapBaselineType(StrokeGainHandicapBaselineType strokeGainHandicapBaselineType) {
        this.strokeGainHandicapBaselineType = strokeGainHandicapBaselineType;
    }

    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Checks run in order: distance unit (null and UNKNOWN rejected), the nested caddy setting if
     * present, temperature unit (only UNKNOWN rejected), then privacy fields when privacySettings2
     * exists. The first failing check stops the rest.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("distanceUnit", distanceUnit);
        Validator.checkArgument("distanceUnit not valid", distanceUnit != DistanceUnit.UNKNOWN);
        if (digitalCaddySetting != null) {
            digitalCaddySetting.validate();
        }

        Validator.checkArgument("temperatureUnit not valid", temperatureUnit != TemperatureUnit.UNKNOWN);

        if (privacySettings2 != null) {
            // The nine fields from friendListVisibility to watchingListVisibility must be both
            // known and non-null, which holds for a PrivacySettings2 built with its initial
            // values.
            Validator.checkArgument("friendListVisibility not valid",
                    privacySettings2.friendListVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.friendListVisibility != null);
            Validator.checkArgument("feedPostsVisibility not valid",
                    privacySettings2.feedPostsVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.feedPostsVisibility != null);
            Validator.checkArgument("favoriteCoursesVisibility not valid",
                    privacySettings2.favoriteCoursesVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.favoriteCoursesVisibility != null);
            Validator.checkArgument("roundStatisticsVisibility not valid",
                    privacySettings2.roundStatisticsVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.roundStatisticsVisibility != null);
            Validator.checkArgument("achievementsVisibility not valid",
                    privacySettings2.achievementsVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.achievementsVisibility != null);
            Validator.checkArgument("roundHistoryVisibility not valid",
                    privacySettings2.roundHistoryVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.roundHistoryVisibility != null);
            Validator.checkArgument("leaderboardsVisibility not valid",
                    privacySettings2.leaderboardsVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.leaderboardsVisibility != null);
            Validator.checkArgument("roundNamesVisibility not valid",
                    privacySettings2.roundNamesVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.roundNamesVisibility != null);
            Validator.checkArgument("watchingListVisibility not valid",
                    privacySettings2.watchingListVisibility != PrivacySettingVisibility.UNKNOWN
                            && privacySettings2.watchingListVisibility != null);

            // From here to profileVisibility only UNKNOWN is rejected, so null values pass,
            // including a profileVisibility not yet derived.
            Validator.checkArgument("myBagVisibility not valid",
                    privacySettings2.myBagVisibility != PrivacySettingVisibility.UNKNOWN);
            Validator.checkArgument("digitalCaddyVisibility not valid",
                    privacySettings2.digitalCaddyVisibility != PrivacySettingVisibility.UNKNOWN);
            Validator.checkArgument("practiceHistoryVisibility not valid",
                    privacySettings2.practiceHistoryVisibility != PrivacySettingVisibility.UNKNOWN);

            Validator.checkArgument("activityPostsVisibility not valid",
                    privacySettings2.activityPostsVisibility != PrivacySettingVisibility.UNKNOWN);
            Validator.checkArgument("profileVisibility not valid",
                    privacySettings2.profileVisibility != PrivacySettingVisibility.UNKNOWN);

            // Only FRIENDS, ME or null pass for the last two fields, so a value of DEFAULT
            // (EVERYONE) fails here.
            Validator.checkArgument("profileHandicapVisibility not valid",
                    privacySettings2.profileHandicapVisibility != PrivacySettingVisibility.EVERYONE
                            && privacySettings2.profileHandicapVisibility != PrivacySettingVisibility.UNKNOWN);
            Validator.checkArgument("profileUserMediaVisibility not valid",
                    privacySettings2.profileUserMediaVisibility != PrivacySettingVisibility.EVERYONE
                            && privacySettings2.profileUserMediaVisibility != PrivacySettingVisibility.UNKNOWN);
        }
    }
}
