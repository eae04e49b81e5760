/*
 * A two-tab shots screen for one user: tab 0 is built by StickShotsFragment and tab 1 by
 * ShotsFragment. start and startWithTab put the user id, and optionally a tab index, into the
 * intent, and onInit2 reads them back together with a "STICK" extra. After setting the title bar,
 * onInit2 lets the base class build the tabs from createTabs and createTab, then selects the
 * requested tab and syncs the segment control to it.
 */
package com.raldalin.i8birdies.digitalcaddy.shot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.resources.StringRes;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.activity.TabActivity;
import com.raldalin.i8birdies.activity.TitleBarFragment;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.view.SegmentView2;

import titlebar.TitlebarItem;

public class ShotsActivity extends TabActivity implements TabActivity.TabCallback {

    private UserId userId;
    private Stick stick;

    /**
     * checkNotNull throws NullPointerException for a null user id before anything is launched.
     */
    public static void start(Activity activity, UserId userId) {
        Preconditions.checkNotNull(userId);
        Intent intent = new Intent(activity, ShotsActivity.class);
        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }

    /**
     * Index 1 opens the course tab and moves the segment control to the right; any other value
     * sets the segment to the left.
     */
    public static void startWithTab(Activity activity, UserId userId, int tabIndex) {
        Preconditions.checkNotNull(userId);
        Intent intent = new Intent(activity, ShotsActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("TAB_INDEX", tabIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        // createTab passes userId and stick to the fragments it creates.
        userId = (UserId) getSerializableExtra2("USER_ID");
        stick = (Stick) getSerializableExtra2("STICK");
        setTitlebarWithButtons(getString(StringRes.shots), TitlebarItem.DEFAULT);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        super.onInit2(savedInstanceState);
        // Without a "TAB_INDEX" extra the first tab is used.
        int tabIndex = getIntent().getIntExtra("TAB_INDEX", 0);
        selectTab(tabIndex);
        segmentView.setSegment(tabIndex == 1 ? SegmentView2.Segment.right : SegmentView2.Segment.left);
    }

    /**
     * No work is needed when a tab is attached or selected, so both callbacks are empty.
     */
    @Override
    public void onTabAttached(com.raldalin.i8birdies.activity.BaseFragment fragment, int tabIndex) {
    }

    @Override
    public void onTabSelected(com.raldalin.i8birdies.activity.BaseFragment fragment, int tabIndex) {
    }

    @Override
    public TabInfo[] createTabs() {
        TabInfo tab1 = new TabInfo();
        tab1.titleRes = StringRes.tab_shots_stick;
        tab1.tabCallback = this;

        TabInfo tab2 = new TabInfo();
        tab2.titleRes = StringRes.tab_shots_course;
        tab2.tabCallback = this;

        return new TabInfo[]{tab1, tab2};
    }

    @Override
    public TitleBarFragment createTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                return StickShotsFragment.newInstance(userId, stick);
            case 1:
                return ShotsFragment.newInstance(userId);
            // Any index other than 0 or 1 yields no fragment.
            default: return null;
        }
    }
}
