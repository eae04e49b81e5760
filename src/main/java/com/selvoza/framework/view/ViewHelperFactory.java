/*
 * Gives each view one ViewHelper, kept in the view's tag under ViewIds.viewHelperTag: the first
 * call creates and stores it, and later calls return that same instance.
 */
package com.selvoza.framework.view;

import app.util.AppUtils;
import com.selvoza.framework.ViewIds;

public final class ViewHelperFactory {

    private ViewHelperFactory() {
    }

    public static ViewHelper create(ViewHelperProvider provider) {
        ViewHelper viewHelper = AppUtils.castOrNull(provider.getView().getTag(ViewIds.viewHelperTag), ViewHelper.class);
        if (viewHelper == null) {
            viewHelper = new ViewHelper(provider);
            // Once stored, later calls for this view reuse this helper, even through another
            // provider, so the helper keeps the first provider it was built with.
            provider.getView().setTag(ViewIds.viewHelperTag, viewHelper);
        }
        return viewHelper;
    }
}
