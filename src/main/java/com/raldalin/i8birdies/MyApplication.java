/*
 * Process-wide application object that starts up in two phases. onCreate sets up crash reporting,
 * the static instance and the locale, and in the main process only also networking, managers,
 * image size limits, notification channels, location and feature flags. It then hands the rest to
 * initNonEssential on an I/O executor, and the timings of both phases are sent as a debug event
 * when the second phase ends. It also gets foreground and background callbacks from
 * ActivityTracker, and owns logout, which finishes activities at once and clears managers,
 * vendors, push work and scoring caches after a short delay.
 */
package com.raldalin.i8birdies;

import app.golf.localization.AppLocale;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.lifecycle.ActivityTracker;

import app.nearest.NearestClubManager;

import app.resources.AppGlobals;
import app.resources.CrashDefender;
import app.resources.ServerConfig;
import app.resources.UiHelpersKt;

import app.util.AppUtils;
import app.util.ThreadUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.loader.ImageLoader;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.image.ImageMeta;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.RedHintManager;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.login.vendor.VendorAccountLinker;
import com.raldalin.i8birdies.manager.AppManagers;
import com.raldalin.i8birdies.manager.CrashLogManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.GooglePlayBilling;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.push.PushServiceImpl;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.scoring.score.HandicapRangesKt;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil;
import com.raldalin.i8birdies.setting.DeleteUserSuccessActivity;
import com.raldalin.i8birdies.util.NotificationUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.StatsigUtil;

import app.event.EventBus2;

import push.PushWorkScheduler;

import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

@SuppressWarnings({"FieldCanBeLocal"})
public class MyApplication extends Application implements ActivityTracker.ForegroundListener, Configuration.Provider {
    private static final String TAG = "MyApplication";

    // Assigned in onCreate after Firebase setup, so it is null before then; getInstance and
    // getContext both return it.
    public static MyApplication instance = null;

    // Set while a logout is in progress and cleared only by the delayed cleanup, so repeated
    // logout calls in that window do nothing.
    private volatile boolean loggingOut = false;

    // Duration of the synchronous part of onCreate in milliseconds, not a timestamp;
    // initNonEssential reads it later.
    private long startTime = 0L;
    private long nonEssentialTime = 0L;

    public static MyApplication getInstance() {
        return instance;
    }

    /** The application, as a context for resources. */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This local hides the field of the same name: it holds the start timestamp, and the field
        // gets the elapsed time further down.
        long startTime = System.currentTimeMillis();

        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        boolean crashedLastTime = FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution();
        if (crashedLastTime) {
            JkLog.logInfo(TAG, "FirebaseCrashlytics: didCrashOnPreviousExecution");
        }

        instance = this;
        ProcessUtils.setApplication(this);
        ProcessUtils.setInitialized(ServerConfig.isDebugBuild);
        AppLocale.INSTANCE.init(this);
        // Secondary processes stop here, after the instance, process utilities and locale are set,
        // so none of the later services start in them.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // A device build starts WorkManager from the provider its merged manifest gets from the library; with no
        // such provider here, it is started from this application's configuration before the push worker uses it.
        WorkManager.getInstance(this);
        PushWorkScheduler.registerPushListener(new PushServiceImpl());
        AppGlobals.initialize(this, Platform.ANDROID, ServerConfig.isDebugBuild, ServerConfig.environment,
                ServerConfig.apiServerUrl, ServerConfig.apiServerUrl.serverUrl);
        ApiManager.init(this);
        CrashLogManager.instance.init(this);

        ActivityTracker.setListener(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Devices at or below xhigh density (320 dpi) use the smaller 640x960 area as the pixel
        // cap, while a 480 dpi screen, for example, gets the 720x1280 area. The same number caps
        // both decoded bitmap pixels and image loader bytes.
        boolean lowQuality = metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH;
        int maxPixels = lowQuality ? ImageMeta.SizeType._640x960.getMaxArea() : ImageMeta.SizeType._720x1280.getMaxArea();
        BitmapUtil.setMaxPixelCount(maxPixels);
        ImageLoader.BitmapCallback.setMaxBytes(maxPixels);

        AppManagers.initManagers(this);
        // touch the singletons so they are created during startup
        IabManager.instance.getClass();
        RedHintManager.INSTANCE.getClass();
        NearestClubManager.INSTANCE.getClass();
        AppEventReceiver.instance.getClass();

        NotificationUtil.createNotificationChannels();

        LocationService.initLocation();
        StatsigUtil.initStatsig(this);

        this.startTime = System.currentTimeMillis() - startTime;
        JkLog.logInfo(TAG, "onCreate: " + this.startTime + "ms");

        // Runs off the main thread; the startTime field is written just before this, so
        // initNonEssential reads the finished value.
        AppUtils.ioExecutor.execute(this::initNonEssential);

        CrashDefender.applyCrashDefender();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default WorkManager configuration, used when WorkManager.getInstance starts it from this
        // provider.
        return new Configuration.Builder().build();
    }

