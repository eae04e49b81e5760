package com.raldalin.i8birdies.explore.marketplace;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull-to-refresh handler under plain names: canRefresh decides whether a pull may start,
 * onRefresh runs the refresh.
 */
public abstract class RefreshHandler implements PtrHandler {

    public abstract boolean canRefresh(PtrFrameLayout frame, View content, View header);

    public abstract void onRefresh(PtrFrameLayout frame);

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh(frame);
    }
}
