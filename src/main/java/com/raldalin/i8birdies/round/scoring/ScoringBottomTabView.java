/*
 * Builds the bottom tab bar of the scoring screen and keeps the profile tab's badge current.
 * Binding a round builds the tabs, adding a tee-times tab only for tournament rounds; later round
 * updates rebuild them only when the tournament changes. setTabItemList splits the screen width
 * between the tabs, giving fixed-width tabs their size first. While it is bound and attached, the
 * view listens on the event bus for two feed events and shows the badge whenever the last push
 * message has text. The hosting activity reports the shown hole through setCurrentHole, and the
 * game-view tab passes that hole on to the GPS screen. Before doing so, it checks Google Play
 * services and, when location is off, asks for confirmation once per round.
 */
package com.raldalin.i8birdies.round.scoring;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.event.EventBus.EventListener;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.gps.ScoringGpsActivity;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.round.RoundData;
import com.raldalin.i8birdies.round.listener.HoleSelectable;
import com.raldalin.i8birdies.round.listener.RoundBindable;
import com.raldalin.i8birdies.round.listener.RoundRefreshable;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.activity.tournament.detail.TournamentDetailActivity;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity;
import app.dialog2.ItemClickListener;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoringBottomTabView extends LinearLayout
    implements
        EventListener,
        HoleSelectable,
        RoundBindable<RoundData>,
        RoundRefreshable<RoundData> {

    private List<TabItem> tabItems;
    /**
     * Built by setTabItemList in tab order. setFeedNotification walks this list, so the tabs must
     * exist before the badge is touched.
     */
    private List<RelativeLayout> tabLayouts;
    /**
     * The tournament the tabs were last built for; updateRound compares against it to decide
     * whether to rebuild.
     */
    private TournamentId tournamentId;
    /**
     * Zero-based hole index from the activity; it becomes the starting position for the GPS
     * screen.
     */
    int selectedHole;
    RoundData roundState;

    public ScoringBottomTabView(Context context) {
        super(context);
        init(context);
    }

    public ScoringBottomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScoringBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, 2130968942, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setCurrentHole(int position) {
        selectedHole = position;
    }

    @Override
    public void bindRound(RoundData state) {
        // roundState must be set before rebuildTabs reads it. The tabs must exist before
        // refreshFeedNotification walks tabLayouts.
        roundState = state;
        tournamentId = state.round.getTournamentId();
        rebuildTabs();
        registerFeedEvents();
        refreshFeedNotification();
    }

    /**
     * Guards against registering twice when bindRound runs again or the view is attached again.
     */
    private boolean feedEventsRegistered;

    private void registerFeedEvents() {
        if (!feedEventsRegistered) {
            EventBus.instance.register("EVENT_NEW_FEEDS", this);
            EventBus.instance.register("EVENT_NEW_HIDE_HOME_PAGE_FEED", this);
            feedEventsRegistered = true;
        }
    }

    private void unregisterFeedEvents() {
        if (feedEventsRegistered) {
            EventBus.instance.unregister("EVENT_NEW_FEEDS", this);
            EventBus.instance.unregister("EVENT_NEW_HIDE_HOME_PAGE_FEED", this);
            feedEventsRegistered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a bound view registers again on reattach, since an unbound view has no tabs for the
        // badge.
        if (roundState != null) {
            registerFeedEvents();
            refreshFeedNotification();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach means the event bus no longer calls this view once it is off
        // screen.
        unregisterFeedEvents();
        super.onDetachedFromWindow();
    }

    @Override
    public void updateRound(RoundData state) {
        roundState = state;
        // Only the tee-times tab depends on the round, through its tournament, so every other
        // update keeps the existing tabs.
        if (!HoleDisplayHelper.isSameTournament(state.round.getTournamentId(), tournamentId)) {
            tournamentId = state.round.getTournamentId();
            rebuildTabs();
        }
    }

    private void rebuildTabs() {

        final BaseActivity context = (BaseActivity) getContext();
        final ScoringBottomTabView bottomTabsLayout = (ScoringBottomTabView) findViewById(R.id.layout_tab_scoring);

        List<TabItem> items = new ArrayList<TabItem>();

        // Tab order is profile, info, tee times (tournament rounds only), game view, statistics.
        // Every tab except tee times starts at width 0, meaning an equal share of the leftover
        // width; tee times is fixed at 80 dp.
        items.add(new TabItem(2131166370, 2130838205, 0, new ProfileCallback2(this, context)));
        items.add(new TabItem(2131166369, 2130838204, 0, new InfoCallback(this, context)));

        if (roundState.round.getTournamentId() != null) {
            items.add(new TabItem(2131166372, 2130838207, ViewHelper.dpToPx(context, 80.0F), new TeeTimesCallback(this, context)));
        }
        items.add(new TabItem(2131166373, 2130838208, 0, new GameViewCallback(this, context)));
        items.add(new TabItem(2131166371, 2130838206, 0, new StatisticsCallback(this, context)));

        bottomTabsLayout.setTabItemList(items);
    }

    public void setTabItemList(List<TabItem> tabItems) {
        this.tabItems = tabItems;
        removeAllViews();
        int tabHeight = ViewHelper.dpToPx(getContext(), 50.0F);
        int tabCount = tabItems.size();
        int availableWidth = ViewHelper.getDisplayMetrics(getContext()).widthPixels;
        for (TabItem tabItem : tabItems) {
            if (tabItem.getWidth() > 0) {
                --tabCount;
                availableWidth -= tabItem.getWidth();
            }
        }
        // Integer division drops any remainder. For example, on a 1080 px screen where 80 dp is
        // 240 px, five tabs give (1080 - 240) / 4 = 210 px each. At least one tab must have width
        // 0, or tabCount is 0 here.
        int defaultTabWidth = availableWidth / tabCount;
        tabLayouts = new ArrayList<RelativeLayout>();
        for (TabItem tabItem : tabItems) {
            if (tabItem.getWidth() == 0) {
                // The computed share is stored back in the item, so reusing the same item later
                // treats it as a fixed width.
                tabItem.setWidth(defaultTabWidth);
            }
            RelativeLayout tabLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(2130968856, null);
            TextView titleTextView = (TextView) tabLayout.findViewById(R.id.textview_scoring_tab_title);
            titleTextView.setText(tabItem.getTitleRes());
            ImageView iconImageView = (ImageView) tabLayout.findViewById(R.id.imageview_scoring_tab_icon);
            iconImageView.setImageResource(tabItem.getIconRes());
            tabLayout.setOnClickListener(tabItem.getOnClickListener());
            // The title resource doubles as the tag, which lets setFeedNotification find the
            // profile tab.
            tabLayout.setTag(tabItem.getTitleRes());
            tabLayouts.add(tabLayout);
            addView(tabLayout, tabItem.getWidth(), tabHeight);
        }
    }

    public void setFeedNotification(boolean hasNotification) {
        for (RelativeLayout tabLayout : tabLayouts) {
            Object tag = tabLayout.getTag();
            // Only the tab whose tag equals the profile title resource carries the badge.
            if (tag instanceof Integer && (Integer)tag == 2131166370) {
                tabLayout.findViewById(R.id.imageview_scoring_tab_notification)
                    .setVisibility(hasNotification ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Without Google Play services, only a message is shown. With location off, the first tap for
     * a round asks for confirmation, and later taps for the same round open the GPS screen
     * directly. lastRoundId is static, so this memory outlives the view.
     */
    private void handleGpsTab(BaseActivity context) {
        int connResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        Log.i("ScoringActivity", "GooglePlayServices connection result: " + connResult);
        if (connResult != ConnectionResult.SUCCESS) {
            DialogUtil.showMessage(context, 2131165666);
        } else if (!LocationManager.instance.isEnabled()) {
            boolean needConfirm = (lastRoundId == null || !lastRoundId.equals(roundState.round.getLocalId()));
            // lastRoundId is updated before the dialog opens, so dismissing the dialog still
            // counts as having asked for this round.
            lastRoundId = roundState.round.getLocalId();
            if (needConfirm) {
                DialogUtil.showConfirm(context, 2131165514, new UnfollowCallback(this, context));
            } else {
                openGpsActivity(context, roundState, selectedHole);
            }
        } else {
            openGpsActivity(context, roundState, selectedHole);
        }
    }

    private static LocalRoundId lastRoundId;
    /**
     * Uses the same position rule as the activity's own GPS launch. For example, with 9 holes and
     * hole 4 last recorded, position 2 becomes 5 and position 6 stays.
     */
    final void openGpsActivity(BaseActivity context, RoundData round, int position) {
        StatisticsUtil.trackEvent("tgwnca");

        LocalRoundId roundId = round.round.getLocalId();
        if (HoleDisplayHelper.canScore(round.round)) {
            // Find the last hole with a record; -1 when there is none
            int lastRecorded = round.round.getHoleCount() - 1;
            for (; lastRecorded >= 0; --lastRecorded) {
                HoleRecord record = CollectionUtil.getOrDefault(round.round.getHoleRecords(), lastRecorded, null);
                if (record != null && record.hasRecord()) {
                    break;
                }
            }
            // A lastRecorded of -1 passes this test only for a negative position, which then
            // becomes 0.
            if (position <= lastRecorded) {
                if (lastRecorded == -1) {
                    position = 0;
                } else if (lastRecorded == round.round.getHoleCount() - 1) {
                    position = round.round.getHoleCount() - 1;
                } else {
                    position = lastRecorded + 1;
                }
            }
        }
        ScoringGpsActivity.startForRound(context, roundId, position);
    }

    @Override
    public void onEvent(String eventType, Bundle params) {
        if (eventType.equals("EVENT_NEW_FEEDS") || eventType.equals("EVENT_NEW_HIDE_HOME_PAGE_FEED")) {
            refreshFeedNotification();
        }
    }

    private void refreshFeedNotification() {
        boolean hasNotification = false;
        // The badge depends only on whether the last push message has text, not on which event
        // arrived.
        PushMessage lastMessage = DataManager.instance.getLastPushMessage();
        if (lastMessage != null && lastMessage.getMessage() != null) {
            hasNotification = true;
        }
        setFeedNotification(hasNotification);
    }

    /** The profile tab: the user's own profile. */
    private static final class ProfileCallback2 implements View.OnClickListener {
        private final ScoringBottomTabView view;
        private final BaseActivity context;

        ProfileCallback2(ScoringBottomTabView view, BaseActivity context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            PlayerProfileActivity.openProfileById(context, AppUtil.getPlayerId());
        }
    }

    /** The info tab: the profile of the round's club. */
    private static final class InfoCallback implements View.OnClickListener {
        private final ScoringBottomTabView view;
        private final BaseActivity context;

        InfoCallback(ScoringBottomTabView view, BaseActivity context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing while no round is bound or the round has no club id.
            if (view.roundState != null && view.roundState.round.getClubId() != null) {
                ClubProfileNewActivity.Companion.startWithClubId(context, view.roundState.round.getClubId());
            }
        }
    }

    /** The tee-times tab (tournament rounds only): the tournament's page. */
    private static final class TeeTimesCallback implements View.OnClickListener {
        private final ScoringBottomTabView view;
        private final BaseActivity context;

        TeeTimesCallback(ScoringBottomTabView view, BaseActivity context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing for a round without a tournament.
            if (view.tournamentId != null) {
                TournamentDetailActivity.start(context, view.tournamentId);
            }
        }
    }

    /** The game-view tab: the GPS screen of the round (see handleGpsTab). */
    private static final class GameViewCallback implements View.OnClickListener {
        private final ScoringBottomTabView view;
        private final BaseActivity context;

        GameViewCallback(ScoringBottomTabView view, BaseActivity context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            view.handleGpsTab(context);
        }
    }

    /** The statistics tab: the user's statistics. */
    private static final class StatisticsCallback implements View.OnClickListener {
        private final ScoringBottomTabView view;
        private final BaseActivity context;

        StatisticsCallback(ScoringBottomTabView view, BaseActivity context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            StatisticsActivity.start(context);
        }
    }

    /** The location confirmation: the right button opens the GPS screen anyway. */
    private static final class UnfollowCallback implements ItemClickListener {
        private final ScoringBottomTabView view;
        private final BaseActivity context;

        UnfollowCallback(ScoringBottomTabView view, BaseActivity context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onItemClick(Dialog dialog, int which) {
            dialog.dismiss();
            // Every choice closes the dialog; only which == 1 goes on to open the GPS screen, at
            // the hole selected when the button is tapped.
            if (which == 1) {
                view.openGpsActivity(context, view.roundState, view.selectedHole);
            }
        }
    }

    /**
     * One tab of the bar: its title and icon resources, its width in pixels (0 = a share of the
     * room the fixed-width tabs leave) and what a tap does.
     */
    public static final class TabItem {

        private final int titleRes;
        private final int iconRes;
        /**
         * Not final, because setTabItemList fills in the computed share for items created with
         * width 0.
         */
        private int width;
        private final View.OnClickListener onClickListener;

        public TabItem(int titleRes, int iconRes, int width, View.OnClickListener onClickListener) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.width = width;
            this.onClickListener = onClickListener;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }
}
