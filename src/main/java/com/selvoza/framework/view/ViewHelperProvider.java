package com.selvoza.framework.view;

import android.view.View;


/**
 * 为 View 实现轻量级的 Delegator
 */
public interface ViewHelperProvider {

    View getView();

    /**
     * One ViewHelper per view, see ViewHelperFactory.
     */
    default IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }
}
