/*
 * Forces a set of manager singletons into existence and later tears down the app's cached state.
 * initManagers and preloadManagers only read each class's INSTANCE field, which makes the JVM run
 * that class's static initialization the first time it happens; touching it again later costs
 * nothing. clearAllManagers walks many singletons, a few static helpers and several named
 * preference groups, calling each one's clearing or reset method one after another.
 */
package com.raldalin.i8birdies.manager;

import android.content.Context;

import com.selvoza.framework.util.SharedPreferencesManager;
import com.raldalin.i8birdies.activity.setting.LogActivity;
import com.raldalin.i8birdies.digitalcaddy.RoundContextManager;
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager;
import com.raldalin.i8birdies.leaderboard.LeaderboardManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager;
import com.raldalin.i8birdies.school.feedback.SchoolDataStore;
import com.raldalin.i8birdies.util.permission.PermissionUtils;

import app.elevation.DigitalCaddyHelper;
import search.SearchHistoryStore;

public class AppManagers {
    // Touches the singletons so that they are created early.
    public static void initManagers(Context context) {
        // Calling getClass() serves only to force the field read, which triggers initialization;
        // the unused local variables below do the same job.
        EntityCache.INSTANCE.getClass();
        ClubManager clubMng= ClubManager.INSTANCE;

        RoundManager roundMng = RoundManager.INSTANCE;

        FeedManager feedMng = FeedManager.INSTANCE;
        UserManager userMng = UserManager.INSTANCE;

        ConfigManager configMng = ConfigManager.INSTANCE;

        UploadManager uploadMng = UploadManager.INSTANCE;
        IabManager iabMng = IabManager.INSTANCE;

        LeagueManager.INSTANCE.getClass();
    }

    /**
     * Uses the same trick for a second group of managers; since class initialization happens once,
     * calling it after these managers already exist does nothing further.
     */
    public static void preloadManagers(Context context) {
        PlayerManager.INSTANCE.getClass();

        FollowingGroupManager.INSTANCE.getClass();
        RoundNoteManager.INSTANCE.getClass();
        ShotManager.INSTANCE.getClass();
        GameSettingManager.INSTANCE.getClass();
        MobileDataManager.INSTANCE.getClass();
        ChatManager.INSTANCE.getClass();
        RoundContextManager.INSTANCE.getClass();
    }

    public static void clearAllManagers() {
        ProfileClickManager.INSTANCE.clearProfileClicks();

        UploadManager.INSTANCE.clearAll();
        UserManager.INSTANCE.logout();
        // The reference is kept in a local because the same instance is asked again near the end
        // to drop its referral data.
        ConfigManager configMng = ConfigManager.INSTANCE;
        configMng.clearCache();
        FeedManager.INSTANCE.clearAll();
        GameSettingManager.INSTANCE.clearSettings();
        RoundManager.INSTANCE.clearAll();
        RoundNoteManager.INSTANCE.clear();
        ShotManager.INSTANCE.clearCache();
        ClubManager.INSTANCE.clearAll();
        FollowingGroupManager.INSTANCE.clear();
        PlayerManager.INSTANCE.clearAll();
        GivingStrokeManager.INSTANCE.clear();
        HonorManager.INSTANCE.clear();

        EntityCache.INSTANCE.clearAll();

        TournamentManager.INSTANCE.clear();
        LiveRoundManager.INSTANCE.clear();
        RoundUtil.clearAll();
        BagStickManager.INSTANCE.reset();
        // Here the global target is overwritten with null instead of being reset through a
        // dedicated clear method.
        UserTargetManager.INSTANCE.saveGlobalUserTarget(null);
        DigitalCaddyHelper.clearAll();
        IabManager.INSTANCE.clearAll();
        ChatManager.INSTANCE.clear();
        LeagueManager.INSTANCE.clearCache();
        SearchHistoryStore.INSTANCE.clear();

        LogActivity.ClientLogHelper.clear2();

        // These four preference groups are wiped directly by name, without going through any
        // manager object.
        SharedPreferencesManager mng = SharedPreferencesManager.INSTANCE;
        mng.clearPreferences("ApiRequestClient");
        mng.clearPreferences("homeActivity");
        mng.clearPreferences("SummaryActivity");
        mng.clearPreferences("TipCardManager");

        PracticeManager.clearCache();
        PermissionUtils.clearPermissionPrefs();
        AiCoachPracticeManager.INSTANCE.clear();
        LeaderboardManager.INSTANCE.resetSelectedType();
        configMng.clearAppsFlyerReferral();
        SchoolDataStore.INSTANCE.clearHomeworks();
        RoundTrackingManager.instance.clearAllTrackingData();
    }
}
