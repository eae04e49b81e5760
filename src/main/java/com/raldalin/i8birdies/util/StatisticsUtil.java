/*
 * Collects the app's analytics. Each tracking method builds an Android Bundle of named parameters
 * and hands it to logEvent2. logEvent2, on a background executor, adds location, page, user,
 * premium and experiment fields, then sends the event to Firebase Analytics, Mixpanel and
 * MoEngage, and to Statsig and AppsFlyer for selected names. initSdks has to run at application
 * start so the Mixpanel instance and the Play services version exist before events go out;
 * identifyUser and setUserProperty push per-user attributes to the same services. Static fields
 * carry state between calls: the premium source and context that gate the purchase-funnel events,
 * the shot-edit flags read and cleared by trackShotDescriptionClick, and buffers of
 * player-matching and feed exposures that flushAndSendAnalytics turns into events.
 */
package com.raldalin.i8birdies.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;

import androidx.annotation.NonNull;

import app.elevation.DigitalCaddyHelper;
import app.elevation.GeoMath2;
import app.lifecycle.ActivityTracker;
import app.resources.AppGlobals;
import app.util2.GeoUtil;
import app.resources.ResourceIds;
import app.resources.ServerConfig;
import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.view.StringExtKt;
import activityresult.ClubCourseUtils;
import activityresult.RoundUtilKt;
import feed.util.FeedExtensions;
import feed.util.FeedUtil;

import com.appsflyer.AppsFlyerLib;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Maps;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.moengage.core.DataCenter;
import com.moengage.core.MoEngage;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.moengage.core.MoECoreHelper;
import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.InAppConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.executor.ExecutorManager;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.feed.Banner;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.notification.Notification;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.AppsFlyerReferral;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.misc.Rating;
import com.selvoza.golf.common.bean.request.practice2.CreateTemporaryPracticeGroupsResponseData;
import com.selvoza.golf.thirdparty.common.bean.domain.round.RoundContext;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.SplashActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.community.activity.FriendsActivity;
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity;
import com.raldalin.i8birdies.feed.selector.LocalMedia;
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils;
import com.raldalin.i8birdies.improve.instantswing.InstantSwingActivity;
import com.raldalin.i8birdies.leaderboard.LeaderboardRoundListActivity;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.login2.activity.EnterEmailActivity;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.play.CourseSearchActivity;
import com.raldalin.i8birdies.play.ManagerToolsActivity;
import com.raldalin.i8birdies.play.UnConfirmedRoundsActivity;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.premium.activity.PremiumInfoActivity;
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity;
import com.raldalin.i8birdies.proshop.ProShopActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.scoring.photo.RoundGalleryActivity;
import com.raldalin.i8birdies.round.stats.StatsType;
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats;
import com.raldalin.i8birdies.round.summary.SummaryActivity;
import com.raldalin.i8birdies.school.coach.CoachManagerActivity;
import com.raldalin.i8birdies.school.coach.StudentSwingReviewActivity;
import com.raldalin.i8birdies.school.coach.SwingReviewSuccessActivity;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity;
import com.raldalin.i8birdies.scoring.scorecard.ScorecardType;
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.video.ScreenOrientationHelper;
import com.raldalin.i8birdies.view.SegmentView2;
import com.statsig.androidsdk.Statsig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method and field is static, so all screens and threads that log share one set of state:
 * the Mixpanel instance, the premium source and context, the shot-edit flags and the exposure
 * buffers.
 */
public class StatisticsUtil {

    /** A screen whose steps are tracked (the sign-up flow's screens). */
    public interface TrackingListener {
        /**
         * Implementations receive the BaseActivity whose title bar action was used; no method in
         * this class calls it, so what gets tracked is up to the implementing screen.
         */
        void onTitlebarAction(com.raldalin.i8birdies.activity.BaseActivity activity);
    }

    /**
     * Log tag for the JkLog lines written by trackOpenTab, setPremiumSource and
     * trackRedeemNowPremiumClick.
     */
    private static final String TAG = StatisticsUtil.class.getSimpleName();

    /**
     * Set once by initMixpanel and checked for null before every use, so all Mixpanel calls are
     * skipped until initSdks has run; logoutAnalytics resets its identity but never clears the
     * field.
     */
    private static MixpanelAPI mixpanelAPI;
    /**
     * Event names whose parameters are printed under EVENTS_DEBUG in debug builds; the static
     * block fills it from a system property, and it stays empty in release builds or when the
     * property is unset.
     */
    private static Set<String> debugEvents = Sets.newHashSet();
    public static int unset = -1;
    /**
     * Play services version read by initSdks and attached to every event as gms_version; events
     * whose task runs before initSdks reaches that step carry the empty string.
     */
    private static String gmsVersion = "";

    static {
        // Only debug builds query the Android system property through getprop, and the raw output
        // is logged before it is parsed.
        if (ServerConfig.isDebugBuild) {
            String events = ProcessUtils.runCommand("getprop log.tag.i8birdies.events");
            JkLog.logInfo("EVENTS_DEBUG", "events=" + events);

            // An empty or null result leaves the empty default set. A value such as
            // sign_up,app_open puts both names in the set. Names are split on commas only and not
            // trimmed, so a space after a comma becomes part of the next name.
            if (!Strings.isNullOrEmpty(events)) {
                debugEvents = Sets.newHashSet(events.split(","));
            }
        }
    }

    /**
     * Runs the SDK set-up in a fixed order: AWS first, then Mixpanel and MoEngage, then AppsFlyer,
     * and only then identifyUser, so the user id and properties reach services that already exist.
     * A missing name card, as when no one is signed in, skips identification. A missing setting
     * skips the country property. The Play services version is read last, so any event task that
     * ran earlier sent an empty gms_version.
     */
    public static void initSdks(final Application app) {
        AwsClientHolder.initializeAws(app);

        initMixpanel(app);
        initMoEngage(app);

        UserManager userManager = UserManager.INSTANCE;
        NameCard nameCard = userManager.getNameCard();
        AppsFlyerUtil.INSTANCE.initAppsFlyer(app);
        if (nameCard != null) {
            identifyUser(nameCard);
        }

        Setting setting = userManager.getSetting();
        if (setting != null) {
            setCountryProperty(setting);
        }

        // Read once per initSdks call; every later event task sends this stored value rather than
        // querying again.
        gmsVersion = AppUtil.getGooglePlayServicesVersion();
    }

    /**
     * Turns every buffered exposure into one player_matching_exposure event carrying reason,
     * source and display_rank, then empties the buffer, so each recorded exposure is sent once per
     * flush. The user id goes only into the log line, never into the event. flushAndSendAnalytics
     * calls this before flushing feed exposures.
     */
    public static void flushPlayerMatchingExposures() {
        if (!CollectionUtils.isEmpty(playerMatchingExposures)) {
            for (PlayerMatchingExposure exposure : playerMatchingExposures) {
                Bundle params = new Bundle();
                params.putString("reason", exposure.reason);
                params.putString("source", exposure.source);
                params.putInt("display_rank", exposure.displayRank);
                JkLog.logMessage("log player matching exposure " + exposure.userId
                        + ", " + exposure.reason
                        + ", " + exposure.source
                        + ", display_rank: " + exposure.displayRank);
                // Each exposure gets its own fresh Bundle, so the fields logEvent2 adds later to
                // one event cannot leak into another.
                logEvent2("player_matching_exposure", params);
            }
            // Clearing does not affect the events already queued, because each Bundle holds its
            // own copies of the reason, source and rank.
            playerMatchingExposures.clear();
        }
    }

    /**
     * Creates the shared Mixpanel instance from the app's API key. In debug builds the Mixpanel
     * log level is set before the instance is created.
     */
    private static void initMixpanel(final Application app) {
        if (ServerConfig.isDebugBuild) {
            com.mixpanel.android.util.MPLog.setLevel(5);
        }
        // getInstance is called only while the field is null, so repeated initSdks calls keep the
        // first instance.
        if (mixpanelAPI == null) {
            mixpanelAPI = MixpanelAPI.getInstance(app, AppGlobals.getApiKey(), true);
        }
    }

    /**
     * Starts MoEngage's default instance with logging, notification icon, FCM and in-app configs.
     * The in-app config receives the set of activities built just before it.
     */
    private static void initMoEngage(final Application application) {
        Set excludedActivities = new HashSet<>();
        // SplashActivity is the only screen placed in the in-app exclusion set. The raw Set holds
        // Class objects, which is the form InAppConfig takes for activities where in-app messages
        // are not shown.
        excludedActivities.add(SplashActivity.class);

        MoEngage.initialiseDefaultInstance(new MoEngage.Builder(application, "YOUR_MOENGAGE_APP_ID", DataCenter.DATA_CENTER_1)
                .configureLogs(new LogConfig(2, false))
                .configureNotificationMetaData(new NotificationConfig(ResourceIds.notificationIcon, ResourceIds.notificationIcon))
                .configureFcm(new FcmConfig(false))
                .configureInApps(new InAppConfig(excludedActivities))
                .build());
    }

    /**
     * Sends the country name as the country_18b user property. A null setting or null country does
     * nothing, and an empty name is dropped by setUserProperty.
     */
    public static void setCountryProperty(Setting setting) {
        if (setting != null && setting.getCountry() != null) {
            setUserProperty("country_18b", setting.getCountry().getName());
        }
    }

    /**
     * Links the signed-in user to every analytics service and refreshes all user properties;
     * initSdks, trackLogin and setMoEngageUser call it. The one string id goes to Firebase
     * setUserId, to Mixpanel identify for events and for people, and into a user-id property. Any
     * value that turns out null or empty is not sent, because setUserProperty returns early on it,
     * so such a property keeps whatever the service held before.
     */
    public static void identifyUser(NameCard nameCard) {
        if (nameCard == null) {
            return;
        }
        // The name card's id must not be null; its string form is the key every service identifies
        // the user by.
        String userId = nameCard.getId().getId();
        Context appContext = AppUtil.appContext;
        FirebaseAnalytics.getInstance(appContext).setUserId(userId);
        // Mixpanel needs identify for events and people.identify for profile updates. Both are
        // skipped when initMixpanel has not run.
        if (mixpanelAPI != null) {
            mixpanelAPI.identify(userId);
            mixpanelAPI.getPeople().identify(userId);
        }

        // Coach and student map to their labels. Any other identity leaves the empty string, which
        // setUserProperty skips, so nothing is sent for it.
        String coachConnectIdentity = "";
        if (nameCard.getCurrentIdentity() == GolfSchoolIdentity.COACH) {
            coachConnectIdentity = "coach";
        } else if (nameCard.getCurrentIdentity() == GolfSchoolIdentity.STUDENT)  {
            coachConnectIdentity = "student";
        }
        // Student counts are computed only for coaches. For everyone else both strings stay empty
        // and are never sent.
        String studentsCountForCoach = "";
        String studentsCountForLinkedCoach = "";
        if (nameCard.getCurrentIdentity() == GolfSchoolIdentity.COACH) {
            studentsCountForCoach = String.valueOf(UserManager.INSTANCE.getStudentsCountForCoach());
            studentsCountForLinkedCoach = String.valueOf(UserManager.INSTANCE.getStudentsCountForLinkedCoach());
        }
        setUserProperty("coach_connect_identity", coachConnectIdentity);
        setUserProperty("students_count_for_coach", studentsCountForCoach);
        setUserProperty("students_count_for_linked_coaches", studentsCountForLinkedCoach);

        // Smart Tracking needs both an active premium membership and stroke-gained scoring turned
        // on. If either is missing, the mode reported is Classic.
        String scoring_mode = "Classic";
        if (IabManager.INSTANCE.isPremium() && RoundManager.INSTANCE.isStrokeGainEnabled()) {
            scoring_mode = "Smart Tracking";
        }
        setUserProperty("scoring_mode", scoring_mode);
        // Defaults to true; only a stored disableSmartCapture flag set to true reports false.
        String smart_capture_enabled = "true";
        if (UserManager.INSTANCE.getBooleanUserData("disableSmartCapture")) {
            smart_capture_enabled = "false";
        }
        setUserProperty("smart_capture_enabled", smart_capture_enabled);

        setUserProperty("i8birdies_user_id", nameCard.getId().getId());
        setUserProperty("first_name", nameCard.getFirstName());
        setUserProperty("last_name", nameCard.getLastName());
        setUserProperty("gender_18b", genderText(nameCard));
        setUserProperty("birthday", birthdayText(nameCard));
        // Email and mobile go both as plain user properties and as Mixpanel's reserved $email and
        // $phone people fields. An empty or null value sends neither.
        if (!Strings.isNullOrEmpty(nameCard.getEmail())) {
            setUserProperty("email", nameCard.getEmail());
            if (mixpanelAPI != null) {
                mixpanelAPI.getPeople().set("$email", nameCard.getEmail());
            }
        }
        if (!Strings.isNullOrEmpty(nameCard.getMobile())) {
            setUserProperty("mobile", nameCard.getMobile());
            if (mixpanelAPI != null) {
                mixpanelAPI.getPeople().set("$phone", nameCard.getMobile());
            }
        }

        // The handicap goes as text, which is N/A when no preferred handicap is set. Mixpanel also
        // gets it as a number parsed by parseFloatOrDefault under handicap_value.
        setUserProperty("handicap", handicapText(nameCard));
        if (mixpanelAPI != null) {
            mixpanelAPI.getPeople().set("handicap_value", Float.valueOf(StringExtKt.parseFloatOrDefault(handicapText(nameCard))));
        }
        // email_verified is true only for a positive verification timestamp, so 0 gives false. The
        // register timestamp is sent both as its raw number and as a US-formatted date string. The
        // birth year is sent as its decimal text.
        setUserProperty("email_verified", String.valueOf(nameCard.getEmailVerifiedTimestamp() > 0));
        setUserProperty("register_date", String.valueOf(nameCard.getRegisterTimestamp()));
        setUserProperty("register_date_str", DateUtil.INSTANCE.formatUsDate(nameCard.getRegisterTimestamp()));
        setUserProperty("birth_year", String.valueOf(nameCard.getBirthYear()));
        // Permission states are read at this moment and change in the services only when
        // identifyUser runs again; trackUserPermissions reports them as an event instead.
        setUserProperty("notification_enabled", PermissionUtils.areNotificationsEnabled(appContext) ? "true" : "false");
        setUserProperty("contact_granted", PermissionUtils.isPermissionGranted(appContext, "android.permission.READ_CONTACTS") ? "true" : "false");
        setUserProperty("gps_granted", PermissionUtils.isPermissionGranted(appContext, "android.permission.ACCESS_FINE_LOCATION") ? "true": "false");

        // Attribution fields from the stored AppsFlyer referral. With no referral none are sent,
        // and each null or empty field is skipped on its own.
        AppsFlyerReferral afReferral = ConfigManager.INSTANCE.getAppsFlyerReferral();
        if (afReferral != null) {
            setUserProperty("af_status", afReferral.afStatus);
            setUserProperty("media_source", afReferral.mediaSource);
            setUserProperty("campaign", afReferral.campaign);
            setUserProperty("campaign_id", afReferral.campaignId);
            setUserProperty("adset", afReferral.adset);
            setUserProperty("adset_id", afReferral.adsetId);
            setUserProperty("af_keywords", afReferral.keywords);
            setUserProperty("keyword_id", afReferral.keywordId);
        }
        // Premium properties are refreshed at the end of every identification, so a login also
        // updates subscription attributes.
        trackPremiumProperties();
    }

    /**
     * Maps UNKNOWN to N/A and FEMALE to female; every other gender value is reported as male. The
     * name card must not be null.
     */
    public static String genderText(@NonNull NameCard nameCard) {
        if (nameCard.getGender() == Gender.UNKNOWN) {
            return "N/A";
        } else {
            return nameCard.getGender() == Gender.FEMALE ? "female" : "male";
        }
    }

    /**
     * Null or empty birthday gives N/A; any other value is returned exactly as stored, with no
     * reformatting.
     */
    public static String birthdayText(@NonNull NameCard nameCard) {
        if (Strings.isNullOrEmpty(nameCard.getBirthday())) {
            return "N/A";
        } else {
            return nameCard.getBirthday();
        }
    }

    /**
     * Null or empty preferred handicap gives N/A; otherwise the stored text, which identifyUser
     * also parses to a number for Mixpanel.
     */
    public static String handicapText(@NonNull NameCard nameCard)
    {
        if (Strings.isNullOrEmpty(nameCard.getPreferredHandicap())) {
            return "N/A";
        } else {
            return nameCard.getPreferredHandicap();
        }
    }

