// A replacement for NewbieGuide's guide builder (see com.app.hubert.guide.NewbieGuide): the pages
// of one guide, its label (a guide with a label is shown once unless alwaysShow is set), where it
// is drawn and who hears of it.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> guidePages = new ArrayList<>();
    String label;
    boolean alwaysShow;
    View anchor;
    OnGuideChangedListener onGuideChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** The view to draw the guide over; by default the activity's whole window. */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
