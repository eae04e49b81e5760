// A replacement for NewbieGuide's controller (see com.app.hubert.guide.NewbieGuide): puts the
// guide over the activity page by page and takes it away after the last one. A labelled guide
// counts its showings in the app's preferences, so it comes up once unless alwaysShow is set.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final List<GuidePage> guidePages;
    private final String label;
    private final boolean alwaysShow;
    private final View anchor;
    private final OnGuideChangedListener listener;
    private GuideLayout currentLayout;
    private int current = -1;

    Controller(Builder builder) {
        activity = builder.activity;
        guidePages = builder.guidePages;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        anchor = builder.anchor;
        listener = builder.onGuideChangedListener;
    }

    public void show() {
        if (guidePages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (label != null && !alwaysShow && prefs.getInt(label, 0) > 0) {
            return;
        }
        if (label != null) {
            prefs.edit().putInt(label, prefs.getInt(label, 0) + 1).apply();
        }
        showPage(0);
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    public void showPage(int position) {
        if (position < 0 || position >= guidePages.size()) {
            throw new IndexOutOfBoundsException("no guide page " + position + " of " + guidePages.size());
        }
        detachCurrent();
        current = position;
        ViewGroup host = host();
        currentLayout = new GuideLayout(activity, guidePages.get(position), host, this);
        host.addView(currentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Moves on from the page shown, taking the guide away after the last page. */
    void next() {
        if (current < guidePages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (currentLayout == null) {
            return;
        }
        detachCurrent();
        current = -1;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private void detachCurrent() {
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    /**
     * With no anchor, or an anchor that is not a FrameLayout, the guide is drawn over the window's
     * decor view. The library instead defaults to the content view and wraps a non-FrameLayout
     * anchor in a new FrameLayout.
     */
    private ViewGroup host() {
        if (anchor instanceof FrameLayout) {
            return (ViewGroup) anchor;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
