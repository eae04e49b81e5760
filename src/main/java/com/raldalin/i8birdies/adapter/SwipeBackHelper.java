package com.raldalin.i8birdies.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Util class to enable the swipe-back feature: a fast swipe to the right finishes the activity.
 */
public class SwipeBackHelper {

    private Activity activity;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Wrap the target content view
     */
    public View wrap(View childView) {
        SwipeBackHelper$SwipeBackLayout swipeBackLayout = new SwipeBackHelper$SwipeBackLayout(activity);
        // The -1, -1 sizes are MATCH_PARENT, so the wrapped content fills the swipe layout in both
        // directions.
        swipeBackLayout.addView(childView, -1, -1);

        return swipeBackLayout;
    }

}
