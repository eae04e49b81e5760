package com.selvoza.framework.view;

import android.view.View;

import app.util.AppUtils;
import com.selvoza.framework.ViewIds;

/**
 * 为 View 实现轻量级的 Delegator
 */
public interface ViewHelperProvider {

    View getView();

    /**
     * One ViewHelper per view, created lazily and stored under viewHelperTag, so its view cache
     * lasts as long as the view.
     */
    default ViewHelper getIViewHelper() {
        ViewHelper viewHelper = AppUtils.castOrNull(getView().getTag(ViewIds.viewHelperTag), ViewHelper.class);
        if (viewHelper == null) {
            viewHelper = new ViewHelper(this);
            getView().setTag(ViewIds.viewHelperTag, viewHelper);
        }
        return viewHelper;
    }
}