    /**
     * Copies each experiment-to-group pair from StatsigUtil into a JSONObject, for example {exp_a:
     * control}. An empty map gives an empty object, not null.
     */
    public static JSONObject buildAbTestInfoMap() {
        try {
            JSONObject abTestInfoMap = new JSONObject();
            Map<String,String> groupMap = StatsigUtil.getExperimentGroups();
            for(String key : groupMap.keySet()) {
                abTestInfoMap.put(key, groupMap.get(key));
            }
            return abTestInfoMap;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Pushes the same experiment map to MoEngage as the abtest_info_map user attribute. logEvent2
     * separately attaches a fresh copy to every Mixpanel event.
     */
    public static void syncAbTestInfoMap() {
        JSONObject abTestInfoMap = buildAbTestInfoMap();
        if (abTestInfoMap != null) {
            MoEAnalyticsHelper.INSTANCE.setUserAttribute(AppUtil.appContext, "abtest_info_map", abTestInfoMap);
        }
    }

    /**
     * Same behaviour as logEvent2. logEvent2 writes more keys into this Bundle on a background
     * thread, so a caller must not reuse or read it after the call.
     */
    public static void logEvent(@NonNull String name, @NonNull Bundle params) {
        logEvent2(name, params);
    }

    /**
     * Another name for logEvent2 with the same Bundle ownership rule: the Bundle passes to the
     * executor task.
     */
    public static void logEventWithBundle(@NonNull String name, @NonNull Bundle params) {
        logEvent2(name, params);
    }

    /** The event without parameters of its own. */
    public static void logEvent(@NonNull String name) {
        // A fresh Bundle is used, so the enrichment in logEvent2 never touches an object a caller
        // still holds.
        logEvent2(name, new Bundle());
    }

    /**
     * Same as logEvent(name): the event carries only the common fields logEvent2 adds.
     */
    public static void tagEvent(@NonNull String name) {
        logEvent2(name, new Bundle());
    }

    /**
     * Same as logEvent(name); all of these alias names end in logEvent2 with an empty Bundle.
     */
    public static void trackEvent(@NonNull String name) {
        logEvent2(name, new Bundle());
    }

    /** The event with its context, as trackEventWithContext sends it. */
    public static void logEvent(@NonNull String name, String context) {
        // Sent with a single context parameter. A literal null as the second argument does not
        // compile, because this overload and the Bundle one would both apply.
        trackEventWithContext(name, context);
    }

    /**
     * Central sender that every tracker ends in. It returns early on a null or empty name;
     * otherwise the work runs later on ExecutorManager. The task writes common fields into the
     * caller's Bundle itself. It then sends a copy with long strings cut to Firebase, and the full
     * values to Mixpanel (with the experiment map) and MoEngage. Statsig and AppsFlyer get the
     * event only for names on their lists. Common keys replace any caller value under the same
     * key; on_free_trial is one example.
     */
    public static void logEvent2(@NonNull String name, @NonNull Bundle params) {
        // The name is checked before queuing, so a nameless event never reaches the executor and
        // costs nothing.
        if (Strings.isNullOrEmpty(name)) {
            return;
        }

        // Everything inside runs later on the executor thread. It reads the caller's Bundle, the
        // static gmsVersion and mixpanelAPI, the last location and the front activity as they are
        // at that later time.
        ExecutorManager.INSTANCE.execute(() -> {
            Bundle originalParams = null;
            // Debug builds on API 26 and later keep a deep copy taken before enrichment, so the
            // debug log shows only what the caller supplied. Bundle.deepCopy only exists from that
            // API level, which is why older devices log the name alone.
            if (ServerConfig.isDebugBuild && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                originalParams = params.deepCopy();
            }

            // Location fields are added only when a last fix exists and MapUtil turns it into an
            // available GeoPoint. Coordinates are cast to float, which at a magnitude like 122
            // degrees keeps roughly five decimal places. Accuracy and altitude come only when the
            // fix reports them.
            Location location = LocationService.getLastLocation2();
            if (location != null) {
                if (MapUtil.locationToGeoPoint(location).isAvailable()) {
                    params.putFloat("geo_latitude", (float) location.getLatitude());
                    params.putFloat("geo_longitude", (float) location.getLongitude());
                    if (location.hasAccuracy()) {
                        params.putFloat("geo_horizontal_accuracy", location.getAccuracy());
                    }
                    if (location.hasAltitude()) {
                        params.putFloat("geo_altitude", (float) location.getAltitude());
                    }
                }
            }
            // Page fields describe the activity in front when the task runs, which can differ from
            // the one current when the event was posted. Only BaseActivity subclasses are
            // described. class_name always replaces a caller's value, while page_name is left
            // alone when pageNameFor returns an empty string.
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity instanceof BaseActivity) {
                params.putString("class_name", activity.getClass().getSimpleName());
                BaseActivity baseActivity = (BaseActivity) activity;
                String page_name = pageNameFor(baseActivity);
                if (!Strings.isNullOrEmpty(page_name)) {
                    params.putString("page_name", page_name);
                }
            }

            //i8birdies user Id
            BaseId userId = UserManager.INSTANCE.getUserId();
            // The user id is added only while signed in; signed-out events still carry the
            // timestamp and premium fields.
            if (userId != null) {
                params.putString("i8birdies_user_id", userId.getId());
            }
            params.putLong("i8birdies_timestamp", CommonApiRequestUtil.currentTimestamp());

            // premium plan ids
            params.putString("premium_plan", IabManager.INSTANCE.getCurrentProductId2());
            // Premium plan and trial state are read at send time. on_free_trial is put as a
            // string, replacing any boolean a caller stored under the same key.
            params.putString("on_free_trial", String.valueOf(IabManager.INSTANCE.isCurrentFreeTrial()));

            // abTestInfo
            params.putString("abTestInfo", StatsigUtil.getExperimentsJson());
            // abTestInfo is the experiments as one JSON string for every service; gms_version is
            // the value initSdks stored.
            params.putString("gms_version", gmsVersion);

            // The truncated copy is made after all common fields are in place, so long common
            // values such as abTestInfo are cut for Firebase too, while the other services get
            // full values.
            Bundle copyBundle = truncateLongStrings(params);

            FirebaseAnalytics.getInstance(AppUtil.appContext).logEvent(name, copyBundle);
            // Mixpanel properties are built from the full, untruncated params.
            JSONObject mixpanelPropertyMap = toJsonObject(params);
            // Statsig receives only names listed by StatsigUtil.getTrackedEvents, and only once
            // its SDK reports initialised. Every value is sent as a string.
            if(StatsigUtil.getTrackedEvents().contains(name)
                    && Statsig.isInitialized()) {
                Statsig.logEvent(name, toStringPropertyMap(params));
            }
            // The experiment map is rebuilt for every event and attached to the Mixpanel
            // properties only. If putting it throws, the RuntimeException ends this task, and the
            // Mixpanel, MoEngage and AppsFlyer sends that follow do not happen.
            JSONObject abTestInfoMap = buildAbTestInfoMap();
            if (abTestInfoMap != null) {
                try {
                    mixpanelPropertyMap.put("abTestInfoMap", abTestInfoMap);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            // Skipped until initMixpanel has set the instance.
            if (mixpanelAPI != null) {
                mixpanelAPI.track(name, mixpanelPropertyMap);
            }

            // MoEngage receives every event. AppsFlyer receives only names in TrackedEventNames,
            // as a map with the same value filtering.
            MoEAnalyticsHelper.INSTANCE.trackEvent(MyApplication.getInstance(), name, toMoEngageProperties(params));
            if (TrackedEventNames.getEventNames().contains(name)) {
                AppsFlyerLib.getInstance().logEvent(MyApplication.getInstance(), name, toPropertyMap(params));
            }

            // Debug output needs both a debug build and the name listed in debugEvents. The
            // parameter line appears only when the deep copy was taken, which needs API 26 or
            // later.
            if (ServerConfig.isDebugBuild && debugEvents.contains(name)) {
                JkLog.logInfo("EVENTS_DEBUG", "event=" + name);
                if (originalParams != null) {
                    JkLog.logInfo("EVENTS_DEBUG", "params=" + originalParams);
                }
            }

        });
    }

    /**
     * Mixpanel track method
     */
    private static JSONObject toJsonObject(Bundle params) {
        // Keeps only int, float, double, boolean, string and long values, plus lists. Other Bundle
        // values such as nested Bundles or arrays are dropped. A non-empty list becomes one
        // comma-joined string, for example [1, 2] gives "1,2"; an empty list adds no key.
        JSONObject json = new JSONObject();
        try {
            Set<String> keys = params.keySet();
            for(String key : keys) {
                // Bundle.get returns null for a key stored with a null value, and null fails every
                // instanceof test, so such keys are left out here and in the other converters.
                Object val = params.get(key);
                if(val instanceof Integer
                        || val instanceof Float
                        || val instanceof Double
                        || val instanceof Boolean
                        || val instanceof String
                        || val instanceof Long) {
                    json.put(key, val);
                }else if(val instanceof List){
                    List list = (List)val;
                    if(!CollectionUtils.isEmpty(list)) {
                        json.put(key, joinList(list));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same filtering as toJsonObject, but every value becomes its toString, so true gives "true"
     * and 3.5f gives "3.5". Used for Statsig, whose event metadata is string-valued here.
     */
    private static Map<String,String> toStringPropertyMap(Bundle params) {
        Map<String,String> propertyMap = Maps.newHashMap();
        Set<String> keys = params.keySet();
        for(String key : keys) {
            Object val = params.get(key);
            if(val instanceof Integer
                    || val instanceof Float
                    || val instanceof Double
                    || val instanceof Boolean
                    || val instanceof String
                    || val instanceof Long) {
                propertyMap.put(key, val.toString());
            }else if(val instanceof List){
                List list = (List)val;
                if(!CollectionUtils.isEmpty(list)) {
                    propertyMap.put(key, joinList(list));
                }
            }
        }
        return propertyMap;
    }

    /**
     * Same filtering again, keeping boxed values unchanged and lists as joined strings; used for
     * AppsFlyer.
     */
    private static Map<String,Object> toPropertyMap(Bundle params) {
        Map<String,Object> propertyMap = Maps.newHashMap();
        Set<String> keys = params.keySet();
        for(String key : keys) {
            Object val = params.get(key);
            if(val instanceof Integer
                    || val instanceof Float
                    || val instanceof Double
                    || val instanceof Boolean
                    || val instanceof String
                    || val instanceof Long) {
                propertyMap.put(key, val);
            }else if(val instanceof List){
                List list = (List)val;
                if(!CollectionUtils.isEmpty(list)) {
                    propertyMap.put(key, joinList(list));
                }
            }
        }
        return propertyMap;
    }

    /**
     * Returns a shallow copy in which each string longer than 100 characters is replaced by its
     * first 100. A 130-character deeplink keeps characters 0 to 99. Shorter strings and all
     * non-string values are copied unchanged, and the input Bundle is not modified.
     */
    private static Bundle truncateLongStrings(Bundle params) {
        // String values are cut to 100 characters
        Bundle copyBundle = new Bundle(params);
        // Keys are read from the original while writes go to the copy, so the key set being
        // iterated never changes during the loop.
        Set<String> keys = params.keySet();
        for(String key : keys) {
            Object val = params.get(key);
            if(val instanceof String) {
                String strVal = (String) val;
                // A string of exactly 100 characters is kept whole; only lengths from 101 up are
                // cut.
                if (!Strings.isNullOrEmpty(strVal) && strVal.length() > 100) {
                    copyBundle.putString(key, strVal.substring(0, 100));
                }
            }
        }

        return copyBundle;
    }

    /**
     * Same filtering as the other converters, adding each kept value as a MoEngage attribute;
     * lists go as their joined string.
     */
    private static Properties toMoEngageProperties(Bundle params) {
        Properties properties = new Properties();
        Set<String> keys = params.keySet();
        for(String key : keys) {
            Object val = params.get(key);
            if(val instanceof Integer
                    || val instanceof Float
                    || val instanceof Double
                    || val instanceof Boolean
                    || val instanceof String
                    || val instanceof Long) {
                properties.addAttribute(key, val);
            }else if(val instanceof List){
                List list = (List)val;
                if(!CollectionUtils.isEmpty(list)) {
                    properties.addAttribute(key, joinList(list));
                }
            }
        }
        return properties;
    }

    /**
     * Joins each element's toString with commas and no spaces, so ["a", "b", "c"] gives "a,b,c".
     * The trailing comma is removed by stopping one character short. A null or empty list gives
     * the empty string. Elements must be non-null, since toString is called on each.
     */
    public static String joinList(List list) {
        if(!CollectionUtils.isEmpty(list)) {
            StringBuilder sb = new StringBuilder();
            for(Object val:list) {
                sb.append(val.toString()).append(",");
            }
            // For a non-empty list the builder ends in a comma, so end is its length minus one.
            // The zero fallback applies only when that length is 1, as for a single empty-string
            // element: "," becomes "".
            int end = sb.length() -1 > 0 ? sb.length() -1 : 0;
            return sb.substring(0, end);
        }
        return "";
    }

    /**
     * Writes one user attribute to Firebase, to Mixpanel people once set up, and to MoEngage. It
     * runs on the calling thread, unlike logEvent2. Because empty values return early, a stored
     * attribute is never overwritten with an empty value through this method.
     */
    public static void setUserProperty(@NonNull String name, @NonNull String value) {
        // Checked before any service is called, so a pair with a missing half reaches none of
        // them.
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(value)) {
            return;
        }
        FirebaseAnalytics.getInstance(AppUtil.appContext).setUserProperty(name, value);
        if (mixpanelAPI != null) {
            mixpanelAPI.getPeople().set(name, value);
        }
        JSONObject props = new JSONObject();
        try {
            props.put(name, value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // MoEngage gets the value as a plain string attribute under the same name.
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(AppUtil.appContext, name, value);
    }

    /**
     * Labels sent as permission_type in view_permission_dialog. fromPermission never returns
     * FACEBOOK or CALENDAR, so callers must pass those two directly.
     */
    public enum PermissionType{
        NONE("none"),
        GPS("gps"),
        CONTACTS("contacts"),
        STORAGE("storage"),
        CAMERA("camera"),
        MICROPHONE("microphone"),
        NOTIFICATION("notification"),
        FACEBOOK("facebook_friend"),
        CALENDAR("calendar")
        ;

        /**
         * The label string logged for the type.
         */
        public final String type;
        PermissionType(String type) {
            this.type = type;
        }

        /**
         * Maps an Android permission string to its type. The three location permissions give GPS;
         * the external storage and media-read permissions give STORAGE. Camera, audio recording,
         * contacts and notification posting give their own types, and any other string gives NONE.
         * A null argument throws NullPointerException, as any switch on a null String does.
         */
        public static PermissionType fromPermission(String permission) {
            switch (permission) {
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":return PermissionType.GPS;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_AUDIO":
                case "android.permission.READ_MEDIA_VIDEO":
                    return PermissionType.STORAGE;
                case "android.permission.CAMERA": return PermissionType.CAMERA;
                case "android.permission.RECORD_AUDIO": return PermissionType.MICROPHONE;
                case "android.permission.READ_CONTACTS": return PermissionType.CONTACTS;
                case "android.permission.POST_NOTIFICATIONS": return PermissionType.NOTIFICATION;
                default: return PermissionType.NONE;
            }
        }
    }

    /**
     * Logs view_permission_dialog with a context chosen by priority. Onboarding wins whenever
     * AppUtil.isSkillLevelLoaded is true, whatever the screen. Next comes the front activity's
     * class. Otherwise the current tab name of a HomeActivity that ActivityTracker can find is
     * used, or an empty context when none is found. FriendsActivity reports add_friends_page on
     * its right segment and me on any other.
     */
    public static void trackPermissionDialog(PermissionType permissionType, boolean isGranted, boolean isSystemDialog) {
        String context = "";
        Activity activity = ActivityTracker.getCurrentActivity();
        // Checked first, so the onboarding context overrides every screen test below it.
        if(AppUtil.isSkillLevelLoaded()) {
            context = "onboarding";
        }else if (activity instanceof FriendsActivity) {
            FriendsActivity friendsActivity = (FriendsActivity) activity;
            if (friendsActivity.getCurrentSegment() == SegmentView2.Segment.right) {
                context = "add_friends_page";
            }else{
                context = "me";
            }
        }else if(activity instanceof ProShopActivity){
            context = "proshop";
        }else if(activity instanceof CourseSearchActivity
                || activity instanceof ScoringActivity
                || activity instanceof RoundGalleryActivity
                || activity instanceof AddPlayerNewActivity){
            context = "play";
        }else if(activity instanceof ClubProfileNewActivity) {
            context = "courses";
        }
        else if(activity instanceof CoachManagerActivity) {
            context = "coach_connect";
        }
        else if(activity instanceof SwingReviewSuccessActivity || activity instanceof StudentSwingReviewActivity) {
            context = "coach_marketplace";
        }
        else if(activity instanceof InstantSwingActivity) {
            context = "swing_playback";
        }
        else {
            // Fallback for unlisted screens: the cast assumes findActivity returns a HomeActivity
            // or null for that class.
            HomeActivity homeActivity = (HomeActivity) ActivityTracker.findActivity(HomeActivity.class);
            if(homeActivity != null) {
                context = homeActivity.currentTabName();
            }
        }

        // Booleans are real Bundle booleans, so Statsig receives them as the text true or false
        // and the other services as booleans.
        Bundle params = new Bundle();
        params.putString("permission_type", permissionType.type);
        params.putString("context", context);
        params.putBoolean("is_granted", isGranted);
        params.putBoolean("is_system_dialog", isSystemDialog);
        logEvent2("view_permission_dialog", params);
    }

    /**
     * The email is sent as given; a null email is skipped by every converter and reaches Firebase
     * as a null value.
     */
    public static void trackAbortSignUp(String email) {
        Bundle params = new Bundle();
        params.putString("email", email);
        logEvent2("abort_sign_up", params);
    }

    /**
     * Sign-up and sign-in methods; the label in method is what goes out as sign_up_method or
     * sign_in_method.
     */
    public static enum SignUpInMethod {
        Email("email"),
        Mobile("mobile"),
        Facebook("facebook"),
        LinkedIn("linkedin"),
        Google("google");

        /**
         * Read directly by the trackers in this outer class, since the enum has no getter.
         */
        private String method;
        SignUpInMethod(String method) {
            this.method = method;
        }
    }

    /**
     * A social vendor decides the method and overrides the one passed in, so Vendor.GOOGLE with
     * Email still gives google. For any other vendor the argument is used as is.
     */
    public static void trackSignUp(Vendor vendor, SignUpInMethod method2) {
        Bundle params = new Bundle();
        if (vendor == Vendor.FACEBOOK) {
            method2 = SignUpInMethod.Facebook;
        } else if (vendor == Vendor.LINKEDIN) {
            method2 = SignUpInMethod.LinkedIn;
        } else if (vendor == Vendor.GOOGLE) {
            method2 = SignUpInMethod.Google;
        }
        // A null method after the vendor check leaves sign_up_method out; the event is still
        // logged.
        if (method2 != null) {
            params.putString("sign_up_method", method2.method);
        }

        logEvent2("sign_up", params);
    }

    /**
     * onboarding welcome page
     */
    public static void trackWelcomeClick(String action) {
        // The action names the tapped control. A null action is left out of the converted maps and
        // reaches Firebase as a null value.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_welcome_page", params);
    }

    /**
     * onboarding signup entry page
     */
    public static void trackSignupEntryClick(String action) {
        // Same action-only shape as the welcome page tracker, with a different event name per
        // onboarding page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_signup_entry_page", params);
    }

    /**
     * onboarding signup flow page
     */
    public static void trackSignupFlowClick(SignUpInMethod method, String action) {
        // method must not be null, as its label is read without a check.
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("sign_up_method", method.method);
        logEvent2("onboarding_clicks_in_signup_flow", params);
    }

    /**
     * onboarding login entry page
     */
    public static void trackLoginEntryClick(String action) {
        // Action-only event for the login entry page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_login_entry_page", params);
    }

    /**
     * onboarding email page
     */
    public static void trackOnboardingEmailPage(String action, boolean isEmailValid) {
        // is_email_valid reports the caller's own validation result; the email text itself is not
        // sent.
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putBoolean("is_email_valid", isEmailValid);
        logEvent2("onboarding_clicks_in_email_page", params);
    }

    /**
     * onboarding profile page
     */
    public static void trackProfilePageClick(SignUpInMethod method, String action, boolean isFirstNameEntered, boolean isLastNameEntered, boolean isGenderSelected) {
        // method must not be null. The three booleans record which profile fields were filled when
        // the action happened, not their values.
        Bundle params = new Bundle();
        params.putString("sign_up_method", method.method);
        params.putString("action", action);
        params.putBoolean("is_first_name_entered", isFirstNameEntered);
        params.putBoolean("is_last_name_entered", isLastNameEntered);
        params.putBoolean("is_gender_selected", isGenderSelected);
        logEvent2("onboarding_clicks_in_profile_page", params);
    }

    /**
     * onboarding location access page
     */
    public static void trackLocationAccessClick(String action) {
        // Action-only event for the location access page; the permission outcome is reported
        // separately by trackPermissionDialog.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_location_access_page", params);
    }

    /**
     * onboarding get updates page
     */
    public static void trackOnboardingUpdatesClick(String action) {
        // Action-only event for the get-updates page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_get_updates_page", params);
    }

    /**
     * onboarding saved account login page
     */
    public static void trackSavedAccountLoginClick(String action) {
        // Action-only event for the saved-account login page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_saved_account_login_page", params);
    }

    /// Set Bag
    public static void trackSetBagClick(String action) {
        // Action-only event for the set-bag page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_set_bag_page", params);
    }

    public static void trackOnboardingFindFriendsClick(String action) {
        // Action-only event for the find-friends page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("onboarding_clicks_in_find_friends_page", params);
    }

    /**
     * Uses sign_in_method as the key, unlike the sign-up flow's sign_up_method. method must not be
     * null.
     */
    public static void trackLoginFlowClick(SignUpInMethod method, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("sign_in_method", method.method);
        logEvent2("onboarding_clicks_in_login_flow", params);
    }

    /// check premium status changes
    public static void trackPremiumProperties() {
        String productId = IabManager.INSTANCE.getCurrentProductId2();
        String iaps = IabManager.INSTANCE.getActiveProductIds();
        String expiredIaps = IabManager.INSTANCE.getExpiredProductIds();
        boolean onFreeTrial = IabManager.INSTANCE.isCurrentFreeTrial();
        long expiredTimestamp = IabManager.INSTANCE.getLatestExpiryTimestamp();
        setUserProperty("product_id", productId);
        setUserProperty("on_free_trial", String.valueOf(onFreeTrial));
        setUserProperty("iap_ids",  iaps);
        setUserProperty("iap_expired_ids",  expiredIaps);
        setUserProperty("iap_expired_timestamp", String.valueOf(expiredTimestamp));
    }

    /**
     * Outcome labels sent as the free_trial_status user property.
     */
    public enum FreeTrialStatus {
        TrialAndPaid("trial_and_paid"),
        TrialAndLeft("trial_and_left"),
        PaidAndLeft("paid_and_left");
        /**
         * Read only by trackFreeTrialStatus.
         */
        private String desc;
        FreeTrialStatus(String desc) {
            this.desc = desc;
        }
    }

    //freeTrial日期、freeTrialStatus、free_trial_status_update_time
    public static void trackFreeTrialStatus(long expireTimestampInMilli, FreeTrialStatus status) {
        // Sets three user properties, not an event: expiry in milliseconds as given, the status
        // label, and the update time from AppUtil.getApiTimeB. status must not be null.
        setUserProperty("free_trial_expire_time",  String.valueOf(expireTimestampInMilli));
        setUserProperty("free_trial_status",  status.desc);
        setUserProperty("free_trial_status_update_time", String.valueOf(AppUtil.getApiTimeB()));
    }

    /**
     * FRONT_9 for a nine-hole round at range index 0. BACK_9 for any other index, negative ones
     * included. ALL for a full round whatever the index.
     */
    public static String nineHoleRange(boolean isNineHole, int rangeIndex) {
        if(isNineHole) {
            if(rangeIndex == 0) {
                return "FRONT_9";
            }else{
                return "BACK_9";
            }
        }else{
            return "ALL";
        }
    }

    //click_share
    public static void trackShareSuccess(AppsFlyerUtil.Campain campain, AppsFlyerUtil.Channel channel) {
        // Logs click_share with the display strings of campaign and channel; both must be
        // non-null.
        Bundle params = new Bundle();
        params.putString("campaign", campain.getDisplayString());
        params.putString("channel", channel.getDisplayString());
        logEvent2("click_share", params);
    }

    /** A tap on a share target; logged as the same click_share event as trackShareSuccess. */
    public static void trackShareClick(AppsFlyerUtil.Campain campain, AppsFlyerUtil.Channel channel) {
        trackShareSuccess(campain, channel);
    }

    /** The action is the event name; the flag tells whether the other profile is an official one. */
    public static void trackProfileFriendAction(UserId friendId, String action) {
        // from_official tells whether friendId is an official account per UserId.isOfficialUserId.
        // The action string is the event name itself, so it must not be empty, or logEvent2 drops
        // the call.
        Bundle params = new Bundle();
        params.putBoolean("from_official", UserId.isOfficialUserId(friendId));
        logEvent2(action, params);
    }

    /**
     * Nothing is logged for a null or empty tab name, though the log line is still written. A
     * click logs click_<tab> with premium flags; a non-click logs open_<tab>. Example: tab
     * leaderboard, not clicked, source feed gives open_leaderboard with source home. community_tab
     * adds ab_test_group control instead.
     */
    public static void trackOpenTab(String tabName, boolean isClicked, String source) {
        Bundle params = new Bundle();
        JkLog.logInfo(TAG, "open tab: " + tabName + " source:" + source);
        if (!Strings.isNullOrEmpty(tabName)) {
            // A null or empty source becomes others before either branch; the leaderboard branch
            // then overwrites it.
            params.putString("source", Strings.isNullOrEmpty(source) ? "others" : source);
            if (isClicked) {
                params.putBoolean("free_trial", IabManager.INSTANCE.isFreeTrial());
                params.putBoolean("premium_member_now", IabManager.INSTANCE.isPremium());
                // Locale.US keeps the event name unaffected by the device language's formatting
                // rules.
                logEvent2(String.format(Locale.US, "click_%s", tabName), params);
            } else {
                if ("leaderboard".equals(tabName)) {
                    params.putString("source", "home");
                } else if ("community_tab".equals(tabName)) {
                    params.putString("ab_test_group", "control");
                }
                logEvent2(String.format(Locale.US, "open_%s", tabName), params);
            }
        }
    }

    public static void trackOpenHandicapPage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_handicap_page", params);
    }

    /**
     * Start actions
     */
    //click_start_round
    public static void trackStartRoundClick(String name) {
        // The start-round context name is sent under the key context.
        Bundle params = new Bundle();
        params.putString("context", name);
        logEvent2("click_start_round", params);
    }

    /**
     * Live round actions
     */
    //open_scorecard
    public static void trackOpenScorecard(boolean isStats, String name, LocalRoundId roundId) {
        // The isStats argument is sent as is_landscape. roundId must not be null, as its id is
        // read directly.
        Bundle params = new Bundle();
        params.putBoolean("is_landscape", isStats);
        params.putString("local_round_id", roundId.getId());
        params.putString("default_tab", name);
        logEvent2("open_scorecard", params);
    }


    public static void trackStartRoundWithGame(Game game) {
        Bundle params = new Bundle();
        // The game name comes from GameResources, so the label follows that resource entry rather
        // than the enum constant's name.
        params.putString("game_name", GameResources.getResource(game).name);
        logEvent2("start_round_with_game", params);
    }

    /**
     * Source-only event for the leaderboard homepage.
     */
    public static void trackOpenLeaderboardHomepage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_leaderboard_homepage", params);
    }

    public static void trackEditHandicapInLeaderboard() {
        logEvent2("edit_handicap_in_leaderboard", new Bundle());
    }

    /**
     * The leaderboard context goes under type, alongside the time and round-type filters.
     */
    public static void trackEditLeaderboardFilter(String context, String timeFilter, String roundTypeFilter) {
        Bundle params = new Bundle();
        params.putString("type", context);
        params.putString("time_filter", timeFilter);
        params.putString("round_type_filter", roundTypeFilter);
        logEvent2("edit_leaderboard_filter", params);
    }

    public static void trackOpenDrillPage() {
        logEvent2("open_drill_page", new Bundle());
    }

    /**
     * The raw deeplink string is sent; the Firebase copy is cut to 100 characters if it is longer.
     */
    public static void trackOpenDeeplink(String string) {
        Bundle params = new Bundle();
        params.putString("deeplink", string);
        logEvent2("open_deeplink", params);
    }

    //click_plays_like_panel
    public static void trackPlaysLikePanelClick(ScoringContext context, int clubCount, int holeNumber, int distanceAdjustment) {
        // Bubble, dot and distance-arc flags are always false, and the A/B group is a fixed label.
        // The adjustment is sent without its sign, so -12 and 12 both log 12. A null round in the
        // context marks course preview mode; the context itself must not be null.
        Bundle params = new Bundle();
        params.putInt("hole_count", clubCount);
        params.putInt("hole_number", holeNumber);
        params.putBoolean("is_bubble_present", false);
        params.putBoolean("is_dot_present", false);
        params.putInt("distance_adjustment", Math.abs(distanceAdjustment));
        params.putBoolean("is_distance_arcs_on", false);
        params.putBoolean("is_course_preview_mode", context.round == null);
        params.putString("abtest_group", "variant_v1314");
        logEvent2("click_plays_like_panel", params);
    }

    /**
     * Source-only event for the AI coach homepage.
     */
    public static void trackOpenAiCoachHomepage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_ai_coach_homepage", params);
    }

    public static void trackOpenPracticeSummary() {
        logEvent2("open_practice_summary_page", new Bundle());
    }

    public static void trackOpenPracticeProgram() {
        logEvent2("open_my_program_page", new Bundle());
    }

    /**
     * Logs open_photo and then click_feed_post for the same message, so one tap gives two events.
     * It needs a signed-in user, since addUserFlags reads the current name card.
     */
    public static void trackOpenPhotoEvent(Message message) {
        Bundle params = new Bundle();

        addUserFlags(params);
        addMessageProperties(params, message);

        logEvent2("open_photo", params);
        trackFeedPostClick(message);
    }

    /**
     * is_live says whether the shared round's brief is still pending. The message's topic is read
     * without a null check. click_feed_post follows as a second event.
     */
    public static void trackOpenSharedRound(Message message){
        Bundle params = new Bundle();
        RoundBrief brief = message.getTopic().getRoundBrief();
        boolean isLive = ScoringContextKt.isPendingBrief(brief);
        params.putBoolean("is_live", isLive);
        addUserFlags(params);
        addMessageProperties(params, message);

        logEvent2("open_shared_round", params);
        trackFeedPostClick(message);
    }

    /**
     * Same pair of events as the photo tracker: open_shared_shot and then click_feed_post.
     */
    public static void trackOpenSharedShot(Message message) {
        Bundle params = new Bundle();

        addUserFlags(params);
        addMessageProperties(params, message);

        logEvent2("open_shared_shot", params);
        trackFeedPostClick(message);
    }

    public static void trackOpenGpsDistancePreference() {
        logEvent2("open_gps_distance_preference_page", new Bundle());
    }

    /**
     * Action-only event for the GPS distance preference page.
     */
    public static void trackGpsDistancePreferenceClick(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("clicks_in_gps_distance_preference_page", params);
    }

    /**
     * A null or None source logs nothing; otherwise the enum's label goes as context.
     */
    public static void trackViewPersonalAnalysis(ViewPersonalAnalysisSource source) {
        if (source != null && source != ViewPersonalAnalysisSource.None) {
            Bundle params = new Bundle();
            params.putString("context", source.name);
            logEvent2("view_personal_analyse", params);
        }
    }

    /**
     * Shares its context rule with the other premium-funnel events. A non-empty premiumContext
     * wins; otherwise the premium source's label is used; with neither, the event is not logged at
     * all. partner_campaign_id is always added and is empty after setPremiumSource.
     */
    public static void trackPremiumIntroClick(String context) {
        Bundle params = new Bundle();
        params.putString("action", context);
        if (Strings.isNullOrEmpty(premiumContext)) {
            if (!hasPremiumSource()) {
                return;
            } else {
                params.putString("context", premiumContextName());
            }
        } else {
            params.putString("context", premiumContext);
        }
        params.putString("partner_campaign_id", partnerCampaignId);
        JkLog.logInfo("IN_APP_PURCHASE_EVENT", "clicks_in_premium_intro_page: " + params);
        logEvent2("clicks_in_premium_intro_page", params);
    }

    /**
     * Label of the current premium source. The free-vs-premium tip-card test appends the stored
     * tip-card position, so position 2 gives tipcard_free_vs_premium_test2; an unstored position
     * counts as 0.
     */
    public static String premiumContextName() {
        if (premiumSource == PremiumSource.tipcard_free_vs_premium_test) {
            SharedPreferencesManager.PrefKey key = TipCardManager.INSTANCE.getPositionKey();
            int position = SharedPreferencesManager.INSTANCE.getIntWithDefault(key, 0);
            return premiumSource.source + position;
        } else {
            return premiumSource.source;
        }
    }

    /**
     * Same as the plans variant with is_all_plans_expanded left out.
     */
    public static void trackExploreGoPremium(boolean onFreeTrial) {
        trackExploreGoPremiumWithPlans(onFreeTrial, null);
    }

    /**
     * Set by callers and read into is_course_preview_mode by explore_go_premium and go_premium. It
     * keeps its last value until a caller changes it.
     */
    public static boolean isCoursePreviewMode = false;
    /**
     * Logs explore_go_premium only when a context resolves, as in trackPremiumIntroClick.
     * is_winback marks a former premium member. The on_free_trial boolean put here is later
     * replaced by logEvent2's string under the same key.
     */
    public static void trackExploreGoPremiumWithPlans(boolean onFreeTrial, Boolean isAllPlansExpanded) {
        Bundle params = new Bundle();
        params.putBoolean("premium_member_now", IabManager.INSTANCE.isPremium());
        params.putBoolean("free_trial", IabManager.INSTANCE.isFreeTrial());
        if (Strings.isNullOrEmpty(premiumContext)) {
            if (!hasPremiumSource()) {
                return;
            } else {
                params.putString("context", premiumContextName());
            }
        } else {
            params.putString("context", premiumContext);
        }
        params.putString("partner_campaign_id", partnerCampaignId);
        params.putBoolean("is_course_preview_mode", isCoursePreviewMode);

        params.putBoolean("on_free_trial", onFreeTrial);
        params.putBoolean("is_winback", IabManager.INSTANCE.isFormerPremium());
        // null means not known, and the key is left out rather than sent as false.
        if (isAllPlansExpanded != null) {
            params.putBoolean("is_all_plans_expanded", isAllPlansExpanded);
        }

        JkLog.logInfo("IN_APP_PURCHASE_EVENT", "explore_go_premium: " + params);
        logEvent2("explore_go_premium", params);
    }

    /**
     * The source comes from the settings screen type. Accept-round and update-round have their own
     * labels; any other type, null included, counts as start_round. Scramble and tournament flags
     * are sent only when the advanced settings were toggled.
     */
    public static void trackRoundSettingClick(
            boolean start, boolean isCourseEdited, boolean isTeeEdited,
            String teeName, String teeGender,
            boolean isRoundTypeEdited, boolean isGroupEdited, boolean isTargetPlayerEdited,
            boolean isAdvanceSettingToggled, String roundVisibility,
            RoundSettingsV2Activity.Type activeType, boolean isScrambleToggledOn, boolean isTournamentTypeToggledOn,
            boolean is_closest_to_pin, boolean is_advanced_measurement_off, boolean is_contribute_advanced_measurement_off ) {

        String source = "start_round";
        // Compared by identity against two enum constants; the start_round default covers every
        // remaining value.
        if (activeType == RoundSettingsV2Activity.Type.ACCEPT_ROUND) {
            source = "accept_round_invitation";
        } else if (activeType == RoundSettingsV2Activity.Type.UPDATE_ROUND) {
            source = "settings";
        }

        Bundle params = new Bundle();
        params.putString("action", start ? "click_play" : "close");
        params.putString("source", source);
        params.putBoolean("is_course_edited", isCourseEdited);
        params.putBoolean("is_tee_edited", isTeeEdited);
        params.putString("tee_name", teeName);
        params.putString("tee_gender", teeGender);
        params.putBoolean("is_round_type_edited", isRoundTypeEdited);
        params.putBoolean("is_group_edited", isGroupEdited);
        params.putBoolean("is_targets_edited", isTargetPlayerEdited);
        params.putBoolean("is_stroke_gained", RoundManager.INSTANCE.isStrokeGainEnabled());
        params.putBoolean("is_advance_setting_toggled", isAdvanceSettingToggled);
        params.putString("round_visibility", roundVisibility);


        if (isAdvanceSettingToggled) {
            params.putBoolean("is_scramble_round_turned_on", isScrambleToggledOn);
            params.putBoolean("is_tournament_mode_turned_on", isTournamentTypeToggledOn);
        }
        // Both measurement arguments are off switches and are sent inverted:
        // is_advanced_measurement_off true gives is_smart_capture_enabled false.
        params.putBoolean("is_smart_capture_enabled", !is_advanced_measurement_off);
        params.putBoolean("is_contribute_pin_location_enabled", !is_contribute_advanced_measurement_off);
        params.putBoolean("is_gps_only", is_closest_to_pin);
        logEvent2("clicks_in_round_setting", params);
    }

    /**
     * hole_idx is the index exactly as the caller passes it, not converted to a hole number.
     */
    public static void trackGpsUse(int i) {
        Bundle params = new Bundle();
        params.putInt("hole_idx", i);
        logEvent2("use_gps", params);
    }

    /**
     * Sends the GPS use time DigitalCaddyHelper records for the round, in seconds, with the
     * round's start timestamp. Only trackConfirmRound calls it, right after confirm_round.
     */
    private static void trackGpsDuration(Round round) {
        long startTimestamp = round.getStartTimestamp();
        int duration = DigitalCaddyHelper.getGpsDuration(round.getLocalId());
        Bundle params = new Bundle();
        params.putLong("start_timestamp", startTimestamp);
        params.putInt("duration_in_seconds", duration);
        logEvent2("use_gps_duration", params);
    }

    /**
     * Reports which parts of a shot were edited by reading the public static edit flags that the
     * shot screens set as the user works, then calls resetEditFlags. Every flag set before a call
     * belongs to exactly one event. A flag set with no later call carries into the next event.
     */
    public static void trackShotDescriptionClick(boolean isEdit, boolean withDistance) {
        Bundle params = new Bundle();
        params.putBoolean("is_start_point_edited", startPointEdited);
        params.putBoolean("is_end_point_edited", endPointEdited);
        params.putBoolean("is_add_more_club_clicked", addMoreClubClicked);
        params.putBoolean("is_club_edited", clubEdited);
        // solid_shot_status is left out while the status is null or empty.
        if(!TextUtils.isEmpty(solidShotStatus)) {
            params.putString("solid_shot_status", solidShotStatus);
        }
        params.putBoolean("is_lie_edited", lieEdited);
        params.putBoolean("is_shape_edited", shapeEdited);
        params.putBoolean("is_direction_edited", directionEdited);
        params.putBoolean("is_height_edited", heightEdited);
        params.putBoolean("is_club_face_edited", clubFaceEdited);
        params.putBoolean("with_distance", withDistance);
        params.putBoolean("is_editing_or_creating", isEdit);
        logEvent2("clicks_in_shot_description", params);

        // Reset after the Bundle is filled; the Bundle already holds the values, so clearing the
        // fields does not change the queued event.
        resetEditFlags();
    }

    /**
     * Edit flags shared with the shot description screens. All start false, solidShotStatus starts
     * null, and resetEditFlags restores that state after each shot-description event.
     */
    public static boolean addMoreClubClicked = false;
    public static boolean startPointEdited = false;
    public static boolean endPointEdited = false;
    public static boolean shapeEdited = false;
    public static boolean clubEdited = false;
    public static boolean lieEdited = false;
    public static boolean heightEdited = false;
    public static boolean clubFaceEdited = false;
    public static boolean directionEdited = false;
    /**
     * The one text flag; null or empty leaves solid_shot_status out of the event.
     */
    public static String solidShotStatus = null;

    /**
     * Restores every edit flag to its starting value. It is public, so callers can also discard
     * edits without logging.
     */
    public static void resetEditFlags() {
        addMoreClubClicked = false;
        startPointEdited = false;
        endPointEdited = false;
        shapeEdited = false;
        clubEdited = false;
        lieEdited = false;
        heightEdited = false;
        clubFaceEdited = false;
        directionEdited = false;
        solidShotStatus = null;
    }

    public static void trackAdjustZoomingClick() {
        logEvent2("click_adjust_zooming", new Bundle());
    }


    public static void trackHandicapButtonClick(String action) {
        // The action argument is sent under context.
        Bundle params = new Bundle();
        params.putString("context", action);
        logEvent2("click_handicap_button", params);
    }

    public static void trackOpenSimulator() {
        logEvent2("open_simulator_homepage", new Bundle());
    }

    public static void trackGolfSchoolWelcomeBackAction(String action) {
        // Action-only event for the golf school welcome-back page.
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("action_in_golf_school_welcome_back_page", params);
    }

    public static void trackLockSchedulePopupAction(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("action_in_lock_schedule_popup", params);
    }

    public static void trackRemoveRecommendation() {
        logEvent2("remove_recommendation", new Bundle());
    }

    public static void trackSearchRoundPlayer() {
        logEvent2("search_round_player", new Bundle());
    }

    /**
     * has_mobile carries the userMobile flag; no number is sent.
     */
    public static void trackCreateGuestPlayer(boolean userMobile) {
        Bundle params = new Bundle();
        params.putBoolean("has_mobile", userMobile);
        logEvent2("create_guest_player", params);
    }

    //add_round_player
    public static void trackAddRoundPlayer(Round round, String playerFrom, String context, Integer teamNumber) {
        // scoring_mode is derived from the round through scoringMode. team_number is added only
        // when the caller gives one.
        Bundle params = new Bundle();
        params.putString("player_from", playerFrom);
        params.putString("context", context);
        params.putString("scoring_mode", scoringModeForRound(round));
        if (teamNumber != null) {
            params.putInt("team_number", teamNumber);
        }
        logEvent2("add_round_player", params);
    }

    //remove_player_from_round
    public static void trackRemovePlayerFromRound(String context) {
        // Context-only event; the round is not described.
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("remove_player_from_round", params);

    }

    //view_invite_tournament_player_page
    public static void trackViewInviteTournamentPlayerPage() {
        logEvent2("view_invite_tournament_player_page", new Bundle());
    }

    public static void trackShareTo18birdies(String channel) {
        Bundle params = new Bundle();
        params.putString("channel", channel);
        logEvent2("share_to_18birdies", params);
    }

    /**
     * source goes as context and the from_notification argument is sent as is_accepted.
     */
    public static void trackAcceptFriendRequest(String source, boolean from_notification) {
        Bundle params = new Bundle();
        params.putString("context", source);
        params.putBoolean("is_accepted", from_notification);
        logEvent2("accept_friend_request", params);

    }

    /**
     * The reason is always sent; friend id and request id only when present. The entity must not
     * be null.
     */
    public static void trackIgnoreFriend(PlayerMatchingEntity playerMatchingEntity) {
        Bundle params = new Bundle();
        params.putString("recommend_reason", playerMatchingEntity.getReason());
        if (playerMatchingEntity.getNameCard() != null) {
            params.putString("friend_id", playerMatchingEntity.getNameCard().getId().getId());
        }
        if (playerMatchingEntity.getRequestId() != null) {
            params.putString("request_id", playerMatchingEntity.getRequestId().getId());
        }
        logEvent2("ignore_friend", params);
    }

    public static void trackEnjoy18birdiesClick(String context) {
        // Context-only event for the enjoy prompt.
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("clicks_in_enjoy_18birdies", params);
    }

    /**
     * The course name goes out as the context parameter through trackEventWithContext.
     */
    public static void trackTipsTabClick(String course_name) {
        trackEventWithContext("clicks_in_tips_tab", course_name);
    }

    /**
     * Sets the source that premium-funnel events report, and clears premiumContext and
     * partnerCampaignId so values set for an earlier source do not carry into the new funnel. A
     * caller that needs a context or campaign must set them after this call. A null source throws
     * when the log line reads its label.
     */
    public static void setPremiumSource(PremiumSource pSource) {
        premiumSource = pSource;
        premiumContext = "";  //每次更换premiumContext时要把premiumContext清空
        partnerCampaignId = "";
        JkLog.logInfo(TAG, "set premium source: " + premiumSource.source);
    }

    /**
     * True for every source except None; debug and release builds give the same answer.
     */
    public static boolean hasPremiumSource() {
        if (ServerConfig.isDebugBuild) {
            if (premiumSource == PremiumSource.None) {
                return false;
            }
        }else{
            if (premiumSource == PremiumSource.None) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as trackDebugEvent with no extra properties, so only type is sent.
     */
    public static void trackDebugEventNoProps(String type) {
        trackDebugEvent(type, null);
    }
    //click_premium_membership
    public static void trackPremiumMembershipClick() {
        logEvent2("click_premium_membership", new Bundle());
    }

    //click_push_enablement
    public static void trackPushEnablementClick(boolean enabled, String context) {
        // enabled is the push setting as passed in, with the screen it came from as context.
        Bundle params = new Bundle();
        params.putBoolean("enabled", enabled);
        params.putString("context", context);
        logEvent2("click_push_enablement", params);
    }

    //go_premium
    public static void trackGoPremium(String productId) {
        // Logged only when a context resolves, as in trackPremiumIntroClick. Price text, micros
        // and currency code come from IabManager for the given product.
        Bundle params = new Bundle();
        if (Strings.isNullOrEmpty(premiumContext)) {
            if (!hasPremiumSource()) {
                return;
            } else {
                params.putString("context", premiumContextName());
            }
        } else {
            params.putString("context", premiumContext);
        }
        params.putString("product_id", productId);
        params.putString("price_info", IabManager.INSTANCE.getPrice(productId));
        params.putString("price_amount_micros", IabManager.INSTANCE.getPriceAmountMicros(productId));
        params.putString("price_currency_code", IabManager.INSTANCE.getPriceCurrencyCode(productId));
        // is_winback is true when the product id contains winback, so yearly_winback_50 gives
        // true; a null or empty id gives false.
        params.putBoolean("is_winback", !Strings.isNullOrEmpty(productId) && productId.contains("winback"));
        params.putBoolean("is_course_preview_mode", isCoursePreviewMode);
        params.putString("partner_campaign_id", partnerCampaignId);

        JkLog.logInfo("IN_APP_PURCHASE_EVENT", "go_premium: " + params);
        logEvent2("go_premium", params);
    }

    //initiate_iap: context productId
    public static void trackInitiateIap(String productId, String context) {
        // The context is passed in directly and does not depend on the premium source, so this
        // event is always logged.
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("product_id", productId);
        logEvent2("initiate_iap", params);
    }

    /**
     * exit_path carries the argument. The context follows the same rule as the other funnel
     * events, and with none resolved nothing is logged.
     */
    public static void trackExitExploreGoPremium(String context) {
        Bundle params = new Bundle();
        params.putString("exit_path", context);
        if (Strings.isNullOrEmpty(premiumContext)) {
            if (!hasPremiumSource()) {
                return;
            } else {
                params.putString("context", premiumContextName());
            }
        } else {
            params.putString("context", premiumContext);
        }
        JkLog.logInfo("IN_APP_PURCHASE_EVENT", "exit_explore_go_premium: " + params);
        logEvent2("exit_explore_go_premium", params);

    }

    /**
     * Detailed premium context set by callers after setPremiumSource; when non-empty it replaces
     * the source label in funnel events. partnerCampaignId is sent with those events and is also
     * reset by setPremiumSource.
     */
    public static String premiumContext = "";
    public static String partnerCampaignId = "";

    /**
     * Flags about the signed-in user's own name card: whether that account is official and whether
     * FeedUtil counts it as verified. UserManager must hold a name card, as its id is read without
     * a null check.
     */
    private static void addUserFlags(Bundle params) {
        NameCard friend = UserManager.INSTANCE.getNameCard();
        params.putBoolean("from_official",  UserId.isOfficialUserId(friend.getId()));
        params.putBoolean("from_influencer",  FeedUtil.isVerifiedPlayer(friend));
    }

    /**
     * Adds the author type, the reply and like counts, the topic type and, for round activities,
     * the first highlight's type. Author type is user when there is an author id, else club when
     * there is a club author id, else nothing. The topic may be null, in which case only the
     * author and counts are added.
     */
    private static void addMessageProperties(Bundle params, Message message) {
        if(message.getAuthorId() != null) {
            params.putString("content_author_type", "user");
        }else if(message.getClubAuthorId() != null) {
            params.putString("content_author_type", "club");
        }
        // Read without null checks, so the message must carry both its reply and liker holders.
        params.putInt("comment_count", message.getWithReply().getReplyCount());
        params.putInt("like_count", message.getWithLiker().getLikeCount());
        if (message.getTopic() != null) {
            params.putString("feed_type", message.getTopic().getType().name());

            // Only round activities can add highlight_type, and only from the first highlight in
            // the list.
            if(message.getTopic().getType() == Message.Topic.Type.ACTIVITY_ROUND) {
                RoundBrief roundBrief = message.getTopic().getRoundBrief();
                if (roundBrief != null && roundBrief.getRoundCardUpdate() != null) {
                    List highlights =  roundBrief.getRoundCardUpdate().getHighlights();
                    if(!CollectionUtils.isEmpty(highlights)) {
                        // The list is raw, hence the cast; its elements are expected to be
                        // RoundCardHighlight.
                        RoundCardUpdate.RoundCardHighlight highlight = (RoundCardUpdate.RoundCardHighlight) highlights.get(0); //get first one only
                        params.putString("highlight_type", highlight.getType().name());
                    }
                }
            }
        }
    }

    //report_abuse
    public static void trackReportAbuse(Message message) {
        Bundle params = new Bundle();
        addUserFlags(params);
        addMessageProperties(params, message);
        logEvent2("report_abuse", params);
    }

    //submit_report_and_block
    public static void trackSubmitReportAndBlock(String source, Set<ReportReason> reportReasons) {
        // Every reason handled below gets a boolean, true when chosen: a set holding only SPAM
        // gives is_posting_spam true and the other four false. Enum values without a case add no
        // key. reportReasons must not be null.
        Bundle params = new Bundle();
        params.putString("source", source);

        ReportReason[] values = ReportReason.values();
        for (ReportReason reportReason : values) {
            switch (reportReason) {
                case NOT_INTERESTED:
                    params.putBoolean("is_not_interested", reportReasons.contains(reportReason));
                    break;
                case SPAM:
                    params.putBoolean("is_posting_spam", reportReasons.contains(reportReason));
                    break;
                case ACCOUNT_MAY_BE_HACKED:
                    params.putBoolean("is_account_maybe_hacked", reportReasons.contains(reportReason));
                    break;
                case ABUSIVE_OR_HARMFUL:
                    params.putBoolean("is_abusive_or_harmful", reportReasons.contains(reportReason));
                    break;
                case IMPERSONATING_SOMEONE_ELSE:
                    params.putBoolean("is_impersonating", reportReasons.contains(reportReason));
                    break;
            }
        }

        logEvent2("submit_report_and_block", params);
    }

    //click_feed_post
    public static void trackFeedPostClick(Message message) {
        // Reused by the open-photo, open-shared-round and open-shared-shot trackers as their
        // second event.
        Bundle params = new Bundle();
        addUserFlags(params);
        addMessageProperties(params, message);
        logEvent2("click_feed_post", params);
    }

    //post
    public static void trackPostEvent(Message message) {
        // Photo and video flags are true only for topic messages whose topic has them. Author
        // flags describe the signed-in user, and no message properties are added.
        Bundle params = new Bundle();

        params.putBoolean("has_photo", message.isTopicMessage() && message.getTopic().hasImage());
        params.putBoolean("has_video", message.isTopicMessage() && message.getTopic().hasVideo());
        params.putBoolean("has_hash_tag", ExtensionsKt.sizeOrZero(message.getHashtags()) > 0);
        String content = message.getContent();
        if (content != null) {
            SpannableString spannable = new SpannableString(content);
            // Linkify.addLinks returns true when it finds at least one web URL. The spans it adds
            // go only to this local copy, and the key is absent when the content is null.
            params.putBoolean("has_link", Linkify.addLinks(spannable, Linkify.WEB_URLS));
        }

        addUserFlags(params);

        logEvent2("post", params);
    }

    //comment
    public static void trackCommentEvent(Message message) {
        Bundle params = new Bundle();
        addUserFlags(params);
        addMessageProperties(params, message);
        logEvent2("comment", params);
    }

    //like
    public static void trackLikeEvent(Message message) {
        Bundle params = new Bundle();
        addUserFlags(params);
        addMessageProperties(params, message);
        logEvent2("like", params);
    }

    //view_alert_message
    public static void trackViewAlertMessage(String description, String open) {
        // Descriptions over 30 characters are cut to their first 30; null or empty values are
        // passed on as given. The open argument is sent as alert_type.
        Bundle params = new Bundle();
        if (!Strings.isNullOrEmpty(description)) {
            if (description.length() > 30) {
                params.putString("message", description.substring(0, 30));
            } else {
                params.putString("message", description);
            }
        } else {
            params.putString("message", description);
        }
        params.putString("alert_type", open);
        logEvent2("view_alert_message", params);
    }

    //click_notification
    public static void trackNotificationClick(Notification notification) {
        // Always reports the type in_app_notification. A null notification gives a null detailed
        // type, which trackNotificationClickDetail turns into others.
        String detailedType = null;
        if (notification != null) {
            detailedType = notification.getType().name();
        }

        String type = "in_app_notification";
        trackNotificationClickDetail(detailedType, type);

    }

    //create_round
    public static void trackCreateRound(Round round) {
        // With a round it adds club and course ids and a distance bucket from the last location to
        // the round's club. Without one the ids are null and the distance key is missing. Example:
        // 800 m away gives 150_to_1500, while no usable location gives -1 and so an empty bucket.
        String clubId = null;
        String courseId = null;
        Bundle params = new Bundle();
        if (round != null) {
            clubId = round.getClubId().getId();
            courseId = round.getCourseId().getId();
            // A null club from ClubManager also makes distanceToClub return -1.
            double distance = distanceToClub(ClubManager.INSTANCE.getClub(round.getClubId()));
            params.putString("distance_between_user_and_course", distanceBucket(distance));
        }

        params.putString("club_id", clubId);
        params.putString("course_id", courseId);
        params.putString("scoring_mode", scoringModeForRound(round));

        logEvent2("create_round", params);
    }

    /**
     * Labels for where the add-player view was opened; NONE is the empty label.
     */
    public enum AddPlayerViewContext {
        NONE(""),
        CREATE_ROUND_COMMUNITY("create_round_community"),
        CREATE_ROUND_GROUP_ITEM("create_round_group_item"),
        CREATE_ROUND_EXTRA_PAGE("create_round_extra_page"),
        ADVANCED_TOOL("playing_round_advanced_tools"),
        PLAYING_ROUND_GROUP_PANEL("playing_round_group_panel"),
        SIDE_GAME("playing_round_side_game"),
        IMPORTED_ROUND_SCORECARD("import_past_round_scorecard")
        ;

        /**
         * Package-visible label; the enum has no getter.
         */
        String displayText;
        AddPlayerViewContext(String text){
            displayText = text;
        }
    }

    //view_add_round_player_panel
    public static void trackViewAddRoundPlayerPanel(String context) {
        // Takes the context as a plain string rather than the enum.
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("view_add_round_player_panel", params);
    }

    //delete_round
    public static void trackDeleteRound(Activity context, LocalRoundId localRoundId) {
        // The context comes from the calling activity's class. Any other activity, or null, gives
        // an empty context. localRoundId must not be null.
        String contextString = "";
        if (context instanceof SummaryActivity) {
            contextString = "round_summary";
        } else if (context instanceof ScorecardActivity) {
            contextString = "scorecard_more";
        } else if (context instanceof HomeActivity) {
            contextString = "play_tab";
        } else if (context instanceof UnConfirmedRoundsActivity) {
            contextString = "unconfirmed_round";
        }

        Bundle params = new Bundle();
        params.putString("context", contextString);
        params.putString("local_round_id", localRoundId.getId());
        logEvent2("delete_round", params);
    }

    /**
     * Counts the players, with a null or empty list giving 0, and picks the accept or decline
     * event name from isAccepted.
     */
    public static void trackRoundPlayerResponse(List<PlayerId> playerIds, boolean isAccepted) {
        Bundle params = new Bundle();
        int playerCount = CollectionUtils.isEmpty(playerIds) ? 0 : playerIds.size();
        params.putInt("player_count", playerCount);
        logEvent2(isAccepted ? "accept_round_player" : "decline_round_player", params);
    }

    /**
     * Only the event name differs between accept and decline; no fields are added.
     */
    public static void trackTournamentPlayerResponse(boolean accepted) {
        logEvent2(accepted ? "accept_tournament_player" : "decline_tournament_player", new Bundle());
    }

    //confirm_round
    public static void trackConfirmRound(Round round) {
        // current_path comes from the front activity: ScoringActivity means the last hole,
        // SummaryActivity the summary, and anything else, including no activity, the scorecard.
        Bundle params = new Bundle();
        Activity activity = ActivityTracker.getCurrentActivity();
        String context = activity instanceof ScoringActivity ? "round_last_hole" :
                (activity instanceof SummaryActivity ? "round_summary" : "scorecard");

        params.putString("current_path", context);

        // Titles of every scoring tool currently pinned to the map, joined with commas. Two pinned
        // tools give "Title A,Title B"; none gives an empty string.
        List<String> features = com.annimon.stream.Stream.of(ScoringTool.values())
                .filter(scoringTool -> ScoringToolPanelUtil.isPinnedToMap(scoringTool))
                .map(scoringTool -> AppUtil.getString(scoringTool.getTitleResId()))
                .toList();

        params.putString("features_on_map", joinList(features));
        params.putBoolean("auto_share_to_feed", RoundManager.INSTANCE.isAutoShareToFeedEnabled());
        params.putBoolean("is_caddy_on", ScoringToolPanelUtil.isSwitchOn(ScoringTool.Settings_Club_Recommendation));

        // A throwaway ScoringContext holding only the round lets the stroke-gained and
        // scoring-mode helpers run here. The round must not be null, as its local id is read
        // directly.
        ScoringContext scoringContext = new ScoringContext();
        scoringContext.round = round;
        params.putString("local_round_id", round.getLocalId().getId());
        params.putBoolean("is_stroke_gain_on", StrokeGainedUtil.INSTANCE.isStrokeGainMode(scoringContext));
        params.putBoolean("is_plays_like_dis_on", ScoringToolPanelUtil.isSwitchOn(ScoringTool.Settings_Plays_Like_Distance));
        params.putBoolean("is_tee_shot_planner_on", ScoringToolPanelUtil.isSwitchOn(ScoringTool.Settings_Tee_Shot_Planner));
        params.putBoolean("is_played_alone", round.getPlayerCount() == 1);
        params.putString("scoring_mode", scoringMode(scoringContext));


        // The brief is built for the signed-in player's index, so total strokes and total score
        // are that player's own.
        RoundBrief roundBrief = RoundBriefBuilder.newInstance()
                .round(round, null, null, round.getPlayerIndex(UserManager.INSTANCE.getPlayerId()), null, null, null, null, null,
                        StrokeGainedStats.INSTANCE.getHandicapBaselineType(), null)
                .build();

        params.putInt("total_strokes", roundBrief.totalStrokes);
        params.putInt("total_score", roundBrief.totalScore);

        logEvent2("confirm_round", params);

        // use_gps_duration always follows confirm_round as a second event.
        trackGpsDuration(round);
    }

    //close_round
    public static void trackCloseRound(Round round, Tournament tournament) {
        // Counts the round's players, with a null or empty list giving 0.
        Bundle params = new Bundle();
        List<PlayerId> playerIds = round.getPlayerIds();
        int playerCount = CollectionUtils.isEmpty(playerIds) ? 0 : playerIds.size();
        params.putInt("player_count", playerCount);

        RoundBrief roundBrief = RoundBriefBuilder.newInstance()
                .round(round, tournament, null, round.getPlayerIndex(UserManager.INSTANCE.getPlayerId()), null, null, null, null, null,
                        StrokeGainedStats.INSTANCE.getHandicapBaselineType(), null)
                .build();

        // Compares holes played with the hole count in a brief built for the signed-in player, so
        // thru 18 of 18 gives true and 9 of 18 false.
        params.putBoolean("is_complete", roundBrief.thru == roundBrief.holeCount);
        logEvent2("close_round", params);
    }

    //delete_tournament
    public static void trackDeleteTournament() {
        logEvent2("delete_tournament", new Bundle());
    }

    //engage_leaderboard_empty_content
    public static void trackEngageLeaderboardEmpty(String source) {
        Bundle params = new Bundle();
        params.putString("context", source);
        logEvent2("engage_leaderboard_empty_content", params);
    }

    //selected_a_leaderboard:  type,time_filter,round_type_filter,total_count,recommendation_count
    public static void trackSelectedLeaderboard(String context, String timeFilter, String roundTypeFilter, int total, int reco) {
        // Totals are sent as the caller computed them: all entries and how many were
        // recommendations.
        Bundle params = new Bundle();
        params.putString("type", context);
        params.putString("time_filter", timeFilter);
        params.putString("round_type_filter", roundTypeFilter);
        params.putInt("total_count", total);
        params.putInt("recommendation_count", reco);
        logEvent2("selected_a_leaderboard", params);
    }

    //upload_round_recap: 	num_of_photos, num_of_characters
    public static void trackUploadRoundRecap(int photoSize, int recapSize) {
        // Both counts come from the caller: photos attached and recap characters.
        Bundle params = new Bundle();
        params.putInt("num_of_photos", photoSize);
        params.putInt("num_of_characters", recapSize);
        logEvent2("upload_round_recap", params);
    }

    //click_try_tip
    public static void trackTryTipClick(String tipName) {
        Bundle params = new Bundle();
        params.putString("tip_name", tipName);
        logEvent2("click_try_tip", params);
    }

    //submit_course_review
    public static void trackSubmitCourseReview(CourseRating rating, String source) {
        // added_media is true for any positive media count. is_commented uses TextUtils, so a null
        // or empty comment is false.
        Bundle params = new Bundle();
        params.putInt("overall_rating", rating.getOverAllRating());
        params.putInt("course_condition", rating.getCourseCondition());
        params.putInt("course_value", rating.getCourseValue());
        params.putInt("course_difficulty", rating.getCourseDifficulty());
        params.putInt("pace_of_play", rating.getPaceOfPlay());
        params.putInt("green_speed", rating.getGreenSpeed());
        params.putBoolean("is_commented", !TextUtils.isEmpty(rating.getComment()));
        params.putBoolean("added_media", rating.getMediaCount() > 0);
        params.putString("source_tab", source);
        logEvent2("submit_course_review", params);
    }

    //open_course_review_page: 	source_tab
    public static void trackOpenCourseReviewPage(String source) {
        Bundle params = new Bundle();
        params.putString("source_tab", source);
        logEvent2("open_course_review_page", params);
    }

    public static void trackAddSmartTrackingShot(int holeNumber, boolean isPutt) {
        // Uses click_add_smart_tracking_shot; logAddShot sends the same two fields as add_shot.
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putBoolean("is_putt", isPutt);
        logEvent2("click_add_smart_tracking_shot", params);
    }

    /**
     * Meters from the last known location to the club. Returns -1 when the location is missing or
     * unavailable, or when the club or its point is null; distanceBucket turns -1 into an empty
     * string.
     */
    private static double distanceToClub(Club2 club2) {
        GeoPoint mLocation = LocationService.getLastGeoPoint();
        if (mLocation != null && mLocation.isAvailable() && club2 != null && club2.getGeoPoint() != null) {
            return GeoMath2.distanceMeters(mLocation, club2.getGeoPoint());
        }
        return -1;
    }

    //save_putt_distance
    public static void trackSavePuttDistance(int puttNumber, int distance){
        // Putt number and distance are sent as given, with no conversion.
        Bundle params = new Bundle();
        params.putInt("putt_number", puttNumber);
        params.putInt("distance", distance);
        logEvent2("save_putt_distance", params);
    }

    //edit_smart_tracking_baseline
    public static void trackEditSmartTrackingBaseline(String newBaseline, String context) {
        Bundle params = new Bundle();
        params.putString("baseline", newBaseline);
        params.putString("context", context);
        logEvent2("edit_smart_tracking_baseline", params);
    }

    //view_smart_tracking_tutorial
    public static void trackViewSmartTrackingTutorial(int pageNumber, String title) {
        Bundle params = new Bundle();
        params.putInt("page_number", pageNumber);
        params.putString("page_title", title);
        logEvent2("view_smart_tracking_tutorial", params);

    }

    //click_switch_to_smart_tracking
    public static void trackSwitchToSmartTrackingClick(int holeNumber, String context) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putString("context", context);
        logEvent2("click_switch_to_smart_tracking", params);
    }
    //click_save_shot
    public static void trackSaveShotClick(boolean isTemporary) {
        Bundle params = new Bundle();
        params.putBoolean("is_temporary", isTemporary);
        logEvent2("click_save_shot", params);
    }

    //edit_smart_tracking_shot_detail
    public static void trackEditSmartTrackingShotDetail(String lie, int penalty, String club, Boolean includeTrueDistance, float distanceToPin, boolean isGPS) {
        // The event carries lie, penalty, optional club and true-distance flag, and distance to
        // pin. isGPS picks confirm_after_round over in_round as the context.
        Bundle params = new Bundle();
        params.putString("lie", lie);
        params.putInt("penalty", penalty);
        // Objects.equals handles a null club, which is then put as a null value and skipped by the
        // converters; only the placeholder "-" is left out explicitly.
        if (!Objects.equals(club, "-")) {
            params.putString("club", club);
        }
        if (includeTrueDistance != null) {
            params.putBoolean("include_true_distance", includeTrueDistance);
        }
        params.putFloat("distance_to_pin", distanceToPin);
        params.putString("context", isGPS ? "confirm_after_round" : "in_round");

        logEvent2("edit_smart_tracking_shot_detail", params);
    }

    //drag_smart_tracking_shot
    public static void trackDragSmartTrackingShot(String context_name, int holeNumber, int shot_number, boolean is_putt) {
        // context_name goes under mode.
        Bundle params = new Bundle();
        params.putString("mode", context_name);
        params.putInt("hole_number", holeNumber);
        // shot_number is sent only when zero or more, so a negative value leaves it out.
        if (shot_number >= 0) {
            params.putInt("shot_number", shot_number);
        }
        params.putBoolean("is_putt", is_putt);
        logEvent2("drag_smart_tracking_shot", params);
    }

    //view_smart_tracking_promo_popup 	hole_number
    public static void trackViewSmartTrackingPromo(int holeNumber) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        logEvent2("view_smart_tracking_promo_popup", params);
    }

    //change_hole_in_hole_insights hole_index
    public static void trackChangeHoleInInsights(Round round, int hole_index) {
        Bundle params = new Bundle();
        // Sends the hole number RoundUtil gives for the index, not the index itself, under
        // hole_index.
        params.putInt("hole_index", RoundUtil.getHoleNumber(round, hole_index));
        logEvent2("change_hole_in_hole_insights", params);
    }

    //save_putt
    public static void trackSavePutt(boolean isSingleSave, int totalCount) {
        // Single saves send only the mode; total saves also send the count.
        Bundle params = new Bundle();
        params.putString("save_mode", isSingleSave ? "single" : "total");
        if (!isSingleSave) {
            params.putInt("total_count", totalCount);
        }
        logEvent2("save_putt", params);
    }

    //delete_shot
    public static void trackDeleteShot(boolean isTemporary) {
        Bundle params = new Bundle();
        params.putBoolean("is_temporary", isTemporary);
        logEvent2("delete_shot", params);
    }

    //delete_smart_tracking_shot
    public static void trackDeleteSmartTrackingShot(int holeNumber, boolean autoDetected) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putBoolean("is_auto_detected", autoDetected);
        logEvent2("delete_smart_tracking_shot", params);

    }

    //invite_a_friend
    public static void trackInviteFriend(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("invite_a_friend", params);
    }

    public static void trackDisableSmartTracking() {
    }

    //send_friend_request: source num_of_friends recommend_reason
    public static void trackSendFriendRequest(FriendRecommendSource source, String recommendReason, int count) {
        // A none source logs nothing. The reason is normalised before sending and left out when
        // null or empty; count goes as num_of_friends.
        Bundle params = new Bundle();
        if (source == FriendRecommendSource.none) {
            return;
        }
        params.putString("source", source.source);
        params.putInt("num_of_friends", count);
        if (!Strings.isNullOrEmpty(recommendReason)) {
            params.putString("recommend_reason", normalizeRecommendReason(recommendReason));
        }
        logEvent2("send_friend_request", params);
    }

    /**
     * Lowercases the reason and reduces it to mutual friend, contact friend or facebook friend
     * when it contains that phrase, checked in that order. "5 Mutual Friends" gives mutual friend;
     * any other text is returned lowercased but otherwise unchanged.
     */
    private static String normalizeRecommendReason(String recommendReason) {
        String lowerCase = recommendReason.toLowerCase();
        if (lowerCase.contains("mutual friend")) {
            return "mutual friend";
        } else if (lowerCase.contains("contact friend")) {
            return "contact friend";
        } else if (lowerCase.contains("facebook friend")) {
            return "facebook friend";
        } else {
            return lowerCase;
        }
    }

    // open_stats_filter
    public static void trackOpenStatsFilter(String context, String statsType, StatsType chartType) {
        // chart_type is left out when the chart type is null.
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("selection", statsType);
        if (chartType != null) {
            params.putString("chart_type", chartType.description);
        }
        logEvent2("open_stats_filter", params);
    }

    //view_stroke_gain_stats
    public static void trackViewStrokeGainStats(String type) {
        Bundle params = new Bundle();
        params.putString("stats_type", type);
        logEvent2("view_stroke_gain_stats", params);
    }

    //open_search_courses_page
    public static void trackOpenSearchCourses(String source) {
        // Sent with a single source parameter through trackEventWithSource.
        trackEventWithSource("open_search_courses_page", source);
    }

    //received_courses_search_results
    public static void trackCourseSearchResults(String source, String keyword, int resultCount) {
        // keyword_length is 0 for a null or empty keyword; the keyword itself may be null.
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("keyword", keyword);
        params.putInt("keyword_length", TextUtils.isEmpty(keyword) ? 0 : keyword.length());
        params.putInt("result_length", resultCount);
        logEvent2("received_courses_search_results", params);
    }

    //view_a_played_course
    public static void trackViewPlayedCourse(String changeSource) {
        Bundle params = new Bundle();
        params.putString("source", changeSource);
        logEvent2("view_a_played_course", params);
    }

    //edit_a_played_course_filter
    public static void trackEditPlayedCourseFilter(String roundTypeFilter) {
        Bundle params = new Bundle();
        params.putString("round_type_filter", roundTypeFilter);
        logEvent2("edit_a_played_course_filter", params);
    }

    public static void trackViewCoursePost() {
        logEvent2("view_course_post", new Bundle());
    }

    //use_blind_shot_compass  hole_idx
    public static void trackBlindShotCompassUse(int holeIndex) {
        Bundle params = new Bundle();
        params.putInt("hole_idx", holeIndex);
        logEvent2("use_blind_shot_compass", params);
    }

    //share_scorecard
    public static void trackShareScorecard(String via, boolean withCustomBackground) {
        // via goes as context, and customized_background records whether a custom background was
        // used.
        Bundle params = new Bundle();
        params.putString("context", via);
        params.putBoolean("customized_background", withCustomBackground);
        logEvent2("share_scorecard", params);
    }

    /**
     * Destinations sent as destination in share_post; Message maps to sms.
     */
    public static enum ShareTo {
        Feed("feed"), Facebook("facebook"), Email("email"), Message("sms"), Twitter("twitter"), Instagram("instagram"), System("system");
        private String target;
        ShareTo(String target) {
            this.target = target;
        }
    }

    /**
     * None is a sentinel for which trackViewPersonalAnalysis logs nothing.
     */
    public static enum ViewPersonalAnalysisSource {
        None("none"), PracticeHomePage("practice_home_page"), SwingLibrary("swing_library"), ImprovementTrend("improvement_trend"), DeepLink("deeplink");
        private String name;
        ViewPersonalAnalysisSource(String name) {
            this.name = name;
        }
    }

    /**
     * Actions in the AI coach homepage; None logs nothing in trackAiCoachHomepageClick.
     */
    public static enum ClickInAIHomepage {
        None("none"), GetStarted("get_started"), WatchDemo("watch_demo"), Later("later"), AnalyzeSwing("analyze_swing"),
        HowWork("how_work"), ImprovementTrend("improvement_trend"), PastAnalysis("past_analysis"), DrillPlan("drill_plan"), AllDrillPlans("all_drill_plans"),
        CouldNotAnalyze("could_not_analyze");
        private final String name;
        ClickInAIHomepage(String name) {
            this.name = name;
        }
    }

    // clicks_in_log_score_popup_round_finished
    public static void trackLogScorePopupClick(String name) {
        // The popup action goes under action.
        Bundle params = new Bundle();
        params.putString("action", name);
        logEvent2("clicks_in_log_score_popup_round_finished", params);
    }

    /**
     * Where the way to the premium screen started. source is the label the funnel events report as
     * context when no premiumContext is set. None means no source, and it blocks those events.
     */
    public static enum PremiumSource {
        None("none"),
        Profile("profile"),
        Setting("setting"),
        Deeplink("deeplink"),
        FeedPremiumIntro("feed_premium_intro"),
        HistoryStats("history_stats"),
        AdvancedStats("advanced_stats"),
        RoundBetting("round_betting"),
        Webview("webview"),

        LiveWeather("live_weather"),
        CourseStrategy("tipcard_course_strategy"),
        ProShopPremium("proshop_premium"),
        Payment("payment"),
        TeeTime("tee_time"),

        TipCard("tipcard"),
        TipCardStatsRank("tipcard_stats_rank"),
        TipcardWinbackUponCancel("tipcard_winback_upon_cancel"),
        TipcardBagUpdated("tipcard_bag_updated"),

        AiCoachVideo_DrillPlan("ai_coach_video_drill_plan"),
        AiCoachVideo_PastPersonalAnalysis("ai_coach_video_past_personal_analysis"),

        AiCoachHomePage("ai_coach_homepage"),
        PlaysLikeUpsell("plays_like_upsell"),
        STARTER_HIGHLIGHTS("starter_message_feature_highlights"),
        PLAY_GPS("play_gps"),
        LIVE_WEATHER_GPS("live_weather_gps"),
        Activity_Become_Premium("activity_become_premium"),
        tipcard_free_vs_premium_test("tipcard_free_vs_premium_test"),
        True_Distance_Bag("true_distance_bag"),
        True_Distance_GPS_Page("true_distance_gps_page"),
        True_Distance_Club_Detail("true_distance_club_detail"),
        TipCard_How_To_Improve("tipcard_how_to_improve"),
        AiCoachAfterVideo("ai_coach_after_video"),
        AiCoachUnlockDrills("ai_coach_unlock_drills"),

        Watch_B("watch_go_premium_variant"),
        PlaysLikeDistanceAdjustment("plays_like_distance_adjustment"),
        GpsSetWindAndSlope("gps_set_wind_and_slope"),
        ShotDetailFullPage("shot_detail_full_page"),

        Golf_School_Home("tipcard_unlimited_training"),
        Golf_School_OnBoarding("tipcard_gs_onboarding"),
        Golf_School_App_Open("tipcard_school"),

        GolfIQRobot("tipcard_golf_iq_robot"),
        GalvaTia("tipcard_exclusive_stats"),
        StrokeGainStats("tipcard_improve_faster"),
        onboarding_buypage_main("onboarding_buypage_main"),
        onboarding_buypage_main_extended("onboarding_buypage_main_extended"),
        onboarding_buypage_proshop("onboarding_buypage_proshop"),
        onboaring_buypage_new("onboarding_buypage_new"),
        SHOT_ACCURACY("tipcard_aim_shot"),
        GirInsights("tipcard_approach_shot_insights"),
        FHInsights("tipcard_fairway_accuracy_insights"),
        onboarding_buypage_proshop_v2("onboarding_buypage_proshop_v2"),
        tipcard_winback_variant_1_v1537("tipcard_winback_variant_1_v1537"),
        Smart_Tracking("smart_tracking"),
        InstantSwing("tipcard_break_down_swing"),

        ManageSubscription("manage_subscription"),
        Work_On_Next("tipcard_work_on_next"),
        Play_Better("tipcard_play_better"),
        Improve_Faster2("tipcard_improve_faster_2"),
        Exclusive_Golf("tipcard_get_exclusive_golf"),
        Onboarding_Variant_1_V1502("onboarding_variant_1_v1502"),
        Onboarding_Variant_2_v1502("onboarding_variant_2_v1502"),
        onboarding_variant_carousel_1("onboarding_variant_carousel_1"),
        Onboarding_Variant_2_V1434("onboarding_variant_2_v1434"),
        ;
        public final String source;
        PremiumSource(String source) {
            this.source = source;
        }
    }

    /**
     * Current premium source, None until setPremiumSource runs; shared by every screen.
     */
    private static PremiumSource premiumSource = PremiumSource.None;

    /**
     * IntroPageSmallScreen and IntroPageSmallScreen_Scrolled share one label;
     * trackStartNewAssessmentClick tells them apart with has_scrolled_in_intro.
     */
    public static enum ClickStartNewAssessmentSource {
        None("none"), DeepLink("deeplink"), IntroPageFullScreen("intro_page_full_screen"), IntroPageSmallScreen("intro_page_small_screen"),
        IntroPagePlanA("intro_page_plan_a"),
        IntroPagePlanB("intro_page_plan_b"),
        IntroPageSmallScreen_Scrolled("intro_page_small_screen"),

        PracticeHomePage("practice_home_page"), Retake("retake_video_to_analysis"), SwingLibrary("swing_library"),
        TryNew("try_new_assessment_after_finished_all_practice"),
        DoAnother("do_another_assessment_after_watched_video"),
        DrillPlanBottom("personal_drill_plan_bottom_button"),
        PremiumTipCard("premium_tip_card"),
        SwingIndexDialog("swing_index_dialog"),
        ImprovementTrend("improvement_trend"),

        Upload_More_Swings_Popup("upload_more_swings_popup"),
        PLAY_TAB("play_tab");
        private String name;
        ClickStartNewAssessmentSource(String name) {
            this.name = name;
        }
    }

    public static void trackDrillPlanDetailClick(String via) {
        // The via argument is sent as context.
        trackEventWithContext("clicks_in_drill_plan_detail_page", via);
    }

    public static void trackOpenGolfIqHomepage() {
        logEvent2("open_golf_iq_homepage", new Bundle());
    }

    public static void trackAnswerPlanQuestion(String takeOnsCategory, String takeOnsItem) {
        Bundle params = new Bundle();
        params.putString("question_body", takeOnsCategory);
        params.putString("selected_answers", takeOnsItem);
        logEvent2("answer_plan_question", params);
    }

    public static void trackDrillPlanVideoEndClick(String name) {
        trackEventWithContext("clicks_in_drill_plan_video_end_page", name);
    }

    public static void trackViewVideo(String context,
                               String drillPlanTitle, String drillPlanCategoryName,
                               int watchTimeInSeconds,int videoLengthInSeconds,
                               boolean isGolfSchool) {
        // Watch time and video length are whole seconds as passed. identity is added only for
        // golf-school videos.
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("drill_plan_category_name", drillPlanCategoryName);
        params.putString("drill_plan_title", drillPlanTitle);
        params.putInt("watch_time_in_seconds", watchTimeInSeconds);
        params.putInt("video_length_in_seconds", videoLengthInSeconds);
        if(isGolfSchool) {
            params.putString("identity", identityRole());
        }
        logEvent2("view_video", params);
    }

    /**
     * coach when UserManager says the user is one, student in every other case.
     */
    private static String identityRole() {
        String role = "student";
        if(UserManager.INSTANCE.isCoach()) {
            role = "coach";
        }
        return role;
    }

    public static void trackLoadingVideo(String context, String drillPlanTitle, int loadingTimeInSecond, int videoLengthInSeconds, String networkType) {
        // Load time and video length are whole seconds as passed, with the network type as the
        // caller names it.
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("drill_plan_title", drillPlanTitle);
        params.putInt("load_time_in_seconds", loadingTimeInSecond);
        params.putInt("video_length_in_seconds", videoLengthInSeconds);
        params.putString("network_type", networkType);
        logEvent2("loading_video", params);
    }

    public static void trackSluggishVideo(String context, String drillPlanTitle, int videoLengthInSeconds, String networkType) {
        // Same fields as loading_video, without the load time.
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("drill_plan_title", drillPlanTitle);
        params.putInt("video_length_in_seconds", videoLengthInSeconds);
        params.putString("network_type", networkType);
        logEvent2("sluggish_video_event", params);
    }

    public static void trackPlayDrillVideo(String title, String category, String tags, String identities) {
        // The title is always sent; type, tags and categories only when non-empty.
        Bundle params = new Bundle();
        params.putString("video_title", title);
        if (!TextUtils.isEmpty(category)) {
            params.putString("video_type", category);
        }
        if (!TextUtils.isEmpty(tags)) {
            params.putString("video_tags", tags);
        }
        if (!TextUtils.isEmpty(identities)) {
            params.putString("video_categories", identities);
        }
        logEvent2("play_drill_video", params);
    }

    public static void trackGolfIqRobotDm(String videoId, String textAnswer) {
        // Both fields are optional; with neither the event carries only the common fields.
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(videoId)) {
            params.putString("video_title", videoId);
        }
        if (!TextUtils.isEmpty(textAnswer)) {
            params.putString("text_answer", textAnswer);
        }
        logEvent2("receive_golf_iq_robot_dm", params);

    }

    public static void trackAnswerQuizQuestion(String takeOnsCategory, String takeOnsItem, String submitResult, boolean isWinBack) {
        // The isWinBack argument is sent as is_correct.
        Bundle params = new Bundle();
        params.putString("question_category", takeOnsCategory);
        params.putString("question_body", takeOnsItem);
        params.putString("selected_answer", submitResult);
        params.putBoolean("is_correct", isWinBack);
        logEvent2("answer_quiz_question", params);
    }

    /**
     * Buffer of exposures recorded since the last flush. As a HashSet it keeps one entry per equal
     * exposure.
     */
    private static Set<PlayerMatchingExposure> playerMatchingExposures = Sets.newHashSet();

    /**
     * One sighting of a recommended player: user, reason, source and rank. Two are equal when all
     * four match, so the same user shown at rank 1 and at rank 3 counts twice, while the same card
     * shown twice at rank 1 counts once.
     */
    private static class PlayerMatchingExposure {
        private final UserId userId;
        private final String reason;
        private final String source;
        private final int displayRank;

        private PlayerMatchingExposure(UserId id, String reason, String source, int displayRank) {
            userId = id;
            this.reason = reason;
            this.source = source;
            this.displayRank = displayRank;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PlayerMatchingExposure that = (PlayerMatchingExposure) o;
            // A null userId makes the object equal only to itself.
            return userId != null && userId.equals(that.userId)
                    && StringUtils.equalsNullSafe(reason, that.reason)
                    && StringUtils.equalsNullSafe(source, that.source)
                    && displayRank == that.displayRank;
        }

        @Override
        public int hashCode() {
            // 31-based combination of the fields equals compares; userId must be non-null here,
            // which recordPlayerMatchingExposure ensures by taking it from a name card.
            int result = userId.hashCode();
            result = 31 * result + (reason != null ? reason.hashCode() : 0);
            result = 31 * result + (source != null ? source.hashCode() : 0);
            result = 31 * result + displayRank;
            return result;
        }
    }

    /**
     * Buffers an exposure for flushPlayerMatchingExposures. An entity that is null or has no name
     * card is ignored.
     */
    public static void recordPlayerMatchingExposure(int rank, PlayerMatchingEntity entity, String source) {
        if (entity == null || entity.getNameCard() == null) {
            return;
        }

        NameCard nameCard = entity.getNameCard();
        JkLog.logMessage("record player matching exposure " + nameCard.getName() + ", " + nameCard.getId() + ", " + entity.getReason() + ", " + source + ", displayRank: " + rank);
        // Nothing is sent here; the exposure waits in the set until the next flush.
        playerMatchingExposures.add(new PlayerMatchingExposure(nameCard.getId(), entity.getReason(), source, rank));
    }

    public static void trackCoursePreviewClick(String source) {
        Bundle params = new Bundle();

        // Source-only event for the course preview button.
        params.putString("source", source);
        logEvent2("click_course_preview", params);
    }

    //open_smart_tracking_shot_detail
    public static void trackOpenSmartTrackingShotDetail(String source) {
        trackEventWithSource("open_smart_tracking_shot_detail", source);
    }

    //open_round_summary
    public static void trackOpenRoundSummary(String via) {
        // A null via becomes others; an empty string is sent as is.
        Bundle extras = new Bundle();
        extras.putBoolean("is_stroke_gain_on", RoundManager.INSTANCE.isStrokeGainEnabled());
        extras.putString("source", via == null ? "others" : via);
        logEvent2("open_round_summary", extras);
    }

    /**
     * A current activity is needed to check the permissions; with none, nothing is logged.
     */
    public static void trackUserPermissions() {
        Bundle extras = new Bundle();
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            extras.putBoolean("notification", PermissionUtils.areNotificationsEnabled(activity));
            extras.putBoolean("read_contacts", PermissionUtils.isPermissionGranted(activity, "android.permission.READ_CONTACTS"));
        } else {
            return;
        }
        logEvent2("track_user_permissions", extras);
    }

    /**
     * Feed messages seen since the last flush. The set keeps each id once, and the map holds the
     * latest message for each id so its type can be reported.
     */
    private static Set<MessageId> feedExposureIds = Sets.newHashSet();
    private static Map<MessageId, Message> feedExposureMessages = Maps.newHashMap();

    /**
     * A message seen again replaces the stored object but adds no new id, so each message gives
     * one feed_exposure per flush. A null message is ignored.
     */
    public static void recordFeedExposure(Message message) {
         if (message != null) {
            feedExposureIds.add(message.getId());
            feedExposureMessages.put(message.getId(), message);
        }
    }

    /**
     * Logs one feed_exposure per buffered id, then clears both collections. Banners add style and
     * title, and round activities add the first highlight's type.
     */
    private static void flushFeedExposures() {
        if (!CollectionUtils.isEmpty(feedExposureIds)) {
             for (MessageId id : feedExposureIds) {
                if (id != null) {
                    Bundle params = new Bundle();
                    Message message = feedExposureMessages.get(id);
                    if (message != null && message.getTopic() != null) {
                        Message.Topic.Type topicType = message.getTopic().getType();
                        params.putString("feed_type", topicType.name());

                        if (topicType == Message.Topic.Type.BANNER) {
                            // Any banner style other than FEED is reported as DEFAULT.
                            params.putString("banner_style", message.getTopic().getBanner().getStyle() == Banner.Style.FEED ? "FEED" : "DEFAULT");
                            params.putString("banner_title", message.getTopic().getBanner().getTitle());
                        } else if (topicType == Message.Topic.Type.ACTIVITY_ROUND) {
                            RoundBrief roundBrief = message.getTopic().getRoundBrief();
                            if (roundBrief != null && roundBrief.getRoundCardUpdate() != null && !CollectionUtils.isEmpty(roundBrief.getRoundCardUpdate().getHighlights())) {
                                RoundCardUpdate.RoundCardHighlight highlight = (RoundCardUpdate.RoundCardHighlight) roundBrief.getRoundCardUpdate().getHighlights().get(0); //get first one only
                                params.putString("highlight_type", highlight.getType().name());
                            }
                        }
                    }
                    // Logged even when the message or its topic is missing, with only the common
                    // fields and no feed_type.
                    logEvent2("feed_exposure", params);
                }
            }
            // Both collections are cleared together, so the set and the map always describe the
            // same messages.
            feedExposureIds.clear();
            feedExposureMessages.clear();
        }
    }

    /**
     * Turns both exposure buffers into events and asks Mixpanel to send its queue. The exposure
     * events are handed to the executor first, so they may be tracked after this flush call and go
     * out with a later send.
     */
    public static void flushAndSendAnalytics() {
        flushPlayerMatchingExposures();
        flushFeedExposures();
        if (mixpanelAPI != null) {
            mixpanelAPI.flush();
        }
    }

    /**
     * A null or empty detailed type becomes others.
     */
    private static void trackNotificationClickDetail(String detailedType, String type) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putString("detailed_type", Strings.isNullOrEmpty(detailedType) ? "others" : detailedType);
        logEvent2("click_notification", params);
    }

    //clicks_in_ai_coach_homepage
    public static void trackAiCoachHomepageClick(ClickInAIHomepage action) {
        // None logs nothing; otherwise the action's label goes as context.
        if(action == ClickInAIHomepage.None) {
            return;
        }
        trackEventWithContext("clicks_in_ai_coach_homepage", action.name);
    }

    /**
     * Helper for events with only a source; a null source is skipped by the converters.
     */
    public static void trackEventWithSource(String event, String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2(event, params);
    }

    /**
     * Helper for events with only a context, used by many trackers and by logEvent(name, String).
     */
    public static void trackEventWithContext(String event, String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2(event, params);
    }

    /**
     * Sends type plus each map entry as string parameters. A map key named type replaces the type
     * value, since it is put afterwards.
     */
    public static void trackDebugEvent(String type, Map<String, String> propertyMap) {
        Bundle params = new Bundle();
        params.putString("type", type);
        if (!CollectionUtils.isMapEmpty(propertyMap)) {
            for (String key : propertyMap.keySet()) {
                params.putString(key, propertyMap.get(key));
            }
        }
        logEvent2("debug_event", params);
    }

    public static void trackOpenTournamentHomepage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_tournament_homepage", params);
    }

    /**
     * The isPublic argument is a string and goes as event_visibility.
     */
    public static void trackCreateTournament(String isPublic) {
        Bundle params = new Bundle();
        params.putString("event_visibility", isPublic);
        logEvent2("create_tournament", params);

    }

    public static void trackSetTournamentDate(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("set_tournament_date", params);
    }

    public static void trackEditTournamentSetting() {
        logEvent2("edit_tournament_setting", new Bundle());
    }

    public static void trackInviteLeagueMembers(int count){
        Bundle params = new Bundle();
        params.putInt("count", count);
        logEvent2("invite_league_members", params);
    }

    /**
     * num_of_rounds is sent only when positive; trackEditTournamentLeaderboardAction passes -1 to
     * leave it out.
     */
    public static void trackEditTournamentLeaderboard(String context, int roundCount) {
        Bundle params = new Bundle();
        params.putString("action", context);
        if(roundCount > 0) {
            params.putInt("num_of_rounds", roundCount);
        }
        logEvent2("edit_tournament_leaderboard", params);
    }

    public static void trackCopyTournamentLink() {
        logEvent2("copy_tournament_link", new Bundle());
    }

    //share_to_dm_from_popup
    public static void trackShareToDmFromPopup(String contentType) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        logEvent2("share_to_dm_from_popup", params);
    }
    //send_dm
    public static void trackSendDm(boolean isNewThread, String dmType) {
        Bundle params = new Bundle();
        // The isNewThread argument is sent as is_group_dm.
        params.putBoolean("is_group_dm", isNewThread);
        params.putString("dm_type", dmType);
        logEvent2("send_dm", params);
    }