    private void initNonEssential() {
        long start = System.currentTimeMillis();

        AppManagers.preloadManagers(this);
        StatisticsUtil.initSdks(this);
        GooglePlayBilling.getOrCreate(this);
        if (ServerConfig.isDebugBuild) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        // Push listener registration and the Crashlytics user id need a logged-in user, so they
        // are skipped otherwise and not retried here.
        if (UserManager.instance.isLoggedIn()) {
            UiHelpersKt.registerPushListener();
            FirebaseCrashlytics.getInstance().setUserId(UserManager.instance.getUserId().getId());
        }

        nonEssentialTime = System.currentTimeMillis() - start;
        JkLog.logInfo(TAG, "initNonEssential: " + nonEssentialTime + "ms");
        // Example: a 350 ms onCreate and a 120 ms second phase send time_1=350 and time_2=120
        // under start_time.
        Map<String, String> infos = Maps.newHashMap();
        infos.put("time_1", String.valueOf(startTime));
        infos.put("time_2", String.valueOf(nonEssentialTime));
        StatisticsUtil.trackDebugEvent("start_time", infos);

        // A null or empty task log sends no init_task event.
        String taskLog = UploadManager.instance.getTaskNameLog();
        if (!Strings.isNullOrEmpty(taskLog)) {
            Map<String, String> params = Maps.newHashMap();
            params.put("task_info", taskLog);
            StatisticsUtil.trackDebugEvent("init_task", params);
        }
    }

    /** Opens the round (e.g. the current round of a tournament) in scoring. */
    public void openRound(com.raldalin.i8birdies.activity.BaseActivity activity,
            com.selvoza.golf.common.bean.domain.round.LocalRoundId localRoundId) {
        com.raldalin.i8birdies.round.RoundUtil.openRound(activity, localRoundId);
    }

    public void logoutWithHint() {
        logout(true);
    }

    public void logoutSilently() {
        logout(false);
    }

    // synchronized together with the flag makes a second caller return at once while the first
    // logout's delayed cleanup is still pending.
    private synchronized void logout(boolean showHint) {
        if (loggingOut) {
            return;
        }
        loggingOut = true;
        // The activity list is taken before the guide screen starts, and the filter below also
        // spares the guide and the delete-success screen, so the user is left on one of them.
        List<Activity> activities = ActivityTracker.findActivities(Activity.class);
        Guide2Activity.start(MyApplication.this, showHint);
        Stream.of(activities).forEach(activity -> {
            // finish everything except the guide and the delete-success screen
            if (!(activity instanceof Guide2Activity) && !(activity instanceof DeleteUserSuccessActivity)) {
                activity.finish();
            }
        });
        RoundUtil.reset();

        // The cleanup runs 200 ms later through ThreadUtils.postDelayed, after the activities have
        // been told to finish; loggingOut is reset only at its end, which allows logout again.
        ThreadUtils.postDelayed(() -> {
            final Bundle bundle = new Bundle();
            bundle.putString("EVENT_BUNDLE_FINISH_REASON", "FINISH_REASON_LOGOUT");
            bundle.putBoolean("EVENT_BUNDLE_LOGOUT_SHOW_HINT", showHint);
            StatisticsUtil.clearUserSession();

            AppManagers.clearAllManagers();
            VendorAccountLinker.signOutAllVendors();
            PushWorkScheduler.getInstance().stopWorker();

            clearScoringCaches();

            loggingOut = false;
        }, 200);
    }

    private void clearScoringCaches() {
        ScoringToolPanelUtil.resetPinnedCache();
        HandicapRangesKt.getRoundHandicaps().clear();
    }

    // foreground
    @Override
    public void onForeground(Activity activity) {
        JkLog.logInfo(TAG, "onForeground: " + activity.getClass().getSimpleName());

        // Logging happens in every process; push work, network timing, the foreground event and
        // the location request happen only in the main one.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        if (UserManager.instance.isLoggedIn()) {
            // The push worker starts only for a logged-in user, matching logout, which stops it.
            PushWorkScheduler.getInstance().startWorker();
        }
        StatisticsUtil.noOp();
        // Treats coming to the foreground like a network change by resetting the time that the
        // network receiver also updates.
        NetworkReceiver.lastNetworkChangeTime = System.currentTimeMillis();

        EventBus2.RoundEventBusRegistry.postEvent("EVENT_APP_FOREGROUND");

        LocationService.requestLastLocation();
    }

    // background
    @Override
    public void onBackground(Activity activity) {
        JkLog.logInfo(TAG, "onBackground: " + activity.getClass().getSimpleName());

        // Only a BaseActivity is tracked. Tracking happens in every
        // process, before the process check.
        if (UserManager.instance.isRegisteredWithinOneWeek() && activity instanceof BaseActivity) {
            StatisticsUtil.trackExitToBackground((BaseActivity) activity);
        }

        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // Analytics are flushed before the background event is posted.
        StatisticsUtil.flushAndSendAnalytics();

        EventBus2.RoundEventBusRegistry.postEvent("EVENT_APP_BACKGROUND");
    }
}
