package com.raldalin.i8birdies.explore.marketplace;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** Whether a pull-to-refresh may start: the content is scrolled to its top. */
public final class RefreshChecks {

    private RefreshChecks() {
    }

    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