    //open_dm_thread_page
    public static void trackOpenDmThread(String source, boolean isNewThread) {
        Bundle params = new Bundle();
        // The isNewThread argument is sent as is_group_dm here too.
        params.putString("source", source);
        params.putBoolean("is_group_dm", isNewThread);
        logEvent2("open_dm_thread_page", params);
    }

    public static void trackTournamentInvitationAction(String source, String result, boolean isPaid) {
        // The isPaid argument is sent as is_league_tournament.
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("action", result);
        params.putBoolean("is_league_tournament", isPaid);
        logEvent2("action_on_tournament_invitation", params);
    }

    //click_upcoming_events
    public static void trackUpcomingEventsClick() {
        Bundle params = new Bundle();
        logEvent2("click_upcoming_events", params);
    }

    //open_league_leaderboard_settings
    public static void trackOpenLeagueLeaderboardSettings(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_league_leaderboard_settings", params);
    }

    public static void trackStartLeagueRound(){
        Bundle params = new Bundle();
        logEvent2("start_league_round", params);
    }

    public static void trackPremiumPostDetails() {
        Bundle params = new Bundle();
        params.putBoolean("premium_member_now", IabManager.INSTANCE.isPremium());
        params.putBoolean("free_trial", IabManager.INSTANCE.isFreeTrial());
        logEvent2("premium_post_details", params);
    }

