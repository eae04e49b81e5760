/*
 * Runs the home screen. onInit2 builds five tab fragments once, and selectTab swaps the chosen one
 * into the fragment container while keeping the title bar, bottom status bar, red dots, badges and
 * container margins in step with currentTabIndex. Static helpers keep a list of push messages in
 * shared preferences and post add or remove events on the round event bus; onActivityEvent2
 * receives these to update the notification view or show a new-round dialog. Static start methods
 * put extras (tab index, school sub-tab, registration and deeplink flags, source tag) that
 * onInit2, initTabs and onNewIntent read back. Each onResume refreshes the bars and badges, sends
 * launch and friends requests once a day has passed since the last successful friends request, and
 * runs the app-open popup chain checkAddFriendsPopup, continueAppOpenFlow, handleOpenAppPopup.
 */
package com.raldalin.i8birdies.activity;

import pushes.NewRoundDialog;

import app.playing.PlayingManager;
import app.playing.PlayTabFragment;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.util.ThreadUtils;
import app.util.ViewUtils;
import app.util2.CollectionUtils;
import app.video.VideoPlayerManager;
import app.event.EventBus2;
import badge.NotificationBadgeAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.GetFriendsRequestData;
import com.selvoza.golf.common.bean.request.user.GetFriendsResponseData;
import com.selvoza.golf.common.bean.request.user.GetLinkedVendorsRequestData;
import com.selvoza.golf.common.bean.request.user.GetLinkedVendorsResponseData;
import com.selvoza.golf.common.bean.request.user.UserLaunchRequestData;
import com.selvoza.golf.common.bean.request.user.UserLaunchResponseData;
import com.raldalin.i8birdies.AppEvent;
import com.raldalin.i8birdies.AppEventUtil;
import com.raldalin.i8birdies.NetworkReceiver;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.course2.CourseFragment;
import com.raldalin.i8birdies.deeplink.DeepLinkHelper;
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity;
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager;
import com.raldalin.i8birdies.feed.fragment.FeedFragment;
import com.raldalin.i8birdies.home.HomeStatusBarView;
import com.raldalin.i8birdies.home.HomeTitleBarView;
import com.raldalin.i8birdies.home.NavigationTabView;
import com.raldalin.i8birdies.home.NotificationView;
import com.raldalin.i8birdies.login2.PushFilterRegistry;
import com.raldalin.i8birdies.login2.activity.ContactsPermissionHelper;
import com.raldalin.i8birdies.manager.BagStickManager;
import com.raldalin.i8birdies.manager.ChatManager;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.GetServerTimestampUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.IabUtil;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.premium.activity.FindFriendsActivity;
import com.raldalin.i8birdies.profile.PlayerProfileFragment;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.school.main.SchoolManager;
import com.raldalin.i8birdies.school.main.SchoolMainFragment;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DebugUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.view.PopupView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends OverlayTrackingActivity implements NavigationTabView.OnTabSelectListener {

    /**
     * Holds the stored push message list, so the list outlives this activity; getPushMessages
     * reads it and the static add, remove and save helpers write it.
     */
    private static final SharedPreferencesManager.PrefKey PUSH_MESSAGES_KEY =
            SharedPreferencesManager.PrefKey.listOf("homeActivity", "PUSH_MESSAGES", PushMessage.class);
    /**
     * Time of the last add-friends popup; checkAddFriendsPopup reads it with default 0, which it
     * treats as never shown.
     */
    public static final SharedPreferencesManager.PrefKey ADD_FRIENDS_POPUP_TIMESTAMP_KEY =
            SharedPreferencesManager.PrefKey.ofLong("userManager.user", "ADD_FRIENDS_POPUP_TIMESTAMP");

    private static final String TAG = "HomeActivity";

    /**
     * Pixel heights computed once when the class loads; updateContentMargins adds them into the
     * fragment container's margins.
     */
    public static final int TOP_BAR_HEIGHT = AppUtil.dpToPx(44);
    public static final int BOTTOM_BAR_HEIGHT = AppUtil.dpToPx(49);

    /**
     * Registered for connectivity changes in onInit2 and unregistered in onDestroy; being final,
     * the same instance is used for both calls.
     */
    private final NetworkReceiver networkReceiver = new NetworkReceiver();

    private static final String EXTRA_FROM_REGISTRATION = "EXTRA_FROM_REGISTRATION";
    public static final String EXTRA_TAB_INDEX = "EXTRA_TAB_INDEX";
    private static final String EXTRA_TAB_INDEX_FOR_SCHOOL = "EXTRA_TAB_INDEX_FOR_SCHOOL";
    private static final String EXTRA_FROM_DEEPLINK = "EXTRA_FROM_DEEPLINK";

    /**
     * Tab fragments in index order: 0 feed, 1 course, 2 play, 3 school, 4 profile. Every tab index
     * in this class, including the intent extras, indexes this list.
     */
    private List<BaseFragment> tabFragments;

    private NotificationView notificationView;

    private FeedFragment communityFragment;
    private PlayerProfileFragment profileFragment;
    private PlayTabFragment playFragment;
    private CourseFragment courseFragment;
    private SchoolMainFragment schoolFragment;

    private HomeTitleBarView titleBarView;

    private TabBadgeUpdater tabBadgeUpdater;

    private HomeStatusBarView statusBarView;

    /**
     * -1 means no tab selected yet: currentFragment then returns null, and onNewIntent falls back
     * to tab 0.
     */
    private int currentTabIndex = -1;

    /**
     * Read from the intent in onInit2; when true, tryShowWinBackTip shows nothing.
     */
    private boolean fromRegistration = false;

    /**
     * Set by onNewIntent from EXTRA_START_ROUND and cleared only when an intent-driven selectTab
     * reaches the play tab while playFragment exists.
     */
    private boolean startRoundPending = false;

    private void updateNotificationVisibility() {
        // A null list and an empty list both hide the view.
        boolean hideNotificationView = CollectionUtils.isEmpty(HomeActivity.getPushMessages());
        notificationView.setVisibility(hideNotificationView ? View.GONE : View.VISIBLE);
    }

    private void handleSchoolTabIntent(Intent intent) {
        // Acts only when the school tab is already current, so it must run after selectTab. A
        // sub-tab index of 0, which is also the default when the extra is absent, leaves the
        // fragment's own selection alone.
        if (currentTabIndex == 3) {
            int coachTabIndex = intent.getIntExtra(EXTRA_TAB_INDEX_FOR_SCHOOL, 0);
            if (coachTabIndex > 0 && schoolFragment != null) {
                schoolFragment.selectCoachTab(coachTabIndex);
            }
        }
    }

    /**
     * Synchronized because it reads, changes and rewrites the stored list; when nothing is stored
     * it starts a new list. It appends without checking for a message with the same push id.
     */
    public static synchronized void addPushMessage(PushMessage pushMessage) {
        List<PushMessage> pushMessages = getPushMessages();
        if (pushMessages == null) {
            pushMessages = Lists.newArrayList();
        }
        pushMessages.add(pushMessage);
        // Saved before the event is posted, so a listener that calls getPushMessages already sees
        // the new message.
        SharedPreferencesManager.INSTANCE.put(PUSH_MESSAGES_KEY, pushMessages);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_PUSH_MESSAGE", pushMessage);
        // onActivityEvent2 receives this under "EVENT_ADD_PUSH_MESSAGE" and either shows a
        // new-round dialog or adds the message to the notification view.
        EventBus2.RoundEventBusRegistry.post("EVENT_ADD_PUSH_MESSAGE", bundle);
    }

    private void checkAddFriendsPopup() {
        // A deeplink launch skips the whole popup chain, not just this popup, for as long as this
        // intent is the activity's intent.
        if (getIntent().getBooleanExtra(EXTRA_FROM_DEEPLINK, false)) {
            return;
        }
        long lastShown = SharedPreferencesManager.INSTANCE.getLongWithDefault(ADD_FRIENDS_POPUP_TIMESTAMP_KEY, 0L);
        long now = System.currentTimeMillis();
        // Window of 30 s in debug, otherwise 86400000 × 30 = 2,592,000,000 ms (30 days). The L
        // suffix matters: as an int product the value would pass 2,147,483,647 and overflow.
        long duration = DebugUtil.enabled ? 30 * 1000 : 86400000L * 30;
        // Any one of these sends control straight on to continueAppOpenFlow: contacts permission
        // not granted, following 5 or more, or a shown time inside the window. A stored 0 fails
        // the lastShown > 0 test, so it never counts as recent.
        if (!PermissionUtils.isPermissionGranted(this, "android.permission.READ_CONTACTS")
                || PlayerManager.instance.getFollowingCount() >= 5
                || (lastShown > 0 && now - lastShown <= duration)) {
            continueAppOpenFlow();
            return;
        }
        // Two callbacks go to the helper: the first resumes the app-open flow, the second records
        // a tip card view and stamps the shared tip-card timestamp.
        ContactsPermissionHelper.requestContactsPermission(this, false,
                () -> {
                    continueAppOpenFlow();
                    return null;
                },
                () -> {
                    StatisticsUtil.trackViewTipcard(
                            TipCardManager.Scenario.APP_OPEN.getContext(), -1, "tipcard_golfer_recommendation", "", 0);
                    // Stores the time captured before the request, and under the same key
                    // handleOpenAppPopup compares, so the next app-open tip waits out its
                    // interval.
                    SharedPreferencesManager.INSTANCE.put(TipCardManager.lastShownTimestampKey, now);
                    return null;
                });
    }


    private void continueAppOpenFlow() {
        // While the static purchase flag is set, this resume records a cancelled action and clears
        // the flag instead of showing a popup; the next resume reaches handleOpenAppPopup.
        if (IabUtil.purchaseInProgress) {
            TipCardManager.instance.recordAction("cancelled");
            IabUtil.purchaseInProgress = false;
        } else {
            handleOpenAppPopup();
        }
    }

    /**
     * Uses the same two keys that start2 and startWithTab put as intent extras.
     */
    public static Bundle createTabBundle(boolean fromRegistration, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_REGISTRATION, fromRegistration);
        bundle.putInt(EXTRA_TAB_INDEX, tabIndex);
        return bundle;
    }

    public static List<PushMessage> getPushMessages() {
        // Unchecked cast of the stored value. The add and remove helpers change the returned list
        // and then store it again.
        return (List<PushMessage>) SharedPreferencesManager.INSTANCE.get(PUSH_MESSAGES_KEY);
    }

    /**
     * Needs a name card, and shows at most one popup per call. It requires registration more than
     * 86,400,000 ms (one day) ago and a last tip older than the interval. Priority: bag setup,
     * then find friends, then the win-back tip. Example: registered two days ago, last tip 25
     * hours ago, bag popup already shown and premium flag set, so it falls through to
     * tryShowWinBackTip.
     */
    private void handleOpenAppPopup() {
        JkLog.logInfo(TAG, "handleOpenAppPopup");
        UserManager um = UserManager.instance;
        if (um.getNameCard() != null) {
            long now = System.currentTimeMillis();
            long registerTime = um.getNameCard().getRegisterTimestamp();
            SharedPreferencesManager sp = SharedPreferencesManager.INSTANCE;
            boolean shownPremiumTip = sp.getBooleanWithDefault(TipCardManager.premiumTipShownKey, false);
            // 24 × 3600 × 1000 = 86,400,000 ms in release builds, the same day as the registration
            // check; 30 s in debug.
            long timeInterval = DebugUtil.enabled ? 30000 : 24L * 3600 * 1000;
            long lastShownTime = sp.getLongWithDefault(TipCardManager.lastShownTimestampKey, 0L);
            if (now - registerTime > 86400000L
                    && now - lastShownTime > timeInterval) {
                if (!um.getBooleanUserData("homeSetBagShowed")
                        && BagStickManager.INSTANCE.getEntryCount() < 8) {
                    // Flagged before launching, so this popup appears only once per user whatever
                    // happens in HomeBagActivity.
                    um.putBooleanUserData("homeSetBagShowed", true);
                    sp.put(TipCardManager.lastShownTimestampKey, now);
                    HomeBagActivity.Companion.start(this, "app_open");
                } else if (!shownPremiumTip) {
                    // The flag is set before launching, so the find-friends popup is shown once;
                    // later calls move on to the win-back branch.
                    sp.put(TipCardManager.premiumTipShownKey, true);
                    FindFriendsActivity.launch(this);
                    sp.put(TipCardManager.lastShownTimestampKey, now);
                } else {
                    if (tryShowWinBackTip()) {
                        // If has shown other popups, set timestamp here.
                        sp.put(TipCardManager.lastShownTimestampKey, now);
                    }
                }
            } else {
                JkLog.logInfo(TAG, "timeInterval = " + (now - lastShownTime));
            }
        }
    }

    /**
     * Must run after titleBarView, statusBarView and tabBadgeUpdater are assigned, because
     * selectTab uses all three. The profile fragment is built from the name card as it is at this
     * moment.
     */
    private void initTabs() {
        communityFragment = FeedFragment.newInstance();
        courseFragment = new CourseFragment();
        playFragment = PlayTabFragment.Companion.newInstance();
        profileFragment = PlayerProfileFragment.Companion.newInstance(UserManager.instance.getNameCard(), false);
        schoolFragment = SchoolMainFragment.create();

        tabFragments = new ArrayList<>();
        tabFragments.add(0, communityFragment);
        tabFragments.add(1, courseFragment);
        tabFragments.add(2, playFragment);
        tabFragments.add(3, schoolFragment);
        tabFragments.add(4, profileFragment);
        // Defaults to tab 0. The index must be 0 to 4, since selectTab looks it up in
        // tabFragments. fromIntent is true, so the status bar gets the selected index pushed to
        // it.
        selectTab(getIntent().getIntExtra(EXTRA_TAB_INDEX, 0), true);
        handleSchoolTabIntent(getIntent());
    }

    /**
     * Removes every NEW_ROUND message for this round, not just the first. For each match it stores
     * the list again and posts its own remove event.
     */
    public static synchronized void removeRoundPushMessage(LocalRoundId localRoundId) {
        if (localRoundId == null) {
            return;
        }
        List<PushMessage> pushMessages = getPushMessages();
        if (!CollectionUtils.isEmpty(pushMessages)) {
            // Walks backwards so removing an entry does not shift the entries still to be visited.
            for (int i = pushMessages.size() - 1; i >= 0; i--) {
                PushMessage pushMessage = pushMessages.get(i);
                if (pushMessage.getType() == PushMessage.Type.NEW_ROUND && pushMessage.getLocalRoundId().equals(localRoundId)) {
                    pushMessages.remove(pushMessage);
                    SharedPreferencesManager.INSTANCE.put(PUSH_MESSAGES_KEY, pushMessages);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EVENT_BUNDLE_PUSH_MESSAGE", pushMessage);
                    EventBus2.RoundEventBusRegistry.post("EVENT_REMOVE_PUSH_MESSAGE", bundle);
                }
            }
        }
    }

    /**
     * Matches on push id. Searching from the end, it removes only the last match and then returns;
     * a null or empty stored list means no change and no event.
     */
    public static synchronized void removePushMessage(PushMessage pushMessage) {
        if (pushMessage == null) {
            return;
        }
        List<PushMessage> pushMessages = getPushMessages();
        if (!CollectionUtils.isEmpty(pushMessages)) {
            for (int i = pushMessages.size() - 1; i >= 0; i--) {
                PushMessage message = pushMessages.get(i);
                if (message.getPushId().equals(pushMessage.getPushId())) {
                    pushMessages.remove(message);
                    SharedPreferencesManager.INSTANCE.put(PUSH_MESSAGES_KEY, pushMessages);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EVENT_BUNDLE_PUSH_MESSAGE", pushMessage);
                    // Posts the caller's message object, not the stored copy that matched.
                    EventBus2.RoundEventBusRegistry.post("EVENT_REMOVE_PUSH_MESSAGE", bundle);
                    return;
                }
            }
        }
    }

    public static void savePushMessages(List<PushMessage> pushMessages) {
        // A null or empty list removes the key instead of storing an empty list. No event is
        // posted, so the notification view catches up only when updateNotificationVisibility next
        // runs, as in onResume.
        if (CollectionUtils.isEmpty(pushMessages)) {
            SharedPreferencesManager.INSTANCE.remove(PUSH_MESSAGES_KEY);
        } else {
            SharedPreferencesManager.INSTANCE.put(PUSH_MESSAGES_KEY, pushMessages);
        }
    }

    private void setTabRedDot(int tabIndex, boolean show) {
        // Does nothing before onInit2 has assigned the status bar.
        if (statusBarView != null) {
            statusBarView.setTabRedDotVisible(tabIndex, show);
            JkLog.logInfo(TAG, "Red point status: index=" + tabIndex + " show=" + show);
        }
    }

    /**
     * Used by both selectTab and updateTitleBar: tab 1 always hides the title bar, tab 3 hides it
     * unless the user is a coach, and every other tab shows it.
     */
    private boolean shouldHideTitleBar(int tabIndex) {
        if (tabIndex == 1) {
            return true;
        }
        if (tabIndex == 3) {
            return !UserManager.instance.isCoach();
        }
        return false;
    }

    private boolean tryShowWinBackTip() {
        // These cases return false, so handleOpenAppPopup leaves the tip timestamp unchanged.
        if (IabManager.instance.isPremium() || fromRegistration ||
                UserManager.instance.getNameCard() == null) {
            return false;
        }
        // Both values are read now, so the delayed decision uses the state at call time, not 500
        // ms later.
        boolean isWinBackUser = IabManager.instance.isFormerPremium();
        int winbackTimes = TipCardManager.instance.getWinBackTimes();
        ThreadUtils.postDelayed(() -> {
            JkLog.logInfo(TAG, "isWinBackUser=" + isWinBackUser + " winbackTimes=" + winbackTimes);
            // Example: a former premium user with 3 win-back times gets an "expired" action; with
            // 10, or as a user who never had premium, the APP_OPEN scenario is shown.
            if (isWinBackUser && winbackTimes < 10) {
                TipCardManager.instance.recordAction("expired");
            } else {
                TipCardManager.instance.showScenario(TipCardManager.Scenario.APP_OPEN);
            }
        }, 500);
        // Returns true before the delayed work runs, so the caller stamps the timestamp whichever
        // branch the delay takes.
        return true;
    }

    public static void launch(final BaseActivity activity) {
        start(activity);
    }

    /** Opens the home screen on top of a cleared back stack (the screens above it are closed). */
    public static void launchAsRoot(final BaseActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityWithAnimation(intent, 4);
    }

    public static void start(final BaseActivity activity) {
        start2(activity, false);
    }

    public static void start2(final BaseActivity activity, boolean fromRegistration) {
        // No tab index is put, so initTabs opens tab 0, and onNewIntent keeps the current tab.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(EXTRA_FROM_REGISTRATION, fromRegistration);
        activity.startActivityWithAnimation(intent, 4);
    }

    /** Opens the school tab (index 3), where a coach reviews the students' swings. */
    public static void startSwingReview(final BaseActivity activity) {
        startWithTab(activity, false, 3);
    }

    public static void openTab(final BaseActivity activity, boolean fromRegistration, int tabIndex) {
        startWithTab(activity, fromRegistration, tabIndex);
    }

    public static void startWithTab(final BaseActivity activity, boolean fromRegistration, int tabIndex) {
        startWithTabAndTag(activity, fromRegistration, tabIndex, null);
    }

    /**
     * The tag becomes SOURCE_TAG, which selectTab reports with the tab-open statistic and then
     * blanks.
     */
    public static void startWithTabAndTag(final BaseActivity activity, boolean fromRegistration, int tabIndex, String tag) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(EXTRA_FROM_REGISTRATION, fromRegistration);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        intent.putExtra("SOURCE_TAG", tag);
        activity.startActivityWithAnimation(intent, 4);
    }

    public static void startFromDeeplink(BaseActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // checkAddFriendsPopup reads this flag from the activity's intent on every resume.
        intent.putExtra(EXTRA_FROM_DEEPLINK, true);
        activity.startActivityWithAnimation(intent, 4);
    }

    public static void startFeedTab(final BaseActivity activity) {
        startWithTabAndTag(activity, false, 1, null);
    }

    /**
     * Start the School tab and navigate to the first tab.
     */
    public static void startSchoolTab(final BaseActivity activity) {
        startSchoolTabAt(activity, 0);
    }

    /**
     * Start the School tab and navigate to the specific tab.
     */
    public static void startSchoolTabAt(final BaseActivity activity, int coachTabIndex) {
        // Tab 3 plus a sub-tab index; an index of 0, as startSchoolTab passes, is ignored by
        // handleSchoolTabIntent.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX_FOR_SCHOOL, coachTabIndex);
        intent.putExtra(EXTRA_TAB_INDEX, 3);
        activity.startActivityWithAnimation(intent, 4);
    }

    @Override
    protected void onInit2(Bundle extras) {
        super.onInit2(extras);
        setToolbarItems(ResourceIds2.homeToolbar, ResourceIds2.notificationView);
        setContentView(ResourceIds3.homeLayout);

        // Read only by tryShowWinBackTip, to suppress the win-back tip after registration.
        fromRegistration = getIntent().getBooleanExtra(EXTRA_FROM_REGISTRATION, false);

        UploadManager.instance.addTask(new GetServerTimestampUploadTask());

        // Keys are matched in onActivityEvent2; EVENT_FINISH, EVENT_SHOWN_AI_COACH_INTRO and
        // EVENT_NEW_FRIEND_LIVE_ROUND_ON_LEADERBOARD have no branch in this class.
        registerActivityEvent("EVENT_FINISH");
        registerForegroundEvent("EVENT_FRIEND_INVITATION_UPDATE");
        registerForegroundEvent("EVENT_GROUP_INVITATION_UPDATE");
        registerActivityEvent("EVENT_NEW_GROUP_INVITATION_UPDATE");
        registerActivityEvent("EVENT_NEW_FRIEND_INVITATION_UPDATE");
        registerForegroundEvent("EVENT_NOTIFICATION_CENTER_NEW");
        registerForegroundEvent("EVENT_NOTIFICATION_CENTER_CLEAR");
        registerActivityEvent("EVENT_MY_NAMECARD_UPDATED");
        registerActivityEvent("EVENT_SHOWN_AI_COACH_INTRO");
        registerActivityEvent("EVENT_ADD_PUSH_MESSAGE");
        registerActivityEvent("EVENT_REMOVE_PUSH_MESSAGE");
        registerActivityEvent("EVENT_SELECT_HOME_TAB");
        registerActivityEvent("EVENT_HOME_STATUS_CHANGED");
        registerActivityEvent("EVENT_NEW_FRIEND_LIVE_ROUND_ON_LEADERBOARD");
        registerForegroundEvent(ChatManager.INSTANCE.eventRefreshUnread());

        notificationView = (NotificationView) findViewById(ResourceIds2.notificationView);

        titleBarView = (HomeTitleBarView) findViewById(ResourceIds2.homeTitleBar);

        statusBarView = (HomeStatusBarView) findViewById(ResourceIds2.homeStatusBar);
        statusBarView.setOnTabSelectListener(this);
        // Created before initTabs, because the first selectTab calls updateBadges on it.
        tabBadgeUpdater = new TabBadgeUpdater(this);

        initTabs();
        RedHintManager.instance.showAllRedHints();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, filter);

        IabManager.instance.refreshFromServer();

        getOverlayTags().add(PlayingManager.INSTANCE);

        UserManager.instance.fetchOAuthClients();
    }

    /** A club picked in the Play tab's course search becomes the playing course, and the round starts with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == PlayingManager.INSTANCE.getFirstRequestCode()
                || requestCode == PlayingManager.INSTANCE.getSecondRequestCode())) {
            PlayingManager.INSTANCE.setPlayingCourse((Club2) data.getSerializableExtra("EXTRA_NAME_CLUB2"),
                    (CourseId) data.getSerializableExtra("EXTRA_NAME_COURSE_ID"));
            PlayingManager.INSTANCE.startRound(this, false);
        } else if (resultCode == RESULT_OK && requestCode == 100 && data != null && data.hasExtra("EXTRA_NAME_CLUB2")) {
            // the club picked by the Play tab's Switch course becomes the playing course its card names
            PlayingManager.INSTANCE.setPlayingCourse((Club2) data.getSerializableExtra("EXTRA_NAME_CLUB2"),
                    (CourseId) data.getSerializableExtra("EXTRA_NAME_COURSE_ID"));
        }
    }

    public void updateContentMargins(int tabIndex, boolean force) {
        HomeStatusBarView statusBar = (HomeStatusBarView) findViewById(ResourceIds2.homeStatusBar);
        // Reads currentTabIndex rather than the argument; selectTab calls this before it stores
        // the new index.
        boolean hasBottomBar = !statusBar.hasActiveContent() && getCurrentTabIndex() != 2;
        final int topMargin = HomeActivity.TOP_BAR_HEIGHT + ViewUtils.getStatusBarHeight(this);
        final int bottomExtra = AppUtil.dpToPx(22);
        // Example with BOTTOM_BAR_HEIGHT 147 px, bottomExtra 66 px and a content height of 300 px:
        // with the extra bar 147 + 300 − 66 = 381 px, without it 147 px.
        int bottomMargin = HomeActivity.BOTTOM_BAR_HEIGHT + (hasBottomBar ? statusBar.getContentViewHeight() - bottomExtra : 0);
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) findViewById(ResourceIds2.fragmentContainer).getLayoutParams();
        // Zero top margin for tabs 0, 1, 3 and 4, and for tab 2 with no playing round; tab 2
        // during a round gets the title bar height plus the system status bar height.
        final int top = (tabIndex == 1 || tabIndex == 4 || tabIndex == 0 || tabIndex == 3
                || (tabIndex == 2 && RoundManager.INSTANCE.getPlayingRoundId() == null) ? 0 : topMargin);
        // Only tab 1 with force set gets no bottom margin.
        int bottom = tabIndex == 1 && force ? 0 : bottomMargin;
        layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, bottom);
    }

    /** The user's name card changed: the title bar shows it again. */
    public void refreshNamecard() {
        updateTitleBar();
    }

    public void updateTitleBar() {
        // Both the visibility and the bar's content follow currentTabIndex, so after a switch this
        // must run once the index is updated.
        boolean shouldHideTitleBar = shouldHideTitleBar(currentTabIndex);
        titleBarView.setVisibility(shouldHideTitleBar ? View.GONE : View.VISIBLE);
        titleBarView.updateForTab(currentTabIndex);
    }

    @Override
    public ViewGroup getContainer() {
        BaseFragment currentFragment = currentFragment();
        // Falls back to the base container before initTabs, and while the current fragment has no
        // view yet. The cast assumes the fragment's root view is a ViewGroup.
        if (currentFragment != null && currentFragment.getView() != null) {
            return (ViewGroup) currentFragment.getView();
        } else {
            return super.getContainer();
        }
    }

    public void refreshStatusBar() {
        if (statusBarView != null) {
            // Runs 500 ms later; nothing is scheduled while the status bar is unassigned.
            ThreadUtils.postDelayed(() -> statusBarView.clickSecondTab(), 500);
        }
    }

    public BaseFragment currentFragment() {
        // Null before initTabs, while the index is -1, or when the index is out of range, so
        // callers must handle null.
        if (CollectionUtils.isEmpty(tabFragments) || currentTabIndex < 0 || currentTabIndex >= tabFragments.size()) {
            return null;
        }
        return tabFragments.get(currentTabIndex);
    }

    public String currentTabName() {
        BaseFragment fragment = currentFragment();
        return tabStatisticsName(fragment);
    }

    /**
     * Maps by fragment class, so it does not depend on tab order; null or any other class gives an
     * empty string.
     */
    public static String tabStatisticsName(BaseFragment fragment) {
        if (fragment == null) {
            return "";
        }
        if (fragment instanceof FeedFragment) {
            return "community_tab";
        }
        if (fragment instanceof CourseFragment) {
            return "courses_tab";
        }
        if (fragment instanceof PlayerProfileFragment) {
            return "me_tab";
        }
        if (fragment instanceof PlayTabFragment) {
            return "play_tab";
        }
        if (fragment instanceof SchoolMainFragment) {
            return "school_tab";
        }
        return "";
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    @Override
    public void applyOptions(ToastUtil.ToastMessage options) {
        BaseFragment currentFragment = currentFragment();
        // Only the tabs built on round.BaseFragment show a toolbar toast.
        if (currentFragment instanceof com.raldalin.i8birdies.round.BaseFragment) {
            ((com.raldalin.i8birdies.round.BaseFragment) currentFragment).setToolbarOptions(options);
        }
    }

    /**
     * Reached from taps (fromIntent false) and from intents or events (true). The steps before the
     * early return run even when the same tab is picked again; only a real change swaps the
     * fragment, updates badges and the index, and sends statistics.
     */
    public void selectTab(int tabIndex, boolean fromIntent) {
        // Example: tab 0 holds the FeedFragment, so it stores "community_tab"; any other tab
        // stores null under the extra.
        String profileSource = (tabIndex == 0) ? tabStatisticsName(tabFragments.get(tabIndex)) : null;
        getIntent().putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", profileSource);

        // Any tab but 1 brings a hidden status bar back; tab 1 leaves its visibility as it is.
        if (tabIndex != 1 && statusBarView != null && statusBarView.getVisibility() == View.GONE) {
            statusBarView.setVisibility(View.VISIBLE);
        }

        titleBarView.setVisibility(shouldHideTitleBar(tabIndex) ? View.GONE : View.VISIBLE);

        // Tapping the current tab again scrolls the feed to the top and refreshes it, or scrolls
        // the course list to the top; intent-driven reselection skips this.
        if (currentTabIndex == 0 && tabIndex == 0 && communityFragment != null) {
            if (!fromIntent) {
                communityFragment.scrollToTopAndRefresh(false);
            }
        } else if (currentTabIndex == 1 && tabIndex == 1 && courseFragment != null) {
            if (!fromIntent) {
                courseFragment.scrollToTop();
            }
        }

        switch (tabIndex) {
            case 0:
                setTabRedDot(0, false);
                break;
            case 2:
                // The pending round start is handed to the play tab only on intent-driven
                // selection, then cleared so it fires once.
                if (fromIntent && startRoundPending && playFragment != null) {
                    playFragment.observeStartRoundOnResume();
                    startRoundPending = false;
                }
                break;
            case 3:
                SchoolManager.INSTANCE.recordLastPracticed();
                break;
            case 4:
                setTabRedDot(4, false);
                StatisticsUtil.trackViewProfile(UserManager.instance.getUserId(), "others");
                break;
        }

        updateContentMargins(tabIndex, false);

        // Picking the same tab again stops here, after its scroll and margin steps.
        if (currentTabIndex == tabIndex) {
            return;
        }

        // Entering or leaving tab 0 marks feed and explore hints read; the tab 4 branch runs only
        // when tab 0 is not involved. Example: 0→4 marks only the feed and explore types.
        if (tabIndex == 0 || currentTabIndex == 0) {
            RedHintManager.instance.markRead(PushMessage.Type.NEW_FEED);
            RedHintManager.instance.markRead(PushMessage.Type.EXPLORE_UPDATED);
        } else if (tabIndex == 4 || currentTabIndex == 4) {
            RedHintManager.instance.markRead(PushMessage.Type.EXPLORE_MARKETPLACE_UPDATED);
        }

        // Stored before updateTitleBar and currentTabName, which both read currentTabIndex.
        currentTabIndex = tabIndex;
        StatisticsUtil.unset = tabIndex;
        replaceFragment(ResourceIds2.fragmentContainer, tabFragments.get(tabIndex));
        tabBadgeUpdater.updateBadges(tabFragments.get(tabIndex));
        updateTitleBar();

        // Taps arrive through onTabSelected from the status bar itself, so only intent-driven
        // selections push the index to it.
        if (fromIntent) {
            statusBarView.setSelectedIndex(tabIndex);
        }
        statusBarView.refreshStatusBar();
        StatisticsUtil.trackOpenTab(currentTabName(), false, (String) getSerializableExtra2("SOURCE_TAG"));
        // Blanked so later tab switches under the same intent do not report the source again.
        getIntent().putExtra("SOURCE_TAG", "");
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a video is full screen for this activity.
        if (VideoPlayerManager.INSTANCE.isFullScreen(this)) {
            return;
        }
        try {
            // In debug mode only, a PopupView on top of the content frame is removed before moving
            // to the back.
            if (BaseActivity.debugMode) {
                FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
                View topView = content.getChildAt(content.getChildCount() - 1);
                if (topView instanceof PopupView) {
                    content.removeView(topView);
                }
            }
            // The task moves to the background instead of the activity finishing; only if this
            // throws does default back handling run, and the error is logged.
            moveTaskToBack(true);
        } catch (Exception ex) {
            super.onBackPressed();
            JkLog.logErrorWithTag(TAG, ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Push filters are cleared, and the receiver registered in onInit2 is released.
        PushFilterRegistry.getInstance().clearFilters();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, the current tab is kept, or tab 0 when none has been selected yet.
        int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, currentTabIndex < 0 ? 0 : currentTabIndex);
        // Set from every new intent, false when absent, and before selectTab so its play-tab case
        // sees it. If the tab does not change, selectTab is not called and the flag stays set.
        startRoundPending = intent.getBooleanExtra("EXTRA_START_ROUND", false);
        if (tabIndex != currentTabIndex) {
            JkLog.logInfo(TAG, "onNewIntent tabIndex = " + tabIndex);
            selectTab(tabIndex, true);
        }
        // Runs after the tab switch, because it acts only when the school tab is current.
        handleSchoolTabIntent(intent);

        DeepLinkHelper.instance.handleHomeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        final UserManager um = UserManager.instance;
        // Logged-out users skip every refresh, request and popup below.
        if (!um.isLoggedIn()) {
            return;
        }

        updateTitleBar();
        statusBarView.refreshStatusBar();
        updateNotificationVisibility();
        tabBadgeUpdater.refreshBadges();

        final long now = System.currentTimeMillis();
        // One timestamp per user, keyed by the name card's id. Only the friends request's success
        // writes it, so after a failure all three requests are sent again on the next resume.
        final SharedPreferencesManager.PrefKey lastLaunchKey = SharedPreferencesManager.PrefKey.ofLong(
                "homeActivity", um.getNameCard().getId().getId());
        if (now - SharedPreferencesManager.INSTANCE.getLong2(lastLaunchKey) > 86400000L) {
            ApiManager.sendRequest(new UserLaunchRequestData(), new ActivityApiCallback() {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    UserLaunchResponseData rspData = (UserLaunchResponseData) response.getApiResponseData();
                    if (rspData.hasNewLatestFeatures()) {
                        titleBarView.updateRedDot();
                    }
                }
            });

            ApiManager.sendRequest(new GetFriendsRequestData(), new ActivityApiCallback(null) {
                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetFriendsResponseData responseData = (GetFriendsResponseData) response.getApiResponseData();
                    PlayerManager.instance.setFriends(responseData.getFriendEntries());
                    StatisticsUtil.setUserProperty("friends",
                            CollectionUtils.isEmpty(responseData.getFriendEntries()) ? "0"
                                    : "" + responseData.getFriendEntries().size());
                    SharedPreferencesManager.INSTANCE.put(lastLaunchKey, now);
                }
            });

            // Linked vendors are fetched only until UserManager reports them checked.
            if (!um.isLinkedVendorsChecked()) {
                ApiManager.sendRequest(new GetLinkedVendorsRequestData(), new ActivityApiCallback() {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        GetLinkedVendorsResponseData responseData = (GetLinkedVendorsResponseData)response.getApiResponseData();
                        UserManager.instance.setLinkedVendors(responseData.getLinkedVendors());
                    }
                });
            }
        }

        // These run on every logged-in resume, whatever the daily check decided;
        // checkAddFriendsPopup applies its own time gates.
        ConfigManager.generateInfluencerLink(this);
        checkAddFriendsPopup();
        AppUtil.resetSkillLevel();

        HomeBagManager.INSTANCE.refreshBag();
    }

    @Override
    public void onTabSelected(int position) {
        // Status bar taps come here with fromIntent false, which allows the scroll-to-top on
        // reselect.
        selectTab(position, false);
    }

    @Override
    protected boolean hasAnimationType() {
        return true;
    }

    @Override
    protected boolean isHeadless() {
        return true;
    }

    @Override
    protected void onActivityEvent2(String key, Bundle extra) {
        super.onActivityEvent2(key, extra);

        AppEvent appEvent = AppEventUtil.parseEvent(key);

        // Red dots are set only while the user is on another tab; selectTab clears dots 0 and 4
        // when those tabs are opened.
        if (AppEvent.FEED_HAS_NEW_FEED.equals(appEvent)) {
            if (currentTabIndex != 0) {
                setTabRedDot(0, true);
            }
        } else if (AppEvent.EXPLORE_HAS_NEW_EXPLORE.equals(appEvent)
                || AppEvent.EXPLORE_HAS_NEW_MARKETPLACE.equals(appEvent)) {
            if (currentTabIndex != 4) {
                setTabRedDot(4, true);
            }
        }

        if ("EVENT_NEW_FRIEND_INVITATION_UPDATE".equals(key) || "EVENT_NEW_GROUP_INVITATION_UPDATE".equals(key)
                || "EVENT_GROUP_INVITATION_UPDATE".equals(key)) {
            updateTitleBar();
        } else if ("EVENT_FRIEND_INVITATION_UPDATE".equals(key)) {
            updateTitleBar();
            // The title bar is refreshed even when no player id comes with the event.
            if (extra == null) {
                return;
            }
            PlayerId bundlePlayerId = (PlayerId) extra.getSerializable("EVENT_BUNDLE_PLAYER_ID");
            if (! (bundlePlayerId instanceof UserId)) {
                return;
            }
            // Removing the matching stored message posts EVENT_REMOVE_PUSH_MESSAGE, which comes
            // back to this method and updates the view.
            PushMessage pushMessage = notificationView.findFriendInvitation((UserId) bundlePlayerId);
            if (pushMessage != null) {
                HomeActivity.removePushMessage(pushMessage);
            }
        } else if ("EVENT_NOTIFICATION_CENTER_NEW".equals(key)) {
            tabBadgeUpdater.refreshBadges();
        } else if ("EVENT_NOTIFICATION_CENTER_CLEAR".equals(key)) {
            // The stored unread count is zeroed before the refresh, so the notification badge
            // reads 0.
            SharedPreferencesManager.INSTANCE.put(UserManager.notificationUnreadCountPref, 0L);
            tabBadgeUpdater.refreshBadges();
        } else if (ChatManager.INSTANCE.eventRefreshUnread().equals(key)) {
            tabBadgeUpdater.refreshBadges();
        } else if ("EVENT_MY_NAMECARD_UPDATED".equals(key)) {
            updateTitleBar();
        } else if ("EVENT_ADD_PUSH_MESSAGE".equals(key)) {
            // The extra is read without a null check; addPushMessage always sends a bundle.
            PushMessage pushMessage = (PushMessage) extra.getSerializable("EVENT_BUNDLE_PUSH_MESSAGE");

            // The message goes into the notification list only when the new-round dialog is not
            // shown for it.
            if (!NewRoundDialog.Companion.show(this, pushMessage, false)) {
                notificationView.addNotification(pushMessage);
                updateNotificationVisibility();
            }
        } else if ("EVENT_REMOVE_PUSH_MESSAGE".equals(key)) {
            PushMessage pushMessage = (PushMessage) extra.getSerializable("EVENT_BUNDLE_PUSH_MESSAGE");
            notificationView.removeNotification(pushMessage);
            updateNotificationVisibility();
            // Closes any new-round dialog still open for this message's round.
            NewRoundDialog.Companion.dismissForRound(pushMessage);
        } else if ("EVENT_SELECT_HOME_TAB".equals(key)) {
            int tabIndex = extra.getInt("EVENT_BUNDLE_TAB_INDEX");
            // Handled like an intent: no scroll-to-top on reselect, and the status bar gets the
            // selected index.
            selectTab(tabIndex, true);
        } else if ("EVENT_HOME_STATUS_CHANGED".equals(key)) {
            // Recomputes margins for the current tab without force.
            updateContentMargins(currentTabIndex, false);
        }
    }

    /**
     * Inner class, so it can reach the activity's titleBarView; selectTab and the unread events
     * drive it.
     */
    public final class TabBadgeUpdater extends NotificationBadgeAdapter {

        private BaseFragment currentFragment;

        TabBadgeUpdater(Context context) {
            super(context);
        }

        @Override
        public boolean isBadgeEnabled() {
            return false;
        }

        /**
         * The fragment only decides when the badges are set; both badges sit in the title bar.
         * Chat shows ChatManager's unread count and notifications show the stored unread count,
         * default 0.
         */
        private void updateBadges(BaseFragment currentFragment) {
            this.currentFragment = currentFragment;
            // Retry until the fragment's view has been created.
            if (currentFragment.getView() == null) {
                // Retries every 50 ms without limit, and uses the latest stored fragment, so a
                // newer selectTab replaces the retry target.
                ThreadUtils.postDelayed(() -> updateBadges(this.currentFragment), 50);
                return;
            }

            View chatTab = titleBarView.findViewById(ResourceIds2.chatBadge);
            setBadge(chatTab, ChatManager.INSTANCE.getUnreadCount());
            View notificationsTab = titleBarView.findViewById(ResourceIds2.notificationBadge);
            setBadge(notificationsTab,
                    SharedPreferencesManager.INSTANCE.getLongWithDefault(UserManager.notificationUnreadCountPref, 0L));
        }

        private void refreshBadges() {
            // Does nothing until selectTab has called updateBadges once.
            if (currentFragment != null) {
                updateBadges(currentFragment);
            }
        }
    }
}
