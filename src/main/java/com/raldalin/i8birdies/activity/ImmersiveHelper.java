package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import app.util2.CollectionUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

import java.util.Set;

import app.util.ViewUtils;

/**
 * Makes the status bar translucent and pads views so they do not sit beneath it. Does nothing when
 * ViewUtils reports no status bar.
 */
public class ImmersiveHelper {
    private Activity activity;
    private Set<Integer> ignoredIds;

    public ImmersiveHelper(Activity activity) {
        this.activity = activity;
    }

    public void immerse(View contentView){
        immerseView(contentView, true);
    }

    /**
     * contentView itself is padded only when firstLevelOnly is true and no ignored ids are set.
     * Finding a title bar or search bar forces firstLevelOnly false, because that bar takes the
     * padding instead.
     */
    public void immerseView(View contentView,boolean firstLevelOnly) {
        if (contentView == null) {
            JkLog.logError(" immersing:contentView == null");
            return;
        }

        if (ViewUtils.hasStatusBar(activity)) {
            // add TRANSLUCENT_STATUS to the window
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // for activity that has titlebar view, pad the titlebar's first child
            // (2147483646 is the id TitleBarHelper gives the titlebar)
            TitleBarView titlebarView = (TitleBarView) contentView.findViewById(2147483646);

            if (titlebarView != null) {
                firstLevelOnly = false;

                // The title bar must have at least one child here.
                View titleContainer = titlebarView.getChildAt(0);

                // The top padding is compared with the status bar height first, so repeat calls do
                // not add it again.
                if (titleContainer.getPaddingTop() != ViewUtils.getStatusBarHeight(titleContainer.getContext())) {
                    ViewUtils.addStatusBarPadding(titleContainer);
                }
            } else {
                // for activity with search edit box
                SearchBarView searchBarView = (SearchBarView) contentView.findViewById(2147483645);
                if (searchBarView != null) {
                    firstLevelOnly = false;

                    ViewUtils.addStatusBarPadding(searchBarView);
                }
            }

            // the listed views get the status bar padding instead of the content view
            if (!CollectionUtils.isEmpty(ignoredIds)) {
                for (Integer id : ignoredIds) {
                    // Ids not found under contentView are skipped.
                    View itself = contentView.findViewById(id);

                    if (itself == null) {
                        continue;
                    }

                    if (itself instanceof ImmersiveAdjustable) {
                        ((ImmersiveAdjustable) itself).adjustForImmersive();
                    } else {
                        ViewUtils.addStatusBarPadding(itself);
                    }
                }
            } else {
                // otherwise pad the content view itself
                if (firstLevelOnly) {
                    if (contentView instanceof ImmersiveAdjustable) {
                        ((ImmersiveAdjustable) contentView).adjustForImmersive();
                    } else {
                        ViewUtils.addStatusBarPadding(contentView);
                    }
                }
            }
        }
    }

    /**
     * set the views that get the status bar padding instead of the content view.
     * */
    public void setIgnoredIds(int... ids) {
        // Replaces any earlier set. Duplicate ids collapse into one entry because they are stored
        // in a Set.
        Preconditions.checkNotNull(ids);

        ignoredIds = Sets.newHashSetWithExpectedSize(ids.length);

        for (int id : ids) {
            ignoredIds.add(id);
        }
    }

    /** One more view that gets the status bar padding (see setIgnoredIds). */
    public void addIgnoredId(int id) {
        if (ignoredIds == null) {
            ignoredIds = Sets.newHashSet();
        }
        ignoredIds.add(id);
    }
}