    public static void trackPremiumJoinNow(String productId) {
        Bundle params = new Bundle();
        params.putString("product_id", productId);
        logEvent2("premium_join_now", params);
    }

    public static void trackDmChatClick() {
        logEvent2("click_dm_chat_button", new Bundle());
    }

    public static void trackAdvancedTrackingPopupAction(boolean isAdvancedTrackingEnabled) {
        // Records the choice made in the popup as a boolean.
        Bundle params = new Bundle();
        params.putBoolean("is_advanced_tracking_enabled", isAdvancedTrackingEnabled);
        logEvent2("action_in_advanced_tracking_popup", params);
    }

    public static void trackCameraOrientationToggle(SwingDetectionResult.StandType from, boolean isPostSwing) {
        Bundle params = new Bundle();
        // Down-the-line and face-on stances have their own labels; any other stance, or null, is
        // reported as all.
        params.putString("context", from == SwingDetectionResult.StandType.DOWN_THE_LINE ? "down_the_line" : from == SwingDetectionResult.StandType.FACE_ON ? "face_on" : "all");
        params.putString("page", isPostSwing ? "improvement_trend" : "past_analysis");
        logEvent2("toggle_camera_orientation_tabs", params);
    }

    public static void trackSwingAnalysisTabToggle(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("toggle_swing_analysis_tabs", params);
    }
    public static void trackEnterSwingPlayback(String from, String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("source", from);
        logEvent2("enter_swing_playback", params);

    }

