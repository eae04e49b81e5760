/*
 * Keeps per-device digital-caddy state in the SharedPreferencesManager group "digital_caddy", and
 * turns distances, wind and elevation into display strings and club suggestions. Per-round flags
 * are stored as sets of LocalRoundId, and per-round numbers as maps keyed by the round id string.
 * Each writer reads the stored collection, creates an empty one when none exists, changes it and
 * puts the whole collection back. Formatting methods read the distance unit from SettingManager on
 * every call, so their output follows the current setting. Club math adjusts yard distances for
 * wind and elevation using SettingManager factors, converts them to meters with UnitConverter and
 * hands the result to BagStickManager.
 */
package app.elevation;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds4;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Sets;
import com.google.common.collect.Maps;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.digitalcaddy.HourlyWeatherForecast;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Wind;
import com.selvoza.golf.common.bean.domain.game.result.SixesResult;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.manager.StickUtilsKt;
import com.raldalin.i8birdies.manager.BagStickManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.Map;
import java.util.Set;

/**
 * Not exactly a Helper. Helps with exchanging data between shared pref and property, between pref and UI, and between property and UI.
 *
 */
public class DigitalCaddyHelper {
    /**
     * Read with a default of true, so until setGooglePlayServiceDisabled writes a value the
     * service counts as disabled.
     */
    private static final SharedPreferencesManager.PrefKey googlePlayDisabledPref = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "DISABLE_GOOGLE_PLAY_SERVICE");

    /**
     * Each of these keys holds a set of LocalRoundId, one set per per-round flag, and a round has
     * the flag when its id is in the set. Every reader below treats a missing pref as an empty
     * set.
     */
    private static final SharedPreferencesManager.PrefKey elevationDisabledRounds = SharedPreferencesManager.PrefKey.ofSet("digital_caddy", "roundsDisableElevation", LocalRoundId.class);
    private static final SharedPreferencesManager.PrefKey lowPowerRounds = SharedPreferencesManager.PrefKey.ofSet("digital_caddy", "roundsLowPowerMode", LocalRoundId.class);
    private static final SharedPreferencesManager.PrefKey lowPowerDialogPoppedRounds = SharedPreferencesManager.PrefKey.ofSet("digital_caddy", "roundsLowPowerDialogPopped", LocalRoundId.class);
    private static final SharedPreferencesManager.PrefKey promptShownRounds = SharedPreferencesManager.PrefKey.ofSet("digital_caddy", "roundsPromptShown", LocalRoundId.class);
    private static final SharedPreferencesManager.PrefKey elevationNoticeShownRounds = SharedPreferencesManager.PrefKey.ofSet("digital_caddy", "roundsElevationNoticeShown", LocalRoundId.class);

    /** Whether the wind alert was popped in this run of the app (not stored). */
    public static boolean isWindAlertPopped = false;
    /**
     * These maps are keyed by the round id string from getId(), not by the LocalRoundId object.
     */
    private static final SharedPreferencesManager.PrefKey roundGpsDurations = SharedPreferencesManager.PrefKey.ofMap("digital_caddy", "roundUseGpsDuration", String.class, Integer.class);
    private static final SharedPreferencesManager.PrefKey roundSixesResults = SharedPreferencesManager.PrefKey.ofMap("digital_caddy", "roundSixesResults", String.class, SixesResult.class);

    /**
     * Public keys that callers read and write directly. They share the digital_caddy group, so
     * clearAll wipes them along with the private keys.
     */
    public static final SharedPreferencesManager.PrefKey addPhotoShowed = SharedPreferencesManager.PrefKey.ofString("digital_caddy", "addPhotoShowed");
    public static final SharedPreferencesManager.PrefKey addPhotoSkipTimes = SharedPreferencesManager.PrefKey.ofInt("digital_caddy", "addPhotoSkipTimes");
    public static final SharedPreferencesManager.PrefKey newUserGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "newUserGuideShowed");
    public static final SharedPreferencesManager.PrefKey trackShotGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "trackShotGuideShowed");
    public static final SharedPreferencesManager.PrefKey arcGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "arcGuideShowed");
    public static final SharedPreferencesManager.PrefKey toolsGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "toolsGuideShowed");
    public static final SharedPreferencesManager.PrefKey addPlayerGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "addPlayerGuideShowed");
    public static final SharedPreferencesManager.PrefKey greenMapsGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "greenMapsGuideShowed");
    public static final SharedPreferencesManager.PrefKey switchGreenGuideShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "switchGreenGuideShowed");

    /**
     * Holds the id of the first round ever passed to isFirstRound. It is written once and
     * afterwards only compared.
     */
    private static final SharedPreferencesManager.PrefKey firstLocalRoundIdPref = SharedPreferencesManager.PrefKey.of("digital_caddy", "firstLocalRoundId", LocalRoundId.class);
    private static final SharedPreferencesManager.PrefKey coursePreviewBuyPremiumCountPref = SharedPreferencesManager.PrefKey.ofInt("digital_caddy", "coursePreviewBuyPremiumCount");

    /**
     * Counter raised by incrementShotCount; getShotCount reads it as 0 until it is first written.
     */
    private static final SharedPreferencesManager.PrefKey shotCountPref = SharedPreferencesManager.PrefKey.ofInt("digital_caddy", "shotCount");
    private static final SharedPreferencesManager.PrefKey surveyDialogShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "surveyDialogShowed");
    private static final SharedPreferencesManager.PrefKey windTipsShowed = SharedPreferencesManager.PrefKey.ofBoolean("digital_caddy", "windTipsShowed");

    /**
     * Resolved once when the class loads, so these two fields keep the strings from that moment.
     * formatDifferenceSpanned and formatSignedDistance look the suffixes up again on each call.
     */
    public static final String aheadLabel = AppUtil.getString(ResourceIds4.aheadSuffix);
    public static final String behindLabel = AppUtil.getString(ResourceIds4.behindSuffix);

    /** Trend marks after an elevation or lie offset: up for a positive offset, down otherwise. */
    public static final String UP_MARK = "\u2191";
    public static final String DOWN_MARK = "\u2193";

    /**
     * Has a side effect: when no first round is stored yet, the given round is recorded as the
     * first and true is returned, so the first non-null round passed on this device wins. Later
     * calls return true only for that same local id. A null round returns false and stores
     * nothing.
     */
    public static boolean isFirstRound(Round round) {
        if (null == round) {
            return false;
        }
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        LocalRoundId firstRoundId = (LocalRoundId) sharedPreferencesManager.get(firstLocalRoundIdPref);

        if (null == firstRoundId) {
            sharedPreferencesManager.put(firstLocalRoundIdPref, round.getLocalId());
            return true;
        }
        return round.getLocalId().equals(firstRoundId);
    }

    /**
     * Returns false for a null id or when no set is stored; the same holds for isLowPowerMode.
     */
    public static boolean isLowPowerDialogPopped(LocalRoundId roundId) {
        Set<LocalRoundId> arrayList = (Set<LocalRoundId>) SharedPreferencesManager.INSTANCE.get(lowPowerDialogPoppedRounds);
        return (roundId != null) && (arrayList != null) && (arrayList.contains(roundId));
    }

    public static boolean isLowPowerMode(LocalRoundId roundId) {
        Set<LocalRoundId> arrayList = (Set<LocalRoundId>) SharedPreferencesManager.INSTANCE.get(lowPowerRounds);
        return (roundId != null) && (arrayList != null) && (arrayList.contains(roundId));
    }

    // -500 marks a missing value
    public static boolean hasForecastTemperature(HourlyWeatherForecast forecast) {
        // The Celsius and Fahrenheit values must both be at least 0.01 away from -500, and if
        // either one is the marker the temperature counts as missing. For example, -499.995 counts
        // as missing, while -499.98 does not.
        return !(Math.abs(-500.0 - forecast.getTemperatureInC()) < 0.01) && !(Math.abs(-500.0 - forecast.getTemperatureInF()) < 0.01);
    }

    public static boolean hasConditionTemperature(WeatherCondition forecast) {
        return !(Math.abs(-500.0 - forecast.getTemperatureInC()) < 0.01) && !(Math.abs(-500.0 - forecast.getTemperatureInF()) < 0.01);
    }

    /**
     * Applies the same marker test as the temperature checks to both KPH and MPH, and treats a
     * null wind as missing.
     */
    public static boolean hasWindSpeed(Wind wind) {
        if (wind == null) {
            return false;
        }
        return !(Math.abs(-500.0 - wind.getSpeedInKPH()) < 0.01) && !(Math.abs(-500.0 - wind.getSpeedInMPH()) < 0.01);
    }

    public static boolean isWindTipsShowed() {
        return SharedPreferencesManager.INSTANCE.getBooleanWithDefault(windTipsShowed, false);
    }

    public static void setCoursePreviewBuyPremiumCount(int premiumCount) {
        SharedPreferencesManager.INSTANCE.put(coursePreviewBuyPremiumCountPref, premiumCount);
    }

    public static void setGooglePlayServiceDisabled(boolean b) {
        SharedPreferencesManager.INSTANCE.put(googlePlayDisabledPref, b);
    }

    /**
     * With add true the id goes into the stored set; with false it is removed. When nothing is
     * stored yet, a removal still writes an empty set.
     */
    public static void setLowPowerMode(LocalRoundId roundId, boolean add) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) sharedPreferencesManager.get(lowPowerRounds);
        if (roundIds == null) {
            roundIds = Sets.newHashSet();
        }
        if (add) {
            roundIds.add(roundId);
        } else {
            roundIds.remove(roundId);
        }
        // put stores the whole updated set under the key.
        sharedPreferencesManager.put(lowPowerRounds, roundIds);
    }

    /**
     * A null round is ignored. Adding an id that is already present leaves the set unchanged,
     * because it is a set.
     */
    public static void addElevationDisabledRound(Round round) {
        if (round == null) {
            return;
        }
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Set<LocalRoundId> list = (Set<LocalRoundId>) sharedPreferencesManager.get(elevationDisabledRounds);
        if (list == null) {
            list = Sets.newHashSet();
        }
        list.add(round.getLocalId());
        sharedPreferencesManager.put(elevationDisabledRounds, list);
    }

    /**
     * The result is stored under round.getId(), so a later call for the same round replaces the
     * earlier result.
     */
    public static void putSixesResult(LocalRoundId round, SixesResult result) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Map<String, SixesResult> map = (Map<String, SixesResult>) sharedPreferencesManager.get(roundSixesResults);
        if (map == null) {
            map = Maps.newHashMap();
        }
        map.put(round.getId(), result);
        sharedPreferencesManager.put(roundSixesResults, map);
    }

    public static void addLowPowerDialogPopped(LocalRoundId round) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) sharedPreferencesManager.get(lowPowerDialogPoppedRounds);
        if (roundIds == null) {
            roundIds = Sets.newHashSet();
        }
        roundIds.add(round);
        sharedPreferencesManager.put(lowPowerDialogPoppedRounds, roundIds);
    }

    /** Whether the round prompt was shown for the round. */
    public static boolean hasPromptShown(LocalRoundId roundId) {
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) SharedPreferencesManager.INSTANCE.get(promptShownRounds);
        return (roundIds != null) && roundIds.contains(roundId);
    }

    /**
     * Works like the other set writers: read, add, write back. Calling it twice for one round
     * keeps a single entry.
     */
    public static void markPromptShown(LocalRoundId roundId) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) sharedPreferencesManager.get(promptShownRounds);
        if (roundIds == null) {
            roundIds = Sets.newHashSet();
        }
        roundIds.add(roundId);
        sharedPreferencesManager.put(promptShownRounds, roundIds);
    }

    /** Whether the elevation-disabled notice was shown for the round (false for a null round). */
    public static boolean isElevationNoticeShown(Round round) {
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) SharedPreferencesManager.INSTANCE.get(elevationNoticeShownRounds);
        return (round != null) && (roundIds != null) && roundIds.contains(round.getLocalId());
    }

    /**
     * Ignores a null round, which matches isElevationNoticeShown returning false for one.
     */
    public static void setElevationNoticeShown(Round round) {
        if (round == null) {
            return;
        }
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) sharedPreferencesManager.get(elevationNoticeShownRounds);
        if (roundIds == null) {
            roundIds = Sets.newHashSet();
        }
        roundIds.add(round.getLocalId());
        sharedPreferencesManager.put(elevationNoticeShownRounds, roundIds);
    }

    public static void setWindTipsShowed(boolean needShowTips) {
        SharedPreferencesManager.INSTANCE.put(windTipsShowed, needShowTips);
    }

    /**
     * Adds to the round's running total instead of overwriting it: 120 and then 60 for the same
     * round stores 180. The missing-map and missing-key branches both store the duration as the
     * first value.
     */
    public static void addGpsDuration(LocalRoundId roundId, int duration) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
        Map<String, Integer> durationMap = (Map<String, Integer>) sharedPreferencesManager.get(roundGpsDurations);
        if (durationMap == null) {
            durationMap = Maps.newHashMap();
            durationMap.put(roundId.getId(), duration);
        } else if (!durationMap.containsKey(roundId.getId())) {
            durationMap.put(roundId.getId(), duration);
        } else {
            Integer origDuration = (Integer) durationMap.get(roundId.getId());
            durationMap.put(roundId.getId(), origDuration + duration);
        }
        sharedPreferencesManager.put(roundGpsDurations, durationMap);
    }

    /**
     * Reads the count and then writes it back plus one, so the first call stores 1.
     */
    public static void incrementShotCount() {
        SharedPreferencesManager.INSTANCE.put(shotCountPref, 1 + getShotCount());
    }

    /**
     * Clears every key in the digital_caddy group, which covers every PrefKey declared here.
     * isWindAlertPopped lives only in memory and is not reset.
     */
    public static void clearAll() {
        SharedPreferencesManager.INSTANCE.clearPreferences("digital_caddy");
    }

    /**
     * Converts to unit based on user's settings
     */
    public static String formatDistanceOrDashCeil(double distance, boolean includingNegative) {
        // Rounds up, unlike formatDistanceOrDash: 150.2 yards shows as 151. In meters mode the
        // yard value is converted first and then rounded up. With includingNegative false, zero
        // and negative distances show "-"; with true they are formatted as numbers.
        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
            if (distance <= 0 && !includingNegative) return "-";
            return AppUtil.resources.getString(ResourceIds4.distanceYardsFormat, (int) Math.ceil(distance));
        } else {
            if (distance <= 0 && !includingNegative) return "-";
            return AppUtil.resources.getString(ResourceIds4.distanceMetersFormat, (int) Math.ceil(UnitConverter.yardsToMeters(distance)));
        }
    }

    public static Spanned formatDifferenceSpanned(double safeDistanceStart, double safeDistanceEnd) {
        // The difference is end minus start. When either input is at or above 9.99999998E08 it
        // becomes the sentinel instead, and formatSignedDistance turns the sentinel into the
        // unavailable text.
        double difference = getSafeDifferenceOrSentinel(safeDistanceStart, safeDistanceEnd);
        String differenceValue = formatSignedDistance(difference);
        Spannable spannable = new SpannableString(differenceValue);
        // Searches the formatted text for the ahead and behind suffixes. Zero and unavailable
        // results carry no suffix, so they are returned without spans.
        int index1 = differenceValue.indexOf(AppUtil.getString(ResourceIds4.aheadSuffix));
        int index2 = differenceValue.indexOf(AppUtil.getString(ResourceIds4.behindSuffix));
        if (index1 < 0 && index2 < 0) {
            return spannable;
        }
        // Styles the text from the suffix start to the end with an 18dip size and the ahead or
        // behind color. When the ahead suffix is found, it decides both the start and the color.
        spannable.setSpan(new AbsoluteSizeSpan(18, true), index1 >= 0 ? index1 : index2, differenceValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(AppUtil.getColor(index1 >= 0 ? R.color.aheadColor : R.color.behindColor)),
                index1 < 0 ? index2 : index1,
                differenceValue.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Values below 9.99999998E08 are rounded to a whole number; larger ones keep 999999999 and
     * print as the unavailable text plus the unit. Outside yards mode the value goes through
     * UnitConverter.feetToMeters before rounding. In yards, 12.4 gives "12 <unit><ahead>", -3.6
     * rounds to -4 and gives "4 <unit><behind>", and 0.3 rounds to 0 and gives "0 <unit>".
     */
    public static String formatSignedDistance(double difference) {
        long differenceInYards = 999999999L;
        if (difference < 9.99999998E08) {
            differenceInYards = Math.round(SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS ? difference : UnitConverter.feetToMeters(difference));
        }
        String unitLabel = AppUtil.getString(SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS ? ResourceIds4.imperialUnit : ResourceIds4.metricUnit);
        if (differenceInYards >= 999999999L) {
            return AppUtil.getString(ResourceIds4.unavailableValue) + " " + unitLabel;
        } else if (differenceInYards == 0) {
            return "0 " + unitLabel;
        } else {
            return Math.abs(differenceInYards) + " " + unitLabel + AppUtil.getString(
                    (differenceInYards > 0) ? ResourceIds4.aheadSuffix : ResourceIds4.behindSuffix);
        }
    }

    /**
     * Yards mode converts with UnitConverter.metersToYards and then rounds; the other mode rounds
     * the value as given.
     */
    public static String formatRoundedDistance(double feet) {
        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
            return AppUtil.resources.getString(ResourceIds4.distanceYardsFormat, Math.round(UnitConverter.metersToYards(feet)));
        } else {
            return AppUtil.resources.getString(ResourceIds4.distanceMetersFormat, Math.round(feet));
        }
    }

    /**
     * Converts to unit based on user's settings
     */
    public static String formatDistance(double distance) {
        // Never shows the dash, because includingNegative is true, so zero and negative values
        // print as numbers.
        return formatDistanceOrDash(distance, true);
    }

    /**
     * Uses the same dash rule as formatDistanceOrDashCeil but rounds to the nearest whole number:
     * 150.5 yards shows 151 and 150.4 shows 150.
     */
    public static String formatDistanceOrDash(double distance, boolean includingNegative) {
        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
            if (distance <= 0 && !includingNegative) return "-";
            return AppUtil.resources.getString(ResourceIds4.distanceYardsFormat, Math.round(distance));
        } else {
            if (distance <= 0 && !includingNegative) return "-";
            return AppUtil.resources.getString(ResourceIds4.distanceMetersFormat, Math.round(UnitConverter.yardsToMeters(distance)));
        }
    }

    /**
     * Converts to unit based on user's settings. Without unit string.
     */
    public static String formatDistanceValue(double distance) {
        // Uses the same rounding and conversion as formatDistance but returns only the number,
        // with no unit.
        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
            return String.valueOf(Math.round(distance));
        } else {
            return String.valueOf(Math.round(UnitConverter.yardsToMeters(distance)));
        }
    }

    /**
     * Returns null for a null recommendation. When there is a fixed subtitle, one of two resource
     * strings chosen by isPage1 replaces the recommendation's own subtitle. The label is the
     * title, a comma and a space, then that description, with no spans.
     */
    public static Spanned formatTargetLabel(StickRecommendation hole, boolean isPage1) {
        if (hole == null) return null;
        String desc = hole.hasFixedSubtitle() ? AppUtil.getString(isPage1 ? ResourceIds4.fixedSubtitlePage1 : ResourceIds4.fixedSubtitleDefault) : hole.getSubtitle();
        return new SpannableString(hole.getTitle() + ", " + desc);
    }

    /**
     * Applies the same unit handling as formatRoundedDistance, using the label format strings.
     */
    public static String formatDistanceLabel(double feet) {
        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
            return AppUtil.resources.getString(ResourceIds4.distanceLabelYardsFormat, Math.round(UnitConverter.metersToYards(feet)));
        } else {
            return AppUtil.resources.getString(ResourceIds4.distanceLabelMetersFormat, Math.round(feet));
        }
    }

    public static int getCoursePreviewBuyPremiumCount() {
        return SharedPreferencesManager.INSTANCE.getIntWithDefault(coursePreviewBuyPremiumCountPref, 0);
    }

    /**
     * Returns distance2 minus distance1 when both are below 9.99999998E08, and 0 otherwise: (100,
     * 130) gives 30, while (100, 1e9) gives 0. getSafeDifferenceOrSentinel returns 9.99999999E08
     * instead of 0, so its callers can tell an unavailable value from zero.
     */
    public static double getSafeDifference(double distance1, double distance2) {
        return ((distance1 < 9.99999998E08) && (distance2 < 9.99999998E08)) ? distance2 - distance1 : 0;
    }

    public static double getSafeDifferenceOrSentinel(double distance1, double distance2) {
        return ((distance1 < 9.99999998E08) && (distance2 < 9.99999998E08)) ? distance2 - distance1 : 9.99999999E08;
    }

    /**
     * Asks for the colored, non-gray variant.
     */
    public static int getWeatherDrawableId(boolean night, WeatherCondition.Weather weather) {
        return getWeatherDrawableIdDetailed(false, night, weather);
    }

    /**
     * Builds a drawable name from the lower-cased enum name. The gray variant is
     * s_<name>_day_whitebg_20x20 or s_<name>_night_whitebg_20x20; otherwise it is weather_<name>
     * or weather_nt_<name>. Resources.getIdentifier returns 0 when no drawable has that name.
     */
    public static int getWeatherDrawableIdDetailed(boolean useGrayImage, boolean night, WeatherCondition.Weather weather) {
        String resName = useGrayImage ?
                "s_" + weather.name().toLowerCase() + "_" + (night ? "night" : "day") + "_whitebg_20x20" :
                "weather_" + (night ? "nt_" : "") + weather.name().toLowerCase();
        return AppUtil.resources.getIdentifier(resName, "drawable", AppUtil.appContext.getPackageName());
    }

    public static double computeClubDistance(Stick club, double effectiveHeadWindMph, double effectiveElevationChangeFeet) {
        // Starts from the club's recommended yards, which depend on premium state, multiplied by
        // the default scale setting.
        double distanceYards = (double) StickUtilsKt.getRecommendDistance(club, IabManager.instance.isPremium()) * SettingManager.getInstance().getDefaultScale();

        // Each adjustment applies only when its setting is on and its input is nonzero. For
        // example, 150 yards with a headwind of 10 mph at 5 yards per 10 mph becomes 155. An
        // elevation change of 20 feet at 3 yards per 10 feet then takes off 6, leaving 149 yards
        // before the conversion to meters.
        if (SettingManager.getInstance().isIncorporateWindData2() && (effectiveHeadWindMph != 0)) {
            distanceYards += (effectiveHeadWindMph / 10.0) * SettingManager.getInstance().getWindIncorporateYardsPerTenMPH2();
        }

        if (SettingManager.getInstance().isIncorporateElevationData2() && (effectiveElevationChangeFeet != 0)) {
            distanceYards -= (effectiveElevationChangeFeet / 10.0) * SettingManager.getInstance().getElevationIncorporateYardsPerTenFeet2();
        }

        return UnitConverter.yardsToMeters(distanceYards);
    }

    public static StickRecommendation computeAdjustedDistance(double desiredShotMeters, double effectiveHeadWindMph, double effectiveElevationChangeFeet, boolean addIdealLieExceptions) {
        double desiredShotYards = desiredShotMeters;
        // Applies the same two factors with the opposite signs to computeClubDistance. A headwind
        // of 10 mph at 5 yards per 10 mph takes 5 off the wanted distance, and a positive
        // elevation change adds to it.
        if (SettingManager.getInstance().isIncorporateWindData2() && (effectiveHeadWindMph != 0)) {
            desiredShotYards -= (effectiveHeadWindMph / 10.0) * SettingManager.getInstance().getWindIncorporateYardsPerTenMPH2();
        }
        if (SettingManager.getInstance().isIncorporateElevationData2() && (effectiveElevationChangeFeet != 0)) {
            desiredShotYards += (effectiveElevationChangeFeet / 10.0) * SettingManager.getInstance().getElevationIncorporateYardsPerTenFeet2();
        }
        // getDistanceInfo converts the adjusted value from yards to meters before asking
        // BagStickManager for a recommendation.
        return getDistanceInfo(desiredShotYards, addIdealLieExceptions);
    }

    public static StickRecommendation getDistanceInfo(double distanceYards, boolean addIdealLieExceptions) {
        return BagStickManager.INSTANCE.recommendStick(UnitConverter.yardsToMeters(distanceYards), IabManager.instance.isPremium(), addIdealLieExceptions);
    }

    /**
     * Same as getDistanceInfo, but also forwards includeAllSticks to recommendStickAdvanced.
     */
    public static StickRecommendation getDistanceInfoWithRange(double distanceYards, boolean addIdealLieExceptions, boolean includeAllSticks) {
        return BagStickManager.INSTANCE.recommendStickAdvanced(UnitConverter.yardsToMeters(distanceYards), IabManager.instance.isPremium(), addIdealLieExceptions, includeAllSticks);
    }

    public static double computeWindComponent(LatLng windLatLng, LatLng holeLatLng, Wind windObj) {
        // Bearing from the wind point to the hole, with negative values moved into the 0 to 360
        // degree range.
        double bearingFromWind = LatLngGeoUtils.bearingBetween(windLatLng, holeLatLng);
        if (bearingFromWind < 0) bearingFromWind += 360;

        double windDegree = windObj.getDegree();
        // Turns the wind degree by 180: 90 becomes 270 and 270 becomes 90. The result is the MPH
        // speed times the cosine of the angle between that direction and the bearing. For a 10 mph
        // wind at degree 0, a bearing of 180 gives 10 × cos 0 = 10 and a bearing of 0 gives -10; a
        // right angle gives about 0.
        double angle = windDegree > 180 ? windDegree - 180 : windDegree + 180;
        double windTometers = windObj.getSpeedInMPH();

        return windTometers * Math.cos(Math.toRadians(angle - bearingFromWind));
    }

    /**
     * Gps duration.
     */
    public static int getGpsDuration(LocalRoundId roundId) {
        // Returns 0 when nothing is stored for the round. Like addGpsDuration, it keys on
        // roundId.getId().
        Map<String, Integer> durationMap = (Map<String, Integer>) SharedPreferencesManager.INSTANCE.get(roundGpsDurations);
        return durationMap != null && durationMap.containsKey(roundId.getId()) ? durationMap.get(roundId.getId()) : 0;
    }

    public static int getShotCount() {
        // 0 as default
        return SharedPreferencesManager.INSTANCE.getIntWithDefault(shotCountPref, 0);
    }

    /**
     * Returns false for a null round, or when addElevationDisabledRound never added the round.
     */
    public static boolean isElevationDisabled(Round round) {
        Set<LocalRoundId> roundIds = (Set<LocalRoundId>) SharedPreferencesManager.INSTANCE.get(elevationDisabledRounds);
        return (round != null) && (roundIds != null) && (roundIds.contains(round.getLocalId()));
    }

    public static boolean isGooglePlayServiceDisabled() {
        return SharedPreferencesManager.INSTANCE.getBooleanWithDefault(googlePlayDisabledPref, true);
    }
}
