/*
 * A screen with two or three tabs switched by a segmented control above a shared container.
 * createTabs supplies each tab's title and callback, and onInit2 checks the count and labels the
 * segments. A segment change maps to a tab position and calls selectTab. selectTab creates each
 * tab's fragment through its callback on first selection, caches it by position, and on later
 * selections swaps the cached fragment back in.
 */
package com.raldalin.i8birdies.activity;

import android.os.Bundle;

import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.view.SegmentView2;

import com.raldalin.i8birdies.R;

import app.util.ThreadUtils;
import app.util.ViewUtils;

public abstract class TabActivity extends OverlayTrackingActivity implements
        SegmentView2.OnSegmentChangedListener {
    protected SegmentView2 segmentView;
    // fragments have been created/attached
    private BaseFragment[] tabViews;
    private TabInfo[] tabInfos;

    public static class TabInfo {
        public int titleRes;
        public TabCallback tabCallback;
    }

    public interface TabCallback {
        public BaseFragment createTab(int position);
        public void onTabSelected(BaseFragment fragment, int position);
        public void onTabAttached(BaseFragment fragment, int position);
    }
    
    /**
     * Called once from onInit2; any length other than two or three throws
     * IllegalArgumentException.
     */
    public abstract TabInfo[] createTabs();

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setContentView(R.layout.tab);

        segmentView = (SegmentView2) ViewUtils.findActivityView(this, R.id.segment_view);

        tabInfos = createTabs();

        if (tabInfos.length <= 0
                || tabInfos.length != 2 && tabInfos.length != 3) {
            throw new IllegalArgumentException(
                    "onCreateTabs() method must return a int array which lengh is 2 or 3");
        }

        // Two tabs use the left and right segments; three also use the middle.
        if (tabInfos.length == 2) {
            segmentView.setLeftRightTextResources(
                    tabInfos[0].titleRes, tabInfos[1].titleRes);
        } else if (tabInfos.length == 3) {
            segmentView.setTextResources(
                    tabInfos[0].titleRes, tabInfos[1].titleRes, tabInfos[2].titleRes);
        }

        segmentView.setOnSegmentChangedListener(this);
    }

    @Override
    public void onSegmentChanged(SegmentView2.Segment segment, SegmentView2.Segment previous) {
        final int position;

        // Left is always position 0. With two tabs every other segment is position 1; with three,
        // middle is 1, right is 2, and anything else falls back to 0.
        if (segment == SegmentView2.Segment.left) {
            position = 0;
        } else {
            if (tabInfos.length == 2) {
                position = 1;
            } else {
                if (segment == SegmentView2.Segment.middle) {
                    position = 1;
                } else if (segment == SegmentView2.Segment.right) {
                    position = 2;
                } else {
                    position = 0;
                }
            }
        }

        selectTab(position);
    }

    public void selectTab(int position) {
        // Rejects positions outside the array, so a bad index fails here rather than inside the
        // arrays below.
        if (position < 0 || position >= tabInfos.length) {
            throw new IllegalArgumentException("Postion must >= 0 and < tab's size");
        }

        if (tabViews != null) {
            BaseFragment tabFragment = tabViews[position];

            // A cached fragment is reused and reported through onTabSelected; onTabAttached is not
            // called again for it.
            if (tabFragment != null) {
                replaceFragment(R.id.tab_container, tabFragment);
                tabInfos[position].tabCallback.onTabSelected(tabFragment, position);
                return;
            }
        }

        BaseFragment fragment = tabInfos[position].tabCallback.createTab(position);

        // The first fragment ever shown is added and the cache is sized to the tab count; every
        // later new fragment replaces the container's current one.
        if (tabViews == null) {
            addFragment(R.id.tab_container, fragment);
            tabViews = new BaseFragment[tabInfos.length];
            tabViews[position] = fragment;
        } else {
            replaceFragment(R.id.tab_container, fragment);
            tabViews[position] = fragment;
        }

        // Handed to ThreadUtils.runOnMainThread, with the fragment read back from the cache by
        // position.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                tabInfos[position].tabCallback.onTabAttached(tabViews[position], position);
            }
        });
    }
}