    public static void trackSwingPlaybackStage(String type) {
        Bundle params = new Bundle();
        params.putString("stage", type);
        logEvent2("swing_playback_stage", params);
    }

    //ai_coach_recording_toggle_camera
    public static void trackAiCoachCameraToggle(boolean isFrontCamera) {
        Bundle params = new Bundle();
        // The front camera maps to camera_face and the back camera to camera_forward.
        params.putString("context", isFrontCamera ? "camera_face" : "camera_forward");
        logEvent2("ai_coach_recording_toggle_camera", params);
    }

    //add_notes_to_video
    public static void trackAddNotesToVideo(boolean isSteadySwingVideo) {
        Bundle params = new Bundle();
        params.putBoolean("is_model_swing", isSteadySwingVideo);
        logEvent2("add_notes_to_video", params);
    }

    //save_swing_playback_video
    public static void trackSaveSwingPlaybackVideo(boolean isSuccess, boolean hasNotes) {
        Bundle params = new Bundle();
        params.putBoolean("is_success", isSuccess);
        params.putBoolean("has_annotation", hasNotes);
        logEvent2("save_swing_playback_video", params);
    }

    public static void trackAfterVideoPopupClick(String action) {
        trackEventWithContext("clicks_in_after_video_popup", action);
    }

    /**
     * Puts class and page names for the given activity. logEvent2 later replaces class_name, and
     * page_name when non-empty, with values from whatever activity is in front when it runs. The
     * activity must not be null.
     */
    public static void trackExitToBackground(BaseActivity activity) {
        Bundle params = new Bundle();
        params.putString("class_name", activity.getClass().getSimpleName());
        params.putString("page_name", pageNameFor(activity));
        logEvent2("exit_to_background", params);

    }

    /**
     * Page label for known screens: the current tab for HomeActivity, one shared label for the
     * purchase and pro shop screens, and fixed labels for course profile, friends, email sign-up
     * and premium info. Null or any other activity gives an empty string, which logEvent2 leaves
     * out.
     */
    public static String pageNameFor(BaseActivity activity) {
        if (activity == null) {
            return "";
        }

        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            return homeActivity.currentTabName();
        } else if (activity instanceof BuyPremiumActivity || activity instanceof ProShopActivity) {  //both Buy Premium and Proshop same
            return "explore_go_premium";
        } else if (activity instanceof ClubProfileNewActivity) {
            return "course_profile_page";
        } else if (activity instanceof FriendsActivity) {
            return "add_friend_page";
        } else if (activity instanceof EnterEmailActivity) {
            return "onboarding_email_page";

        } else if (activity instanceof PremiumInfoActivity) {
            return "premium_membership";

        }
        return "";
    }


    //view_hash_tag_list： hash_tag
    public static void trackViewHashTagList(String text) {
        Bundle params = new Bundle();
        params.putString("hash_tag", text);
        addUserFlags(params);
        logEvent2("view_hash_tag_list", params);
    }

    //google_subscription_response
    public static void trackGoogleSubscriptionResponse(String itemSku, int responseCode, String response_debug_message, String destination) {
        Bundle params = new Bundle();
        // Debug messages longer than 100 characters are cut to their first 100 here; shorter ones
        // and null are sent as given.
        params.putString("product_id", itemSku);
        params.putInt("response_code", responseCode);
        if(!Strings.isNullOrEmpty(response_debug_message) && response_debug_message.length() > 100) {
            params.putString("response_debug_message",  response_debug_message.substring(0,100));
        } else {
            params.putString("response_debug_message", response_debug_message);
        }
        params.putString("context", destination);
        logEvent2("google_subscription_response", params);
    }

    public static void trackInAppMessageFromGoogle(int reasonCode) {
        Bundle params = new Bundle();
        // The reason code is sent as the number received.
        params.putInt("message_reason_code", reasonCode);
        logEvent2("view_in_app_message_from_google", params);
    }

    public static void trackEditTournamentLeaderboardAction(String action) {
        // Passes -1 so num_of_rounds is left out.
        trackEditTournamentLeaderboard(action, -1);
    }

    public static void trackAiCoachImproveBannerClick(String actionName, int index) {
        Bundle params = new Bundle();
        params.putString("context", actionName);
        params.putInt("button_index", index);
        logEvent2("clicks_in_ai_coach_improve_banner", params);
    }

    public static void trackOpenGolfSchoolHomepage(int streaks, int leftTrainingCount) {
        // A negative value leaves its key out; zero is still sent.
        Bundle params = new Bundle();
        if(streaks >= 0) {
            params.putInt("streaks_days", streaks);
        }
        if(leftTrainingCount >= 0) {
            params.putInt("free_sessions", leftTrainingCount);
        }
        logEvent2("open_golf_school_homepage", params);
    }

    /**
     * A LocalPlayer receiver is reported as a non-user; every other Player, null included, is
     * reported as a user.
     */
    public static void trackTransferSwingClick(Player selectedTransferReceiver) {
        Bundle params = new Bundle();
        String receiver = "18birdies_user";
        if(selectedTransferReceiver instanceof LocalPlayer) {
            receiver = "non_18birdies_user";
        }
        params.putString("receiver_type", receiver);
        logEvent2("click_transfer_swing", params);
    }

    //click_view_course
    public static void trackViewCourseClick() {
        // The source comes from the front activity. HomeActivity counts as feed_button only on tab
        // index 0; its other tabs and every unlisted screen keep activities.
        Activity activity = ActivityTracker.getCurrentActivity();
        String source = "activities";
        if(activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if(homeActivity.getCurrentTabIndex() == 0) {
                source = "feed_button";
            }
        }else if(activity instanceof RoundHistoryActivity) {
            source = "round_history";
        }
        else if(activity instanceof UnConfirmedRoundsActivity){
            source = "unconfirmed_rounds";
        }
        else if(activity instanceof FeedDetailActivity){
            source = "activity_detail";
        }else if(activity instanceof LeaderboardRoundListActivity){
            source = "leaderboard_rounds";
        }
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("click_view_course", params);
    }

    public static void trackProshopClick(String title, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("section_title", title);
        bundle.putString("context", label);
        logEvent2("clicks_in_proshop", bundle);
    }

    public static void trackAddCourse(String adjust, String discover) {
        Bundle bundle = new Bundle();
        bundle.putString("context", adjust);
        bundle.putString("type", discover);
        logEvent2("add_course", bundle);
    }

    public static void trackUseDistanceArcs(String context) {
        trackEventWithSource("use_distance_arcs", context);
    }

    public static void trackOpenAutoSelectFriendsPage() {
        logEvent2("open_auto_select_friends_page", new Bundle());
    }

    public static void trackEditRoundPlayerInfo(String source) {
        Bundle params = new Bundle();
        params.putString("context", source);
        logEvent2("edit_round_player_info", params);
    }

    public static void trackCopyLinkForAddPlayer(String source) {
        Bundle params = new Bundle();
        params.putString("context", source);
        logEvent2("copy_link_for_add_player", params);
    }

    public static void trackAddFriendEmptyClick(boolean hasContactAuth, String source) {
        Bundle params = new Bundle();
        params.putBoolean("is_shared", hasContactAuth);
        params.putString("source", source);
        logEvent2("click_add_friend_empty_button", params);
    }

    public static void trackOpenAddFriendsPage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_add_friends_page", params);
    }

    //premium_expired_xxx
    public static void trackPremiumExpiry(){

        // Only for former premium members, logs one milestone event chosen by the time since the
        // latest expiry. Normally the bands run 1 day, 1, 2, 3, 4 and 13 weeks. An expiry 3 days
        // ago is 259,200,000 ms, past 86,400,000 and within 604,800,000, so
        // premium_expired_24hours is logged. Under a day nothing is logged. When
        // ProcessUtils.isInitialized is true the bands are 1 to 6 minutes instead. Each call logs
        // again, since no milestone is remembered.
        if(IabManager.INSTANCE.isFormerPremium()) {
            long expiredTimestamp = IabManager.INSTANCE.getLatestExpiryTimestamp();
            long durationInMills = AppUtil.getApiTimeB() - expiredTimestamp;
            Bundle params = new Bundle();
            // Band ends are inclusive; anything past the last bound gives premium_expired_13weeks.
            if(durationInMills <= (ProcessUtils.isInitialized() ? 60_000L: 24 * 3600_000L)) {
                // Do nothing
            }else if(durationInMills <= (ProcessUtils.isInitialized() ? 120_000L: 7 * 24 * 3600_000L)) {
                logEvent2("premium_expired_24hours", params);
            }
            else if(durationInMills <= (ProcessUtils.isInitialized() ? 180_000L: 2 * 7 * 24 * 3600_000L)) {
                logEvent2("premium_expired_1week", params);
            }else if(durationInMills <= (ProcessUtils.isInitialized() ? 240_000L: 3 * 7 * 24 * 3600_000L)) {
                logEvent2("premium_expired_2weeks", params);
            }else if(durationInMills <= (ProcessUtils.isInitialized() ? 300_000L: 4 * 7 * 24 * 3600_000L)) {
                logEvent2("premium_expired_3weeks", params);
            }else if(durationInMills <= (ProcessUtils.isInitialized() ? 360_000L: 13 * 7 * 24 * 3600_000L)) {
                logEvent2("premium_expired_4weeks", params);
            }else {
                logEvent2("premium_expired_13weeks", params);
            }
        }
    }

    public static void trackPremiumFeatureIntroOpen(String from, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("source", from);
        bundle.putInt("page_index", position);
        logEvent2("open_premium_feature_intro_page", bundle);
    }

    public static void trackUploadVideoClick(String inputFilePath, boolean chooseFromAlbum, boolean isGolfSchool) {
        // Frame rate and length are added only when a LocalMedia can be built from the path.
        // identity is added only for golf school.
        Bundle params = new Bundle();
        params.putString("context", "user_trim");
        params.putString("video_source", chooseFromAlbum ? "album" : "camera");
        LocalMedia localMedia = FeedExtensions.localMediaFromPath(inputFilePath);
        if (localMedia != null) {
            // The frame rate comes from CameraVideoUtils reading the file at the media path.
            params.putFloat("frame_rate", CameraVideoUtils.getFrameRate(localMedia.getPath()));
            // duration in milliseconds rounded up to whole seconds
            params.putFloat("video_length_in_second", (localMedia.getDuration() + 999L) / 1000L);
        }
        if(isGolfSchool) {
            params.putString("identity", identityRole());
        }
        logEvent2("click_upload_video", params);
    }

    public static void trackTakeVideoClick(boolean backFacing, String context) {
        Bundle params = new Bundle();
        params.putString("camera_facing", backFacing ? "camera_facing_back" : "camera_facing_front");
        // frame_rate is the constant 30 here, not read from the camera.
        params.putInt("frame_rate", 30);
        if("SOURCE_HOMEWORK".equals(context)
            || "SOURCE_HOMEWORK_FEEDBACK".equals(context)) {
            params.putString("identity", identityRole());
        }
        logEvent2("click_take_video", params);
    }

    //ai_coach_video_uploading_results
    public static void trackUploadResult(CreateTemporaryPracticeGroupsResponseData.ErrorCode errorCode) {
        // Three codes keep their names; null and every other error code are reported as
        // NETWORK_ERROR.
        String code = "NETWORK_ERROR";
        if(errorCode != null) {
            switch (errorCode) {
                case SUCCESS:
                    code = "SUCCESS";
                    break;
                case NO_SWING_DETECTED:
                    code = "NO_SWING_DETECTED";
                    break;
                case EXCEED_MAX_FRAME_COUNT:
                    code = "EXCEED_MAX_FRAME_COUNT";
                    break;
                default:
                    code = "NETWORK_ERROR";
            }
        }

        Bundle params = new Bundle();
        params.putString("upload_result", code);
        logEvent2("ai_coach_video_uploading_results", params);
    }

    //share_scorecard_to_guest
    public static void trackShareScorecardToGuest(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("share_scorecard_to_guest", params);
    }

    public static void trackGreenMapAction(String context, String greenMapType) {
        Bundle bundle = new Bundle();
        bundle.putString("context", context);
        bundle.putString("green_map_type", greenMapType);
        logEvent2("actions_on_green_maps", bundle);
    }

    public static void trackPlayTournamentVideo(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("source", name);
        logEvent2("play_tournament_video", bundle);
    }

    public static void trackOpenEndYearSummary(String from) {
        Bundle params = new Bundle();
        // The summary type is a fixed label; only the source varies.
        params.putString("type", "ANNUAL_2025");
        params.putString("source", from);
        logEvent2("open_end_year_summary_web_homepage", params);
    }

    public static void trackOpenMeritPoints() {
        logEvent2("open_merit_points_page",new Bundle());
    }

    public static void trackOpenGolfIq() {
        logEvent2("open_my_golf_iq_page",new Bundle());
    }

    public static void trackStartQuiz(String context) {
        Bundle bundle = new Bundle();
        bundle.putString("source", context);
        logEvent2("start_quiz", bundle);
    }

    public static void trackFinishQuiz() {
        logEvent2("finish_quiz", new Bundle());

    }

    public static void trackAutoPostRound(String roundType, Visibility visibility, boolean isHost, boolean isPastRound) {
        Bundle params = new Bundle();
        params.putString("round_type", roundType);
        params.putBoolean("is_host", isHost);
        params.putBoolean("is_past_round", isPastRound);
        logEvent2("auto_post_round", params);
    }

    public static void trackAutoSelectFriendsClick(String action, int totalFriends, int selectedFriends) {
        // Both friend counts are sent as passed.
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putInt("num_friends_total", totalFriends);
        params.putInt("num_friends_selected", selectedFriends);
        logEvent2("clicks_in_auto_select_friends_page", params);
    }

    public static void trackSharePost(ShareTo to) {
        Bundle params = new Bundle();
        params.putString("destination", to.target);
        logEvent2("share_post", params);
    }

    public static void trackSetHomeCourse(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("set_home_course", params);
    }

    public static void trackConfirmShotDetailsPopupClick(boolean notNow) {
        Bundle params = new Bundle();
        params.putBoolean("not_now", notNow);
        logEvent2("clicks_in_confirm_shot_details_popup", params);
    }

    public static void trackFriendResponse(boolean accepted) {
        logEvent2(accepted ? "accept_friend" : "decline_friend", new Bundle());
    }

    public static void trackSignIn(Vendor vendor, SignUpInMethod method) {
        // Uses the same vendor override as trackSignUp, under sign_in_method. sign_in is in
        // TrackedEventNames, so this event also reaches AppsFlyer.
        Bundle params = new Bundle();
        if (vendor == Vendor.FACEBOOK) {
            method = SignUpInMethod.Facebook;
        } else if (vendor == Vendor.LINKEDIN) {
            method = SignUpInMethod.LinkedIn;
        } else if (vendor == Vendor.GOOGLE) {
            method = SignUpInMethod.Google;
        }
        if (method != null) {
            params.putString("sign_in_method", method.method);
        }
        logEvent2("sign_in", params);
    }

    public static void trackOpenLeagueAdminPage(boolean isEditable) {
        Bundle params = new Bundle();
        params.putBoolean("is_editable", isEditable);
        logEvent2("open_league_admin_page", params);
    }

    public static void trackCourseProfileClick(String context, String clubId) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("club_id", clubId);
        logEvent2("clicks_in_course_profile", params);
    }

    public static void trackSignOut() {
        logEvent2("sign_out", new Bundle());
    }

    public static void trackOpenLeagueDetailPage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_league_detail_page", params);
    }

    public static void trackCourseProfileMoreClick(String context, String clubId) {
        Bundle params = new Bundle();
        params.putString("club_id", clubId);
        params.putString("context", context);
        logEvent2("clicks_in_course_profile_more", params);
    }

    public static void trackOpenLeagueHomepage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_league_homepage", params);
    }

    public static void trackToggleManualHandicapSetting(boolean enabled) {
        Bundle params = new Bundle();
        params.putBoolean("enabled", enabled);
        logEvent2("toggle_manual_handicap_setting", params);
    }

    public static void trackUnfriend(String userId) {
        Bundle params = new Bundle();
        params.putString("unfriend_user_id", userId);
        logEvent2("unfriend", params);
    }

    public static void trackOpenLeagueSettings(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_league_settings", params);
    }

    public static void trackAppOpen(String source, String deeplinkUrl, String pushType) {
        // font_scale is the product of the system and in-app scales, so 1.15 and 1.0 give 1.15.
        // The parameters are also printed to the purchase-event log line.
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("deeplink_url", deeplinkUrl);
        params.putString("push_type", pushType);
        params.putFloat("font_scale", AppUtil.getSystemFontScale() * AppUtil.getAppFontScale());
        JkLog.logInfo("IN_APP_PURCHASE_EVENT", "app_open: " + params);
        logEvent2("app_open", params);
    }

    public static void trackShowQrCode(String qrCodeType, String context) {
        Bundle params = new Bundle();
        params.putString("qr_code_type", qrCodeType);
        params.putString("context", context);
        logEvent2("show_qrcode", params);
    }

    public static void trackChangeComparisonGroup(String source) {
        trackEventWithSource("change_comparison_group", source);
    }

    public static void trackCourseClick(String context, String sourceTab) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("source_tab", sourceTab);
        logEvent2("click_course", params);
    }

    public static void trackOpenMetronomeHomepage() {
        logEvent2("open_metronome_homepage", new Bundle());
    }

    public static void trackPracticeLogClick(String context) {
        trackEventWithContext("clicks_in_practice_log_page", context);
    }

    public static void trackHandicapSupportLinkClick() {
        logEvent2("click_handicap_support_link", new Bundle());
    }

    public static void trackUserReferral(AppsFlyerUtil.Channel channel, AppsFlyerUtil.Campain campain, AppsFlyerUtil.Feature feature,
            String shareUrlId, String branchShareUrl) {
        // referrerId is the signed-in user id, or empty when signed out. channel, campaign and
        // feature must be non-null.
        BaseId userId = UserManager.INSTANCE.getUserId();
        Bundle params = new Bundle();
        params.putString("referrerId", userId == null ? "" : userId.getId());
        params.putString("platform", "ANDROID");
        params.putString("channel", channel.getDisplayString());
        params.putString("campaign", campain.getDisplayString());
        params.putString("feature", feature.getDisplayString());
        params.putString("shareUrlId", shareUrlId);
        params.putString("branchShareUrl", branchShareUrl);
        logEvent2("user_referral", params);
    }

    public static void trackScrollImprovementTrendPanel() {
        logEvent2("scroll_improvement_trend_panel", new Bundle());
    }

    public static void trackTournamentClick(boolean isFinished) {
        Bundle params = new Bundle();
        params.putBoolean("is_finished", isFinished);
        logEvent2("click_a_tournament", params);
    }

    public static void trackRoundSummaryClick(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("clicks_in_round_summary", params);
    }

    public static void trackOpenProblemReportingPage(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("open_problem_reporting_page", params);
    }

    public static void trackAddCourseIconClick(String context, boolean isAdding) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putBoolean("is_adding", isAdding);
        logEvent2("click_add_course_icon", params);
    }

    public static void trackScorecardClick(ScorecardType type) {
        // Any type other than STATS reports click_scores. is_playing_round is true while
        // RoundManager holds a playing round.
        Bundle params = new Bundle();
        if (type == ScorecardType.STATS) {
            params.putString("context", "click_stats");
        } else {
            params.putString("context", "click_scores");
        }
        params.putBoolean("is_playing_round", RoundManager.INSTANCE.getPlayingRound() != null);
        logEvent2("clicks_in_scorecard", params);
    }

    public static void trackRedeemNowPremiumClick(Message message) {
        Bundle params = new Bundle();
        // annually or monthly for premium members depending on the subscription, and normal for
        // everyone else.
        String subscriptionType = IabManager.INSTANCE.isPremium() ? IabManager.INSTANCE.isYearlySubscription() ? "annually" : "monthly" : "normal";
        // A null message or topic raises NullPointerException, which is caught and logged; the
        // event then goes out without benefit_link.
        try {
            params.putString("benefit_link", message.getTopic().getCtaLinkUrl());
        } catch (NullPointerException e) {
            JkLog.logErrorWithTag(TAG, e.getMessage());
        }
        params.putString("premium_subscription_type", subscriptionType);
        logEvent2("click_redeem_now_premium", params);
    }

    public static void trackRoundStatusClick() {
        logEvent2("click_round_status", new Bundle());
    }

    public static void trackViewMoreInFollowingTabClick(String aggregationType) {
        Bundle params = new Bundle();
        params.putString("aggregation_type", aggregationType);
        params.putBoolean("free_trial", IabManager.INSTANCE.isFreeTrial());
        params.putBoolean("premium_member_now", IabManager.INSTANCE.isPremium());
        logEvent2("click_view_more_in_following_tab", params);
    }

    public static void trackOpenRoundList() {
        logEvent2("open_round_list", new Bundle());
    }

    public static void trackAddLeagueTournamentClick(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("click_add_league_tournament", params);
    }

    public static void trackStartRoundInPlayClick(Club2 club) {
        // is_on_course comes from isOnCourse, so a missing club or location gives false.
        Bundle params = new Bundle();
        params.putBoolean("is_on_course", isOnCourse(club));
        logEvent2("click_start_round_in_play", params);
    }

    public static void trackViewProfileFromActivity(Activity activity, PlayerId playerId) {
        // The source is read from the activity's intent extra; a missing extra becomes others in
        // trackViewProfile.
        trackViewProfile(playerId, activity.getIntent().getStringExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE"));
    }

    public static void trackViewProfile(PlayerId playerId, String source) {
        // A null playerId logs nothing. whose_profile is me for the signed-in user, guest for a
        // LocalPlayerId and other_user otherwise.
        if (playerId != null) {
            Bundle params = new Bundle();
            params.putString("whose_profile",
                    UserManager.INSTANCE.isMe(playerId) ? "me" : playerId instanceof LocalPlayerId ? "guest" : "other_user");
            params.putString("source", Strings.isNullOrEmpty(source) ? "others" : source);
            logEvent2("view_profile", params);
        }
    }

    public static void trackToggleDistanceArcPanel(String shot) {
        Bundle params = new Bundle();
        params.putString("shot", shot);
        logEvent2("toggle_distance_arc_panel", params);
    }

    public static void trackAddPhotoClick(String context) {
        trackEventWithContext("click_add_photo", context);
    }

    public static void trackCloseSafetyBanner() {
        logEvent2("close_safety_banner", new Bundle());
    }

    public static void trackTryItInAiCoachFeedClick() {
        logEvent2("click_try_it_in_ai_coach_feed", new Bundle());
    }

    public static void trackViewAdvancedStats(String type, String source) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putString("source", source);
        logEvent2("view_advanced_stats", params);
    }

    public static void trackToggleGreenHeatmap(boolean show, boolean isManual) {
        Bundle params = new Bundle();
        params.putBoolean("show", show);
        params.putBoolean("is_manual", isManual);
        logEvent2("toggle_green_heatmap", params);
    }

    public static void trackAddPhotoSelectionClick(String context, String selection) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("selection", selection);
        logEvent2("click_add_photo_selection", params);
    }

    public static void trackUrlInPostClick(String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        logEvent2("click_url_in_post", params);
    }

    public static void trackViewRoundGalleryDuringRound() {
        logEvent2("view_round_gallery_during_round", new Bundle());
    }

    /** A stats page was shown, as trackViewAdvancedStatsChart. */
    public static void logStatsViewed(StatsType type) {
        trackViewAdvancedStatsChart(type);
    }

    /** A filter group was picked on the stats page of the type (the group type's ordinal). */
    public static void logFilterSelected(StatsType type, int groupType) {
        // The group type is sent as its decimal text and the stats type through String.valueOf, so
        // a null type gives the text null.
        trackStatsFilterChange("group", String.valueOf(groupType), type);
    }

    /** A step of the sign-up form: which fields were filled and the skill level picked. */
    public static void trackSignUpStep(String method, String action, boolean hasFirstName, boolean hasLastName,
            boolean hasGender, com.selvoza.golf.common.bean.domain.user.SkillLevel skillLevel) {
        Bundle params = new Bundle();
        params.putString("method", method);
        params.putString("action", action);
        params.putBoolean("has_first_name", hasFirstName);
        params.putBoolean("has_last_name", hasLastName);
        params.putBoolean("has_gender", hasGender);
        // A null skill level is sent as the text null.
        params.putString("skill_level", String.valueOf(skillLevel));
        logEvent2("sign_up_step", params);
    }

    public static void trackViewAdvancedStatsChart(StatsType type) {
        Bundle params = new Bundle();
        // type must not be null; its description is the chart label.
        params.putString("chart_type", type.description);
        logEvent2("view_advanced_stats_chart", params);
    }

    public static void trackOpenShotStatsPage(String source) {
        trackEventWithSource("open_shot_stats_page", source);
    }

    public static void trackToggleHoleDetails(int holeNumber, boolean toExpand) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putBoolean("to_expand", toExpand);
        logEvent2("toggle_hole_details", params);
    }

    public static void trackViewTournamentFeed() {
        logEvent2("view_tournament_feed", new Bundle());
    }

    public static void trackOpenHoleInsightPage(String source) {
        trackEventWithSource("open_hole_insight_page", source);
    }

    public static void trackToggleMetronome(boolean isStarting) {
        Bundle params = new Bundle();
        params.putBoolean("is_starting", isStarting);
        logEvent2("toggle_metronome", params);
    }

    public static void trackConfirmGameSetting(Round round, BettingGameInfo info) {
        // is_edited is always true. The participant count is the size of the game's player-index
        // set, and the round must not be null.
        Bundle params = new Bundle();
        List<PlayerId> playerIds = round.getPlayerIds();
        params.putInt("player_count", CollectionUtils.isEmpty(playerIds) ? 0 : playerIds.size());
        params.putString("game_name", GameResources.getResource(info.game).name);
        params.putBoolean("is_edited", true);
        params.putInt("game_participant_count", info.bettingGame.getBettingGameSetting().getPlayerIndexes().size());
        logEvent2("confirm_game_setting", params);
    }

    public static void trackHoleSwitchingInScoring(ScoringContext scoringContext, String context, int fromHoleIndex, int toHoleIndex) {
        // Fixes the source to scoring whatever the context holds.
        trackHoleSwitching(scoringContext, context, "scoring", fromHoleIndex, toHoleIndex);
    }

    public static void trackBackToScoringClick() {
        logEvent2("click_back_to_scoring", new Bundle());
    }

    public static void trackConfirmResetScore(int holeNumber, String choice) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putString("choice", choice);
        logEvent2("confirm_reset_score", params);
    }

    public static void trackLogAssessment(String title, int totalScore, int scoreCap) {
        Bundle params = new Bundle();
        params.putString("assessment_title", title);
        params.putInt("total_score", totalScore);
        params.putInt("score_cap", scoreCap);
        logEvent2("log_assessment", params);
    }

    public static void trackOpenSmartTrackingShotList() {
        logEvent2("open_smart_tracking_shot_list", new Bundle());
    }

    /** As below, the source derived from whether a round exists. */
    public static void trackHoleSwitching(ScoringContext scoringContext, String context, int fromHoleIndex, int toHoleIndex) {
        // A null source makes the full overload derive it from the context.
        trackHoleSwitching(scoringContext, context, null, fromHoleIndex, toHoleIndex);
    }

    /**
     * A null or empty source is derived: course_preview without a round, scoring with one. Hole
     * indices become hole numbers through ScoringContextKt. has_game is sent only when there is a
     * round. The distance bucket is empty when no location or club point is known.
     */
    public static void trackHoleSwitching(ScoringContext scoringContext, String context, String source, int fromHoleIndex, int toHoleIndex) {
        Bundle params = new Bundle();
        params.putString("context", context);
        if (source == null || source.isEmpty()) {
            if (scoringContext.round == null) {
                source = "course_preview";
            } else {
                source = "scoring";
            }
        }
        params.putString("source", source);
        params.putInt("current_hole_number", ScoringContextKt.holeNumber(scoringContext, fromHoleIndex));
        params.putInt("next_hole_number", ScoringContextKt.holeNumber(scoringContext, toHoleIndex));
        Tournament tournament = scoringContext.tournament;
        params.putBoolean("has_tournament", tournament != null);
        Round round = scoringContext.round;
        if (round != null) {
            params.putBoolean("has_game", round.hasGame());
        }
        params.putBoolean("is_course_preview_mode", scoringContext.round == null);
        params.putString("distance_between_user_and_course", distanceBucket(distanceToClub(scoringContext.club2)));
        logEvent2("track_hole_switching", params);
    }

    public static void trackConfirmRoundScheduleSettings() {
        logEvent2("confirm_round_schedule_settings", new Bundle());
    }

    public static void trackExportLeagueMembers() {
        logEvent2("export_league_members", new Bundle());
    }

    public static void trackLogPractice(String drillTitle, int mins) {
        Bundle params = new Bundle();
        params.putString("drill_title", drillTitle);
        params.putInt("mins", mins);
        logEvent2("log_practice", params);
    }

    /**
     * Each distance is bucketed with distanceBucket, so 120 gives 50_to_150 and any negative value
     * gives an empty string.
     */
    public static void trackMovingTarget(double userToTee, double targetToTee, double targetToGreen, double targetUpdate,
            boolean isDistanceArcsOn) {
        Bundle params = new Bundle();
        params.putString("distance_between_user_and_tee", distanceBucket(userToTee));
        params.putString("distance_between_target_and_tee", distanceBucket(targetToTee));
        params.putString("distance_between_target_and_green", distanceBucket(targetToGreen));
        params.putString("distance_of_target_update", distanceBucket(targetUpdate));
        params.putBoolean("is_distance_arcs_on", isDistanceArcsOn);
        logEvent2("track_moving_target", params);
    }

    public static void trackCreateLeaderboardClick(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("click_create_leaderboard", params);
    }

    public static void trackConfirmShotLocation(int holeNumber) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        logEvent2("confirm_shot_location", params);
    }

    public static void trackFilterRounds(String context, String groupBy, String playedHole) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putString("played_hole", playedHole);
        params.putString("group_by", groupBy);
        logEvent2("filter_rounds", params);
    }

    public static void trackLogSession(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("log_session", params);
    }

    public static void trackOpenStrokeGainBenchmark() {
        logEvent2("open_stroke_gain_benchmark", new Bundle());
    }

    public static void trackCreateLeagueClick(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("click_create_league", params);
    }

    /**
     * Sets the MoEngage unique id to the user id string; a null name card does nothing.
     */
    public static void setMoEngageUniqueId(Context context, NameCard nameCard) {
        if (nameCard == null) {
            return;
        }
        MoEAnalyticsHelper.INSTANCE.setUniqueId(context, nameCard.getId().getId());
    }

    public static void trackOpenStrokesGainedPage() {
        logEvent2("open_strokes_gained_page", new Bundle());
    }

    public static void trackUpdateCourseReviewFilter(String ratingLevel) {
        Bundle params = new Bundle();
        params.putString("rating_level", ratingLevel);
        logEvent2("update_course_review_filter", params);
    }

    /**
     * The round in the context must not be null. is_screen_rotation_locked is the opposite of the
     * auto-rotation setting. finish_round is in TrackedEventNames, so this event also reaches
     * AppsFlyer.
     */
    public static void trackFinishRound(String source, ScoringContext scoringContext) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("local_round_id", scoringContext.round.getLocalId().getId());
        params.putBoolean("is_screen_rotation_locked", !AppUtil.isAutoRotationEnabled(AppUtil.appContext));
        params.putString("scoring_mode", scoringMode(scoringContext));
        logEvent2("finish_round", params);
    }

    public static void trackUploadRoundContext(RoundContext roundContext, AbsException exception) {
        // result is true without an exception; otherwise it is false and the exception's toString
        // is the reason, which Firebase receives cut to 100 characters.
        Bundle params = new Bundle();
        params.putString("round_id", roundContext.getRoundId().getId());
        params.putFloat("longitude", (float) roundContext.getPlayerPosition().getLongitude());
        params.putFloat("latitude", (float) roundContext.getPlayerPosition().getLatitude());
        params.putInt("current_hole_number", roundContext.getCurrentHoleNumber());
        if (exception == null) {
            params.putBoolean("result", true);
        } else {
            params.putBoolean("result", false);
            params.putString("reason", exception.toString());
        }
        logEvent2("upload_round_context", params);
    }

    public static void trackEditShotClick() {
        logEvent2("click_edit_shot", new Bundle());
    }

    public static void trackCreateGroup(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("create_group", params);
    }

    public static void trackCreateLeague(String visibility) {
        Bundle params = new Bundle();
        params.putString("event_visibility", visibility);
        logEvent2("create_league", params);
    }

    /** The user signed out: see logoutAnalytics. */
    public static void clearUserSession() {
        logoutAnalytics();
    }

    /** Does nothing itself; calling it makes sure the class is loaded. */
    public static void noOp() {
    }

    /**
     * Logs sign_out before the resets. Its common fields, including the user id, are read when the
     * executor runs the task, not at this call. Mixpanel's reset is skipped when Mixpanel was
     * never set up.
     */
    public static void logoutAnalytics() {
        trackSignOut();
        if (mixpanelAPI != null) {
            mixpanelAPI.reset();
        }
        MoECoreHelper.INSTANCE.logoutUser(MyApplication.getInstance());
    }

    public static void trackRoundScheduleAddPlayerPopupClick(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("click_in_round_schedule_add_player_popup", params);
    }

    public static void trackCreateLeagueAnnouncement() {
        logEvent2("create_league_announcement", new Bundle());
    }

    public static void trackLeagueVideoClick(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("click_league_video", params);
    }

    public static void trackCreateTournamentAnnouncement() {
        logEvent2("create_tournament_announcement", new Bundle());
    }

    public static void trackLiveRoundBannerClick(int index, int totalNum) {
        // Index and total are sent as passed.
        Bundle params = new Bundle();
        params.putInt("index", index);
        params.putInt("total_num", totalNum);
        logEvent2("click_live_round_banner", params);
    }

    public static void trackLocationPanelInGpsClick() {
        logEvent2("click_location_panel_in_gps", new Bundle());
    }

    public static void trackOnboardingIntroClick(String action, int carouselIndex) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putInt("carousel_index", carouselIndex);
        logEvent2("onboarding_clicks_in_intro_page", params);
    }

    public static void trackViewApiException(String requestType, String reasonCode, String exceptionMessage, String message) {
        // Both message fields are optional and left out when null or empty.
        Bundle params = new Bundle();
        params.putString("api_request_type", requestType);
        params.putString("app_reason_code", reasonCode);
        if (!Strings.isNullOrEmpty(exceptionMessage)) {
            params.putString("exception_message", exceptionMessage);
        }
        if (!Strings.isNullOrEmpty(message)) {
            params.putString("message", message);
        }
        logEvent2("view_api_exception", params);
    }

    public static void trackManageSubscriptionClick() {
        logEvent2("click_manage_subscription", new Bundle());
    }

    public static void trackDeleteGroup(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("delete_group", params);
    }

    public static void trackViewGameSetting(Game game, boolean isFullDetails) {
        // full_game_details or side_games decides the context; the game name comes from
        // GameResources.
        Bundle params = new Bundle();
        params.putString("context", isFullDetails ? "full_game_details" : "side_games");
        params.putString("game_name", GameResources.getResource(game).name);
        logEvent2("view_game_setting", params);
    }

    /**
     * Context for the next include_round_to_handicap event, set by callers. It keeps its last
     * value and starts as NONE.
     */
    public static IncludeRoundHdcpContext includeRoundHdcpContext = IncludeRoundHdcpContext.NONE;

    public static void trackIncludeRoundToHandicap(boolean isInclude) {
        Bundle params = new Bundle();
        params.putBoolean("is_include", isInclude);
        // NONE sends an empty string as context.
        params.putString("context", includeRoundHdcpContext.displayText);
        logEvent2("include_round_to_handicap", params);
    }

    /**
     * Wraps the round in a throwaway ScoringContext so scoringMode can be reused.
     */
    private static String scoringModeForRound(Round round) {
        ScoringContext scoringContext = new ScoringContext();
        scoringContext.round = round;
        return scoringMode(scoringContext);
    }

    /**
     * Counts, among the game's players, those with non-zero manual points and those with a
     * non-empty note on the hole. Points 2, 0 and -1 give points_count 2.
     */
    public static void trackRecordPointsGame(ScoringContext scoringContext, int holeIndex, BettingGameInfo info) {
        Set<Integer> playerIndexes = info.bettingGame.getBettingGameSetting().getPlayerIndexes();
        Bundle params = new Bundle();
        params.putInt("hole_number", RoundUtil.getHoleNumber(scoringContext.round, holeIndex));
        params.putInt("player_count", playerIndexes.size());
        params.putLong("points_count",
                com.annimon.stream.Stream.of(playerIndexes)
                        .filter(index -> BettingGameHelper.getManualPoints(info, holeIndex, index.intValue()) != 0).count());
        params.putLong("notes_count",
                com.annimon.stream.Stream.of(playerIndexes)
                        .filter(index -> !Strings.isNullOrEmpty(BettingGameHelper.getManualNoteOf(info, holeIndex, index))).count());
        logEvent2("record_points_game", params);
    }

    public static void trackViewGpsUnavailableNotification() {
        logEvent2("view_gps_unavailable_notification", new Bundle());
    }

    /**
     * Buckets a distance, with each boundary belonging to the lower band: 150.0 gives 50_to_150,
     * 150.1 gives 150_to_1500 and 3000.0 gives 1500_to_3000. Negative values such as
     * distanceToClub's -1 give an empty string, and NaN fails every test and gives an empty string
     * too.
     */
    private static String distanceBucket(double distance) {
        if (distance > 3000.0) {
            return "3000_or_more";
        }
        if (distance > 1500.0) {
            return "1500_to_3000";
        }
        if (distance > 150.0) {
            return "150_to_1500";
        }
        if (distance > 50.0) {
            return "50_to_150";
        }
        if (distance >= 0.0) {
            return "0_to_50";
        }
        return "";
    }

    /**
     * Scramble wins over stroke-gained, and with neither the mode is Classic. A null context skips
     * the scramble check and goes straight to StrokeGainedUtil.
     */
    private static String scoringMode(ScoringContext scoringContext) {
        if (scoringContext != null && RoundUtil.isScrambleRound(scoringContext.round)) {
            return "Scramble";
        }
        if (StrokeGainedUtil.INSTANCE.isStrokeGainMode(scoringContext)) {
            return "Smart Tracking";
        }
        return "Classic";
    }

    public static void trackOngoingRoundInPlayClick(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("click_ongoing_round_in_play", params);
    }

    public static void trackJoinTournamentWithCode(boolean isGalleryCode) {
        Bundle params = new Bundle();
        params.putBoolean("is_gallery_code", isGalleryCode);
        logEvent2("join_tournament_with_code", params);
    }

    public static void trackViewInviteTournamentPlayerPag() {
        logEvent2("view_invite_tournament_player_pag", new Bundle());
    }

    public static void trackEditPinPopupAction(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("action_in_edit_pin_popup", params);
    }

    public static void trackPayoutButtonClick() {
        Bundle params = new Bundle();
        params.putBoolean("is_playing_round", RoundManager.INSTANCE.getPlayingRound() != null);
        logEvent2("click_payout_button", params);
    }

    public static void trackDragMapToReposition(String target) {
        Bundle params = new Bundle();
        params.putString("target", target);
        logEvent2("drag_map_to_reposition", params);
    }

    public static void trackRenameDmGroupName() {
        logEvent2("rename_dm_group_name", new Bundle());
    }

    public static void trackLogScore(ScoringContext scoringContext, int holeIndex, int playerIndex, int score,
            boolean fromGameResultPanel, String source, String mutatorCreateTimestamp, Integer teamNumber) {
        // The context's round must not be null. is_logging_for_others is true when playerIndex
        // differs from the current player's index. team_number is added only when given.
        Bundle params = new Bundle();
        params.putString("local_round_id", scoringContext.round.getLocalId().getId());
        params.putInt("hole_idx", holeIndex);
        params.putInt("player_idx", playerIndex);
        params.putInt("score", score);
        params.putBoolean("is_logging_for_others", ScoringContextKt.currentPlayerIndex(scoringContext) != playerIndex);
        params.putBoolean("from_game_result_panel", fromGameResultPanel);
        params.putString("distance_between_user_and_course", distanceBucket(distanceToClub(scoringContext.club2)));
        params.putString("source", source);
        params.putString("mutator_create_timestamp", mutatorCreateTimestamp);
        params.putString("scoring_mode", scoringMode(scoringContext));
        if (teamNumber != null) {
            params.putInt("team_number", teamNumber);
        }
        logEvent2("log_score", params);
    }

    public static void trackHoleByHoleTipsExposure() {
        logEvent2("hole_by_hole_tips_exposure", new Bundle());
    }

    public static void trackReportTournamentOrLeague(String eventType, String reportReason) {
        Bundle params = new Bundle();
        params.putString("event_type", eventType);
        params.putString("report_reason", reportReason);
        logEvent2("report_tournament_or_league", params);
    }

    public static void trackViewLieDetectionUnavailablePopup() {
        logEvent2("view_lie_detection_unavailable_popup", new Bundle());
    }

    public static void trackLogStats(ScoringContext scoringContext, int holeIndex, int playerIndex, SelfAssessment assessment,
            boolean fromGameResultPanel) {
        // Sends the self-assessment counts for the hole. The context's round and the assessment
        // must not be null.
        Bundle params = new Bundle();
        params.putString("local_round_id", scoringContext.round.getLocalId().getId());
        params.putInt("hole_idx", holeIndex);
        params.putInt("player_idx", playerIndex);
        params.putInt("fairway_hit", assessment.getFairwayHit2Detail());
        params.putInt("green_in_regulation", assessment.getGirDetail());
        params.putInt("putts", assessment.getPutts());
        params.putInt("chip_shots", assessment.getChipShots());
        params.putInt("green_side_sand_shots", assessment.getGreenSideSandShots());
        params.putInt("penalties", assessment.getPenalties());
        params.putBoolean("is_logging_for_others", ScoringContextKt.currentPlayerIndex(scoringContext) != playerIndex);
        params.putBoolean("from_game_result_panel", fromGameResultPanel);
        params.putString("scoring_mode", scoringMode(scoringContext));
        logEvent2("log_stats", params);
    }

    public static void trackRequestTournamentParticipants() {
        logEvent2("request_tournament_participants", new Bundle());
    }

    public static void trackViewLocationPanelInGps() {
        logEvent2("view_location_panel_in_gps", new Bundle());
    }

    public static void trackProfileAction(PlayerId playerId, String action) {
        Bundle params = new Bundle();
        // whose_profile follows the same rule as trackViewProfile, without its null check.
        params.putString("whose_profile",
                UserManager.INSTANCE.isMe(playerId) ? "me" : playerId instanceof LocalPlayerId ? "guest" : "other_user");
        params.putString("action", action);
        logEvent2("action_in_profile", params);
    }

    public static void trackRecenterInGpsClick() {
        logEvent2("click_recenter_in_gps", new Bundle());
    }

    public static void trackEditGroupMember(String editType, int count) {
        Bundle params = new Bundle();
        params.putString("edit_type", editType);
        params.putInt("count", count);
        logEvent2("edit_group_member", params);
    }

    public static void trackChooseMentionCandidate(Boolean isFriend, String context) {
        // isFriend is unboxed for putBoolean, so it must not be null.
        Bundle params = new Bundle();
        params.putBoolean("is_friend", isFriend);
        params.putString("context", context);
        addUserFlags(params);
        logEvent2("choose_mention_candidate", params);
    }

    public static void trackSavePinPosition(@NonNull Club2 club, CourseId courseId, int holeNumber, boolean isCourseCompleted) {
        // local_hour is the device clock's hour of day, 0 to 23.
        Bundle params = new Bundle();
        params.putString("club_id", club.getId().getId());
        params.putString("course_id", courseId.getId());
        params.putString("course_name", ClubCourseUtils.getCourseName(club, courseId).toString());
        params.putInt("hole_number", holeNumber);
        params.putInt("local_hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        params.putBoolean("is_course_completed", isCourseCompleted);
        logEvent2("save_pin_position", params);
    }

    public static void trackProfileMoreAction(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("action_in_profile_more", params);
    }

    public static void trackResetScoreClick(int holeNumber) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        logEvent2("click_reset_score", params);
    }

    public static void trackEditGroupName(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("edit_group_name", params);
    }

    /**
     * Sends one choose_mention_candidate event per mention, each with friend state from
     * PlayerManager. A null message or mention list logs nothing.
     */
    public static void trackMentions(Message message, String context) {
        if (message != null) {
            List<Mention> mentions = message.getMentions();
            if (mentions != null) {
                for (Mention mention : mentions) {
                    trackChooseMentionCandidate(PlayerManager.INSTANCE.isFriend(mention.getUserId()), context);
                }
            }
        }
    }

    public static void trackViewPinPosition(@NonNull Club2 club, CourseId courseId, int holeNumber) {
        // Same ids and course name as trackSavePinPosition, without the hour and completion flag.
        Bundle params = new Bundle();
        params.putString("club_id", club.getId().getId());
        params.putString("course_id", courseId.getId());
        params.putString("course_name", ClubCourseUtils.getCourseName(club, courseId).toString());
        params.putInt("hole_number", holeNumber);
        logEvent2("view_pin_position", params);
    }

    public static void trackSkipPinPopupAction(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("action_in_skip_pin_popup", params);
    }

    public static void trackOpenBanner(Banner banner, Banner.Style style) {
        // The style is FEED or DEFAULT. The title is added only for a non-null banner.
        Bundle params = new Bundle();
        params.putString("banner_style", style == Banner.Style.FEED ? "FEED" : "DEFAULT");
        params.putBoolean("free_trial", IabManager.INSTANCE.isFreeTrial());
        params.putBoolean("premium_member_now", IabManager.INSTANCE.isPremium());
        if (banner != null) {
            params.putString("banner_title", banner.getTitle());
        }
        logEvent2("open_banner", params);
    }

    public static void trackViewPushEnablement(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("view_push_enablement", params);
    }

    public static void trackTournamentIntroAction(String identity, String context, String action) {
        Bundle params = new Bundle();
        params.putString("identity", identity);
        params.putString("context", context);
        params.putString("action", action);
        logEvent2("action_in_tournament_intro", params);
    }

    // within 4827 meters (about 3 miles) of the club counts as on course
    private static boolean isOnCourse(Club2 club) {
        // A missing point on either side falls back to the large default distance, so the result
        // is false.
        return club != null && GeoUtil.distanceOrDefault(club.getGeoPoint(), LocationService.getLastGeoPoint(), 2.147483647E9) <= 4827.0;
    }

    public static void trackViewScrambleTutorial(int pageNumber) {
        Bundle params = new Bundle();
        params.putInt("page_number", pageNumber);
        logEvent2("view_scramble_tutorial", params);
    }

    public static void trackLeagueInvitationAction(String source, String action) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("action", action);
        logEvent2("action_on_league_invitation", params);
    }

    public static void trackEditLeagueLeaderboardSettings() {
        logEvent2("edit_league_leaderboard_settings", new Bundle());
    }

    public static void trackLikeLiveRoundBanner(int index, int totalNum, boolean isLike) {
        Bundle params = new Bundle();
        params.putInt("index", index);
        params.putInt("total_num", totalNum);
        params.putBoolean("is_like", isLike);
        logEvent2("like_live_round_banner", params);
    }

    public static void trackOpenArenaHomepage() {
        logEvent2("open_arena_homepage", new Bundle());
    }

    public static void trackScanQrCode(String context) {
        Bundle params = new Bundle();
        params.putString("context", context);
        logEvent2("scan_qrcode", params);
    }

    public static void trackRoundInvitationAction(String context, boolean isTournamentRound, boolean isAccepted, boolean isFriend) {
        Bundle params = new Bundle();
        params.putString("context", context);
        params.putBoolean("is_tournament_round", isTournamentRound);
        params.putBoolean("is_accepted", isAccepted);
        params.putBoolean("is_friend", isFriend);
        logEvent2("action_on_round_invitation", params);
    }

    public static void trackEditLeagueSettings() {
        logEvent2("edit_league_settings", new Bundle());
    }

    public static void trackScheduleRoundInvitationAction(boolean isAccepted, boolean isFriend) {
        Bundle params = new Bundle();
        params.putBoolean("is_accepted", isAccepted);
        params.putBoolean("is_friend", isFriend);
        logEvent2("action_on_schedule_round_invitation", params);
    }

    public static void trackTeeboxDistanceWidgetClick(ScoringContext scoringContext, int holeIndex) {
        Bundle params = new Bundle();
        params.putInt("hole_number", ScoringContextKt.holeNumber(scoringContext, holeIndex));
        logEvent2("click_teebox_distance_widget", params);
    }

    public static void trackEditPinToMap(ScoringTool tool) {
        Bundle params = new Bundle();
        params.putString("feature_type", ScoringToolPanelUtil.isToolsFeature(tool) ? "tools" : "results");
        params.putString("feature_name", AppUtil.getString(tool.getTitleResId()));
        params.putBoolean("is_premium_feature", tool.getNeedPremium());
        params.putBoolean("is_pinned", ScoringToolPanelUtil.isPinnedToMap(tool));
        // The source comes from the front activity: the manage-tools screen, then course preview,
        // else the GPS page.
        params.putString("source",
                ActivityTracker.getCurrentActivity() instanceof ManagerToolsActivity ? "manage_gps_in_play_tab"
                : ActivityTracker.getCurrentActivity() instanceof CoursePreviewActivity ? "course_preview_mode" : "gps_page");
        logEvent2("edit_pin_to_map", params);
    }

    public static void trackTeammateSelectionPopupAction(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        logEvent2("action_on_teammate_selection_popup", params);
    }

    /**
     * The event name is click_settings for settings tools, click_tools for tools, otherwise
     * click_results. The source is the manage-tools screen first, then course preview when the
     * context has no round, else gps_page. Ids come from the round when present, then from the
     * context's club and course, else empty strings.
     */
    public static void trackScoringToolClick(int holeNumber, ScoringTool tool, ScoringContext scoringContext, boolean fromMap) {
        String eventName = ScoringToolPanelUtil.isSettingsFeature(tool) ? "click_settings"
                : ScoringToolPanelUtil.isToolsFeature(tool) ? "click_tools" : "click_results";
        String source = ActivityTracker.getCurrentActivity() instanceof ManagerToolsActivity ? "manage_gps_in_play_tab"
                : scoringContext != null && scoringContext.round == null ? "course_preview_mode" : "gps_page";
        String clubId;
        String courseId;
        if (scoringContext != null) {
            Round round = scoringContext.round;
            if (round != null) {
                clubId = round.getClubId().getId();
                courseId = scoringContext.round.getCourseId().getId();
            } else {
                ClubBrief2 club2 = scoringContext.club2;
                if (club2 == null || scoringContext.courseId == null) {
                    clubId = "";
                    courseId = "";
                } else {
                    clubId = club2.getId().getId();
                    courseId = scoringContext.courseId.getId();
                }
            }
        } else {
            clubId = "";
            courseId = "";
        }
        trackScoringToolEvent(holeNumber, AppUtil.getString(tool.getTitleResId()), tool.getNeedPremium(),
                ScoringToolPanelUtil.isTurnedOn(tool, scoringContext), clubId, courseId, fromMap ? "map" : "panel", source,
                eventName);
    }

    public static void trackOpenSharedRoundGallery(Message message) {
        // Like trackOpenSharedRound but without user flags; click_feed_post still follows as a
        // second event.
        Bundle params = new Bundle();
        params.putBoolean("is_live", ScoringContextKt.isPendingBrief(message.getTopic().getRoundBrief()));
        addMessageProperties(params, message);
        logEvent2("open_shared_round_gallery", params);
        trackFeedPostClick(message);
    }

    public static void trackDownloadVideoClick(ClickDownloadVideoSource source) {
        // A null or None source logs nothing.
        if (source != null && source != ClickDownloadVideoSource.None) {
            Bundle params = new Bundle();
            params.putString("context", source.name);
            logEvent2("click_download_video", params);
        }
    }

    public static void trackOpenCourseTipsPage(String source) {
        trackEventWithSource("open_course_tips_page", source);
    }

    public static void trackViewTeammateSelectionPopup() {
        logEvent2("view_teammate_selection_popup", new Bundle());
    }

    public static void trackScoringToolEvent(int holeNumber, String featureName, boolean isPremiumFeature, boolean isTurnedOn,
            String clubId, String courseId, String context, String source, String eventName) {
        // Generic sender that trackScoringToolClick feeds; eventName must not be empty, or
        // logEvent2 drops it.
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putString("context", context);
        params.putString("source", source);
        params.putString("club_id", clubId);
        params.putString("course_id", courseId);
        params.putString("feature_name", featureName);
        params.putBoolean("is_premium_feature", isPremiumFeature);
        params.putBoolean("is_turned_on", isTurnedOn);
        logEvent2(eventName, params);
    }

    public static void trackSendVideoFeedback(boolean isSingleVideo) {
        Bundle params = new Bundle();
        params.putString("feedback_type", isSingleVideo ? "single_video" : "side_by_side_video");
        logEvent2("send_video_feedback", params);
    }

    public static void trackViewTipcard(String context, int holeNumber, String tipcardType, String winbackScenario, int winbackTime) {
        // Hole number and winback time are sent only when positive, and the winback scenario only
        // when non-empty.
        Bundle params = new Bundle();
        params.putString("context", context);
        if (holeNumber > 0) {
            params.putInt("hole_number", holeNumber);
        }
        params.putString("tipcard_type", tipcardType);
        if (!Strings.isNullOrEmpty(winbackScenario)) {
            params.putString("winback_scenario", winbackScenario);
        }
        if (winbackTime > 0) {
            params.putInt("winback_time", winbackTime);
        }
        JkLog.logInfo("IN_APP_PURCHASE_EVENT", "view_tipcard: " + params);
        logEvent2("view_tipcard", params);
    }

    public static void trackTournamentFormatHintClick(String format) {
        Bundle params = new Bundle();
        params.putString("format", format);
        logEvent2("click_tournament_format_hint", params);
    }

    public static void trackEditTeeSettings() {
        logEvent2("edit_tee_settings", new Bundle());
    }

    public static void trackReviewsClick(boolean fromFeed, Rating rating, Boolean userClose) {
        // rating is the enum's ordinal minus one, so ordinal 3 gives 2. A null rating or userClose
        // leaves its key out.
        Bundle params = new Bundle();
        params.putString("context", fromFeed ? "feed" : "round_summary");
        if (rating != null) {
            params.putInt("rating", rating.ordinal() - 1);
        }
        if (userClose != null) {
            params.putBoolean("user_close", userClose);
        }
        logEvent2("click_reviews", params);
    }

    public static void trackOpenDmHomepage() {
        Bundle params = new Bundle();
        params.putString("source", "homepage_dm_icon");
        logEvent2("open_dm_homepage", params);
    }

    public static void trackViewTrackedShots(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("view_tracked_shots", params);
    }

    public static void trackStartNewAssessmentClick(ClickStartNewAssessmentSource source) {
        // A null or None source logs nothing.
        if (source != null && source != ClickStartNewAssessmentSource.None) {
            Bundle params = new Bundle();
            params.putString("context", source.name);
            params.putBoolean("has_scrolled_in_intro",
                    source == ClickStartNewAssessmentSource.IntroPageSmallScreen_Scrolled);
            logEvent2("click_start_new_assessment", params);
        }
    }

    public static void trackEnterPastRound(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        logEvent2("enter_past_round", params);
    }

    public static void trackScrollActionInFeed(int postCount, String context) {
        // Zero or negative counts log nothing.
        if (postCount > 0) {
            Bundle params = new Bundle();
            params.putInt("number_of_post_scroll_through", postCount);
            params.putString("context", context);
            logEvent2("scroll_action_in_feed", params);
        }
    }

    public static void trackEnterPastRoundClick(boolean save, boolean isCourseEdited, boolean isTeeEdited,
            boolean isRoundTypeEdited, boolean isScoreEdited, boolean isDateEdited) {
        // save picks click_save over close as the action.
        Bundle params = new Bundle();
        params.putString("action", save ? "click_save" : "close");
        params.putBoolean("is_course_edited", isCourseEdited);
        params.putBoolean("is_tee_edited", isTeeEdited);
        params.putBoolean("is_round_type_edited", isRoundTypeEdited);
        params.putBoolean("is_score_edited", isScoreEdited);
        params.putBoolean("is_date_edited", isDateEdited);
        logEvent2("clicks_in_enter_past_round", params);
    }

    public static void trackAppOpenFromEmail(String campaign, String button) {
        Bundle params = new Bundle();
        params.putString("campaign", campaign);
        params.putString("button", button);
        logEvent2("app_open_from_email", params);
    }

    /**
     * Sources for the download-video button; None logs nothing.
     */
    public enum ClickDownloadVideoSource {
        None("none"),
        PracticeHomePage("practice_home_page"),
        SwingLibraryItem("swing_library_item"),
        SwingLibraryFullScreen("swing_library_full_screen");

        private String name;

        ClickDownloadVideoSource(String name) {
            this.name = name;
        }
    }

    /**
     * Contexts for include_round_to_handicap, held in includeRoundHdcpContext until changed.
     */
    public enum IncludeRoundHdcpContext {
        NONE(""),
        Round_History("round_history"),
        During_Play("during_play"),
        During_Import_Round("during_import_round");

        String displayText;

        IncludeRoundHdcpContext(String displayText) {
            this.displayText = displayText;
        }
    }

    /**
     * Sources for friend requests; none makes trackSendFriendRequest log nothing.
     */
    public enum FriendRecommendSource {
        none("none"),
        onboarding_golfer_recommendation("onboarding_golfer_recommendation"),
        tipcard_golfer_recommendation("tipcard_golfer_recommendation"),
        feed_golfer_recommendation("feed_golfer_recommendation"),
        feed_friend_of_friend("feed_friend_of_friend"),
        profile_main("profile_main"),
        profile_golfer_recommendation("profile_golfer_recommendation"),
        profile_friends_of_friend("profile_friends_of_friend"),
        leaderboard_golfer_recommendation("leaderboard_golfer_recommendation"),
        add_friends_recommendation("add_friends_recommendation"),
        add_friends_contacts_single("add_friends_contacts_single"),
        add_friends_contacts_all("add_friends_contacts_all"),
        auto_select_friends("auto_select_friends"),
        scan_qr_code("scan_qr_code"),
        golfer_you_may_know("golfer_you_may_know"),
        add_more_friends("add_more_friends"),
        friend_search("friend_search");

        private String source;

        FriendRecommendSource(String source) {
            this.source = source;
        }
    }

    /**
     * Labels for where a course was recommended; source is the label text.
     */
    public enum CourseRecommendSource {
        tee_time_nearby("tee_time_nearby"),
        tee_time_deals("tee_time_deals"),
        tee_time_premium_deals("tee_time_premium_deals"),
        course_tab("course_tab"),
        course_map("course_map"),
        course_list_page("course_lists_page"),
        marketplace_teetime("marketplace_teetime"),
        course_search("course_search"),
        course_rec_top("course_rec_top"),
        course_rec_list("course_rec_list"),
        course_rec_in_feed("course_rec_in_feed"),
        start_round_play_tab("start_round_play_tab"),
        start_tournament("start_tournament"),
        course_feed("course_feed"),
        course_followed("course_followed"),
        context_teetime_redeem("context_teetime_redeem"),
        feed_hyper_link("feed_hyper_link"),
        deep_link("deep_link"),
        profile("deep_link");

        public String source;

        CourseRecommendSource(String source) {
            this.source = source;
        }
    }

    // region events named by their callers

    /** Index of the home tab the user is on, sent as the source of tab-bound events. */
    public static int currentTab = 0;

    /** Extra detail of the current premium source (for example the tool that led to it). */
    public static String premiumSourceDetail = "";

    /** The tee time screens from which a subscription can start. */
    public enum TeeTimeSubscribeScreen {
        PaymentPage("payment_page"),
        ConfirmOrderPage("confirm_order_page");

        public final String source;

        TeeTimeSubscribeScreen(String source) {
            this.source = source;
        }
    }

    /**
     * Builds a one-parameter event; most of the short loggers below go through it.
     */
    private static void logWithString(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent2(event, params);
    }

    /**
     * Adds local_round_id only when the context has a round. is_course_preview_mode is true for a
     * null context or a null round.
     */
    private static void putScoringContext(Bundle params, ScoringContext scoringContext) {
        if (scoringContext != null && scoringContext.round != null) {
            params.putString("local_round_id", scoringContext.round.getLocalId().getId());
        }
        params.putBoolean("is_course_preview_mode", scoringContext == null || scoringContext.round == null);
    }

    public static void logAddFriends(FriendRecommendSource source, String recommendReason, int count) {
        // Same as trackSendFriendRequest, so a none source logs nothing.
        trackSendFriendRequest(source, recommendReason, count);
    }

    public static void trackFriendRequestsSent(FriendRecommendSource source, String recommendReason, int count) {
        trackSendFriendRequest(source, recommendReason, count);
    }

    public static void logAddShot(int holeNumber, boolean isPutt) {
        // Same fields as trackAddSmartTrackingShot, under the add_shot name.
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putBoolean("is_putt", isPutt);
        logEvent2("add_shot", params);
    }

    public static void logChatOpened(String source, boolean hasUnread) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putBoolean("has_unread", hasUnread);
        logEvent2("open_chat", params);
    }

    public static void logClick(String action) {
        logWithString("click", "action", action);
    }

    public static void logClubRecClicked(ScoringContext scoringContext, String type, int holeNumber, int difference) {
        Bundle params = new Bundle();
        putScoringContext(params, scoringContext);
        params.putString("type", type);
        params.putInt("hole_number", holeNumber);
        params.putInt("difference", difference);
        logEvent2("click_club_recommendation", params);
    }

    public static void logCoursePreview(String source) {
        logWithString("open_course_preview", "source", source);
    }

    public static void logDeleteGroup(String source) {
        logWithString("delete_group", "source", source);
    }

    public static void logDeleteShot() {
        logDeleteShot(false);
    }

    public static void logDeleteShot(boolean isTracking) {
        // Sends delete_shot with is_tracking, while trackDeleteShot sends the same event name with
        // is_temporary.
        Bundle params = new Bundle();
        params.putBoolean("is_tracking", isTracking);
        logEvent2("delete_shot", params);
    }

    public static void logFeatureUsage(String feature, boolean used) {
        Bundle params = new Bundle();
        params.putString("feature", feature);
        params.putBoolean("used", used);
        logEvent2("feature_usage", params);
    }

    public static void logFeatureView(String feature, String type) {
        Bundle params = new Bundle();
        params.putString("feature", feature);
        params.putString("type", type);
        logEvent2("view_feature", params);
    }

    public static void logFeedbackEntrance(String source) {
        logWithString("open_feedback", "source", source);
    }

    public static void logFinishRound(String source, ScoringContext scoringContext) {
        // Uses putScoringContext instead of trackFinishRound's fields. Both send finish_round,
        // which also reaches AppsFlyer.
        Bundle params = new Bundle();
        params.putString("source", source);
        putScoringContext(params, scoringContext);
        logEvent2("finish_round", params);
    }

    public static void logFormatInfo(String format) {
        logWithString("view_format_info", "format", format);
    }

    public static void logGreenHeatMapToggled(boolean on, boolean hasData) {
        Bundle params = new Bundle();
        params.putBoolean("is_on", on);
        params.putBoolean("has_data", hasData);
        logEvent2("toggle_green_heat_map", params);
    }

    /** A hole's map was shown while scoring; params from MapViewUtil.getHoleEventParams. */
    public static void logHoleViewed(Bundle params) {
        // The caller's Bundle is enriched by logEvent2 on another thread, so it must not be
        // reused.
        logEvent2("view_hole", params);
    }

    /** The target marker was dropped; distances in meters, distanceArcs when dragged in the arcs mode. */
    public static void logTargetDragged(double playerToTee, double targetToTee, double targetToGreen,
            double dragDistance, boolean distanceArcs) {
        // Distances are sent raw as doubles, unlike trackMovingTarget, which buckets them.
        Bundle params = new Bundle();
        params.putDouble("player_to_tee", playerToTee);
        params.putDouble("target_to_tee", targetToTee);
        params.putDouble("target_to_green", targetToGreen);
        params.putDouble("drag_distance", dragDistance);
        params.putBoolean("distance_arcs", distanceArcs);
        logEvent2("drag_target", params);
    }

    public static void logHoleChange(ScoringContext scoringContext, String action, int fromHoleIndex, int toHoleIndex) {
        // Hole indices are sent as indices; trackHoleSwitching converts them to hole numbers
        // instead.
        Bundle params = new Bundle();
        putScoringContext(params, scoringContext);
        params.putString("action", action);
        params.putInt("from_hole_idx", fromHoleIndex);
        params.putInt("to_hole_idx", toHoleIndex);
        logEvent2("change_hole", params);
    }

    public static void trackHoleChange(ScoringContext scoringContext, String action, int fromHoleIndex, int toHoleIndex) {
        // Same as logHoleChange.
        logHoleChange(scoringContext, action, fromHoleIndex, toHoleIndex);
    }

    public static void trackHoleSwitchingWithSource(ScoringContext scoringContext, String action, String source,
            int fromHoleIndex, int toHoleIndex) {
        // Same change_hole event as logHoleChange, with an explicit source added.
        Bundle params = new Bundle();
        putScoringContext(params, scoringContext);
        params.putString("action", action);
        params.putString("source", source);
        params.putInt("from_hole_idx", fromHoleIndex);
        params.putInt("to_hole_idx", toHoleIndex);
        logEvent2("change_hole", params);
    }

    public static void logImportPastRound(String source) {
        logWithString("import_past_round", "source", source);
    }

    public static void logJoinConflictAction(String action) {
        logWithString("join_conflict_action", "action", action);
    }

    public static void logJoinConflictShown() {
        logEvent2("view_join_conflict", new Bundle());
    }

    public static void logPlayHoleTypeSelected(String type) {
        logWithString("select_play_hole_type", "type", type);
    }

    public static void logSortTypeSelected(String type) {
        logWithString("select_sort_type", "type", type);
    }

    public static void logReferralEntry(String source) {
        logWithString("open_referral", "source", source);
    }

    public static void logRenameGroup(String source) {
        logWithString("rename_group", "source", source);
    }

    public static void logRobotReply(String videoTitle, String text) {
        Bundle params = new Bundle();
        params.putString("video_title", videoTitle);
        params.putString("text", text);
        logEvent2("robot_reply", params);
    }

    public static void logRuleEdit() {
        logEvent2("edit_rule", new Bundle());
    }

    public static void logSelectPlayersConfirm(int count) {
        Bundle params = new Bundle();
        params.putInt("count", count);
        logEvent2("confirm_select_players", params);
    }

    public static void logSelectPlayersShown() {
        logEvent2("view_select_players", new Bundle());
    }

    public static void logShareLink() {
        logShareLink("");
    }

    public static void logShareLink(String source) {
        logWithString("share_link", "source", source);
    }

    public static void trackShareLink(String source) {
        logShareLink(source);
    }

    public static void logShotDetailOpened(String source) {
        logWithString("open_shot_detail", "source", source);
    }

    public static void logShotDetailShown() {
        logEvent2("view_shot_detail", new Bundle());
    }

    public static void logStrokeDetailShown(String source) {
        logWithString("view_stroke_detail", "source", source);
    }

    public static void logShotLocationsConfirmed(String source) {
        logWithString("confirm_shot_locations", "source", source);
    }

    public static void logSmartTrackingStrokeSaved(String lie, int penalties, String club, Boolean includeInTrueDistance,
            double distanceToHoleInMeters, boolean transparentMode) {
        // The same fields as trackConfirmClub under a different event name. A null
        // includeInTrueDistance leaves that key out.
        Bundle params = new Bundle();
        params.putString("lie", lie);
        params.putInt("penalties", penalties);
        params.putString("club", club);
        if (includeInTrueDistance != null) {
            params.putBoolean("include_in_true_distance", includeInTrueDistance);
        }
        params.putDouble("distance_to_hole", distanceToHoleInMeters);
        params.putBoolean("is_transparent_mode", transparentMode);
        logEvent2("save_smart_tracking_stroke", params);
    }

    public static void trackConfirmClub(String lie, int penalties, String club, Boolean includeInTrueDistance,
            double distanceToHoleInMeters, boolean transparentMode) {
        // The same fields as logSmartTrackingStrokeSaved, sent as confirm_club.
        Bundle params = new Bundle();
        params.putString("lie", lie);
        params.putInt("penalties", penalties);
        params.putString("club", club);
        if (includeInTrueDistance != null) {
            params.putBoolean("include_in_true_distance", includeInTrueDistance);
        }
        params.putDouble("distance_to_hole", distanceToHoleInMeters);
        params.putBoolean("is_transparent_mode", transparentMode);
        logEvent2("confirm_club", params);
    }

    public static void trackShotStats(String lie, int penalties, String club) {
        // Lie, penalties and club only, without distance or modes.
        Bundle params = new Bundle();
        params.putString("lie", lie);
        params.putInt("penalties", penalties);
        params.putString("club", club);
        logEvent2("save_shot_stats", params);
    }

    public static void logStrokeDeleted(int holeNumber, boolean isPutt) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putBoolean("is_putt", isPutt);
        logEvent2("delete_stroke", params);
    }

    public static void logStrokeGainedZoom() {
        logEvent2("zoom_strokes_gained", new Bundle());
    }

    public static void logTournamentOpen(boolean withActions) {
        Bundle params = new Bundle();
        params.putBoolean("with_actions", withActions);
        logEvent2("open_tournament", params);
    }

    public static void logTrackShot(boolean isEdit, boolean saved) {
        Bundle params = new Bundle();
        params.putBoolean("is_edit", isEdit);
        params.putBoolean("is_saved", saved);
        logEvent2("track_shot", params);
    }

    public static void logVideoPlay(String title, String category, String category1, String category2) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("category", category);
        params.putString("category_1", category1);
        params.putString("category_2", category2);
        logEvent2("play_video", params);
    }

    public static void recordTournamentResponse(boolean accepted) {
        Bundle params = new Bundle();
        params.putBoolean("accepted", accepted);
        logEvent2("respond_tournament_invitation", params);
    }

    public static void setMoEngageUser(Context context, NameCard nameCard) {
        // Runs the full identifyUser for a non-null name card, which covers MoEngage along with
        // the other services.
        if (nameCard != null) {
            identifyUser(nameCard);
        }
    }

    public static void trackAddRoundPlayerPanelView(String source) {
        logWithString("view_add_round_player_panel", "source", source);
    }

    public static void trackAdvancedStatsChartView(StatsType type) {
        trackViewAdvancedStatsChart(type);
    }

    public static void trackAiCoachFeedClick() {
        logEvent2("click_ai_coach_feed", new Bundle());
    }

    public static void trackAiCoachFeedClickSource(String source) {
        logWithString("open_ai_coach", "source", source);
    }

    public static void trackBeforeTutorial(int holeNumber, String action) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        params.putString("action", action);
        logEvent2("smart_tracking_tutorial", params);
    }

    public static void trackComparisonGroupChange(String source) {
        logWithString("change_comparison_group", "source", source);
    }

    public static void trackConfirmScheduleSettings() {
        logEvent2("confirm_schedule_settings", new Bundle());
    }

    public static void trackCourseReviewFilter(String filter) {
        logWithString("filter_course_reviews", "filter", filter);
    }

    public static void trackCreateLeagueEntry(String source) {
        logWithString("open_create_league", "source", source);
    }

    public static void trackCreateScheduledRoundClick(String source) {
        logWithString("click_create_scheduled_round", "source", source);
    }

    public static void trackDeleteTapped() {
        logEvent2("tap_delete_stroke", new Bundle());
    }

    public static void trackDistanceArcPanelToggle(String panel) {
        logWithString("toggle_distance_arc_panel", "panel", panel);
    }

    public static void trackDistanceMoved(String type, int holeNumber, int strokeNumber, boolean onGreen) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putInt("hole_number", holeNumber);
        params.putInt("stroke_number", strokeNumber);
        params.putBoolean("is_on_green", onGreen);
        logEvent2("move_distance", params);
    }

    public static void trackDragMapReposition(String target) {
        logWithString("drag_map_reposition", "target", target);
    }

    public static void trackGuideShown(String guide) {
        logWithString("view_guide", "guide", guide);
    }

    public static void trackHandicapSupportClick() {
        logEvent2("click_handicap_support", new Bundle());
    }

    public static void trackHoleDetailsToggle(int holeIndex, boolean expanded) {
        Bundle params = new Bundle();
        params.putInt("hole_idx", holeIndex);
        params.putBoolean("is_expanded", expanded);
        logEvent2("toggle_hole_details", params);
    }

    public static void trackHoleInsightsEntry(String source) {
        logWithString("open_hole_insights", "source", source);
    }

    public static void trackOpenHoleInsight(String source) {
        trackHoleInsightsEntry(source);
    }

    public static void trackIncludeRoundHandicap(boolean include) {
        Bundle params = new Bundle();
        params.putBoolean("include", include);
        logEvent2("include_round_in_handicap", params);
    }

    public static void trackLocationPanelClick() {
        logEvent2("click_location_panel", new Bundle());
    }

    public static void trackLocationPanelInGps() {
        logEvent2("view_location_panel", new Bundle());
    }

    public static void trackManualHandicapToggle(boolean manual) {
        Bundle params = new Bundle();
        params.putBoolean("is_manual", manual);
        logEvent2("toggle_manual_handicap", params);
    }

    public static void trackOngoingRoundClick(String action) {
        logWithString("click_ongoing_round", "action", action);
    }

    public static void trackOpenLeaguePage(String source) {
        logWithString("open_league_page", "source", source);
    }

    public static void trackOpenProblemReporting(String source) {
        logWithString("open_problem_reporting", "source", source);
    }

    public static void trackOpenStrokesGained() {
        logEvent2("open_strokes_gained", new Bundle());
    }

    public static void trackOpenTournamentIntro(String role, String title) {
        Bundle params = new Bundle();
        params.putString("role", role);
        params.putString("title", title);
        logEvent2("open_tournament_intro", params);
    }

    public static void trackPageView(String page) {
        logWithString("view_page", "page", page);
    }

    public static void trackPayoutClick() {
        logEvent2("click_payout", new Bundle());
    }

    public static void trackPlayerEvent(PlayerId playerId, String action) {
        // A null player id is sent as an empty string.
        Bundle params = new Bundle();
        params.putString("player_id", playerId == null ? "" : String.valueOf(playerId.getId()));
        params.putString("action", action);
        logEvent2("local_player_action", params);
    }

    public static void trackPremiumIntroShown(boolean hasProduct) {
        Bundle params = new Bundle();
        params.putBoolean("has_product", hasProduct);
        logEvent2("view_premium_intro", params);
    }

    /** Remembers where the way to the premium screen started. */
    public static void trackPremiumSource(PremiumSource source) {
        setPremiumSource(source);
    }

    public static void trackPuttCountSaved(boolean fromGreen, int count) {
        Bundle params = new Bundle();
        params.putBoolean("from_green", fromGreen);
        params.putInt("count", count);
        logEvent2("save_putt_count", params);
    }

    public static void trackReport(String type, String reason) {
        Bundle params = new Bundle();
        params.putString("type", type);
        params.putString("reason", reason);
        logEvent2("report", params);
    }

    public static void trackRoundNoteSaved(int holeNumber) {
        Bundle params = new Bundle();
        params.putInt("hole_number", holeNumber);
        logEvent2("save_round_note", params);
    }

    public static void trackRoundScheduleAddPlayerClick(String action) {
        logWithString("click_round_schedule_add_player", "action", action);
    }

    public static void trackScoreUpdate(String holeKey, int strokeCount) {
        Bundle params = new Bundle();
        params.putString("hole", holeKey);
        params.putInt("stroke_count", strokeCount);
        logEvent2("update_score", params);
    }

    public static void trackScrollInFeed(int scrolledItems, String feedName) {
        Bundle params = new Bundle();
        params.putInt("scrolled_items", scrolledItems);
        params.putString("feed", feedName);
        logEvent2("scroll_feed", params);
    }

    public static void trackScrollTrendPanel() {
        logEvent2("scroll_trend_panel", new Bundle());
    }

    public static void trackShareOption(String option) {
        logWithString("click_share_option", "option", option);
    }

    public static void trackStandType(SwingDetectionResult.StandType standType, boolean changed) {
        // A null stand type is sent as an empty string.
        Bundle params = new Bundle();
        params.putString("stand_type", standType == null ? "" : standType.name());
        params.putBoolean("is_changed", changed);
        logEvent2("select_stand_type", params);
    }

    public static void trackStartRound(String source) {
        logWithString("start_round", "source", source);
    }

    public static void trackStatsClick(String stats, String source) {
        Bundle params = new Bundle();
        params.putString("stats", stats);
        params.putString("source", source);
        logEvent2("click_stats", params);
    }

    public static void trackStatsFilterChange(String filter, String value, Object statType) {
        // statType goes through String.valueOf, so any object's toString, or the text null, is
        // sent.
        Bundle params = new Bundle();
        params.putString("filter", filter);
        params.putString("value", value);
        params.putString("stat_type", String.valueOf(statType));
        logEvent2("change_stats_filter", params);
    }

    public static void trackSwitchCameraFacing(boolean front) {
        Bundle params = new Bundle();
        params.putBoolean("is_front", front);
        logEvent2("switch_camera_facing", params);
    }

    public static void trackToolClick(int holeIndex, ScoringTool tool, ScoringContext scoringContext, boolean fromMap) {
        // A null tool gives an empty tool name.
        Bundle params = new Bundle();
        params.putInt("hole_idx", holeIndex);
        params.putString("tool", tool == null ? "" : tool.name());
        params.putBoolean("from_map", fromMap);
        putScoringContext(params, scoringContext);
        logEvent2("click_tool", params);
    }

    public static void trackToolEvent(int holeIndex, String tool, boolean isPremium, boolean isOn, String clubId,
            String courseId, String view, String page, String action) {
        Bundle params = new Bundle();
        params.putInt("hole_idx", holeIndex);
        params.putString("tool", tool);
        params.putBoolean("is_premium", isPremium);
        params.putBoolean("is_on", isOn);
        params.putString("club_id", clubId);
        params.putString("course_id", courseId);
        params.putString("view", view);
        params.putString("page", page);
        params.putString("action", action);
        logEvent2("tool_event", params);
    }

    public static void trackVideoIntroEntry(String source) {
        logWithString("open_video_intro", "source", source);
    }

    public static void trackViewInviteTournamentPlayer() {
        logEvent2("view_invite_tournament_player", new Bundle());
    }

    public static void trackViewScorecard(boolean isLandscape, String tab, LocalRoundId roundId) {
        trackOpenScorecard(isLandscape, tab, roundId);
    }

    public static void trackZoomToHole() {
        logEvent2("zoom_to_hole", new Bundle());
    }

    /** A round card tapped; one shared in a feed message is logged as opening that round. */
    public static void logRoundCardClick(Message message) {
        // A feed message with a round brief logs open_shared_round and click_feed_post; anything
        // else logs click_round_card alone.
        if (message != null && message.getTopic() != null && message.getTopic().getRoundBrief() != null) {
            trackOpenSharedRound(message);
        } else {
            logEvent2("click_round_card", new Bundle());
        }
    }

    /** A photo of a round card tapped; one in a feed message is logged as opening that photo. */
    public static void logRoundMediaClick(Message message) {
        if (message != null) {
            // A non-null message logs open_photo and click_feed_post, so addMessageProperties must
            // be able to read it.
            trackOpenPhotoEvent(message);
        } else {
            logEvent2("click_round_media", new Bundle());
        }
    }

    public static void logShotMapOpen(String source) {
        logWithString("open_shot_map", "source", source);
    }

    public static void logLeague2Open(String source) {
        logWithString("open_league", "source", source);
    }

    public static void logViewCourseClick() {
        logEvent2("click_view_course", new Bundle());
    }

    public static void logHandicapLabelClick() {
        logEvent2("click_handicap_label", new Bundle());
    }

    // endregion

    // region events other screens log

    /** Where the user chose to share to. */
    public static void logShareTarget(String target) {
        logWithString("share_target", "target", target);
    }

    public static void logCourseMapMissing() {
        logEvent2("course_map_missing", new Bundle());
    }

    public static void logAutoZoomClicked() {
        logEvent2("click_auto_zoom", new Bundle());
    }

    public static void logDistanceArcsOpened(String context) {
        trackUseDistanceArcs(context);
    }

    public static void recordRoundPlayers(List<PlayerId> playerIds, boolean isAccepted) {
        trackRoundPlayerResponse(playerIds, isAccepted);
    }

    public static void logSelected(String page, String item) {
        Bundle params = new Bundle();
        params.putString("page", page);
        params.putString("item", item);
        logEvent2("select", params);
    }

    public static void logPageView(String page) {
        trackPageView(page);
    }

    public static void logBackPressed() {
        logEvent2("click_back", new Bundle());
    }

    /** An invitation sent by e-mail; the ids are null when unknown. */
    public static void trackInvitation(String playerId, String email, String source) {
        Bundle params = new Bundle();
        params.putString("player_id", playerId);
        // by_email is true for a non-empty email; the address itself is not sent.
        params.putBoolean("by_email", !TextUtils.isEmpty(email));
        params.putString("source", source);
        logEvent2("send_invitation", params);
    }

    public static void logInvitationSent(String playerId, String email, String source) {
        trackInvitation(playerId, email, source);
    }

    public static void trackQrCodeClick(String qrCodeType, String context) {
        trackShowQrCode(qrCodeType, context);
    }

    /** A signed-in user: identified, then the sign-up or login logged. */
    public static void trackLogin(NameCard nameCard, boolean isSignUp, boolean isFacebookLogin) {
        // identifyUser runs first on this thread, so user properties are set before the event is
        // queued. A Facebook login reports facebook and any other reports email. sign_up reaches
        // AppsFlyer; login does not.
        identifyUser(nameCard);
        Bundle params = new Bundle();
        params.putString("method", isFacebookLogin ? "facebook" : "email");
        logEvent2(isSignUp ? "sign_up" : "login", params);
    }

    public static void logSetting(Setting setting) {
        setCountryProperty(setting);
    }

    public static void trackApiException(String requestType, String reasonCode, String exceptionMessage, String message) {
        trackViewApiException(requestType, reasonCode, exceptionMessage, message);
    }

    public static void trackRenameDmGroup() {
        trackRenameDmGroupName();
    }

    public static void logPaymentConfirm(com.selvoza.golf.common.bean.domain.payment.PaymentOrderId orderId) {
        // A null order id sends a null value, which the converters skip.
        logWithString("confirm_payment", "order_id", orderId == null ? null : orderId.getId());
    }

    public static void trackRoundMediaSaved() {
        logEvent2("save_round_media", new Bundle());
    }

    public static void trackShotDetail(String source) {
        logShotDetailOpened(source);
    }

    public static void trackOpenShotStats(String source) {
        trackOpenShotStatsPage(source);
    }

    public static void logLeagueDetailOpened(String source) {
        trackOpenLeagueDetailPage(source);
    }

    public static void logPremiumSource(PremiumSource source) {
        setPremiumSource(source);
    }

    // endregion

    /** The events also sent to AppsFlyer: sign-up, sign-in, a finished round and a finished purchase. */
    static final class TrackedEventNames {

        /**
         * Fixed set checked by logEvent2 before each AppsFlyer call; names not in it never reach
         * AppsFlyer.
         */
        private static final Set<String> EVENT_NAMES = new HashSet<>(Arrays.asList(
                "sign_up", "sign_in", "finish_round", "finish_iap"));

        private TrackedEventNames() {
        }

        /**
         * Returns the set itself rather than a copy.
         */
        static Set<String> getEventNames() {
            return EVENT_NAMES;
        }
    }
}
