/*
 * Keeps the two progress indicators of one activity, a blocking dialog and an in-view spinner.
 * Each getter creates its indicator on first use and returns the same instance after that.
 * dispatchAll dismisses whichever of them has been created and is still showing, so an indicator
 * that was never requested costs nothing.
 */
package com.raldalin.i8birdies.activity;

import com.google.common.collect.Lists;

public class ComponentManager {
    private BaseActivity activity;
    private DialogProgressIndicator navigator;
    private ViewProgressIndicator presenter;

    public ComponentManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Lazily built, so the dialog is created only when a screen first asks for it.
     */
    public DialogProgressIndicator getNavigator() {
        if (navigator == null) {
            navigator = new DialogProgressIndicator(activity);
        }
        return navigator;
    }

    public ViewProgressIndicator getPresenter() {

        if (presenter == null) {
            presenter = new ViewProgressIndicator(activity);
        }
        return presenter;
    }

    /**
     * dismiss all initialized component
     * */

    public void dispatchAll() {
        // Either slot may still be null here; the loop skips those.
        Iterable<ProgressIndicator> components =
                Lists.newArrayList(new ProgressIndicator[]{navigator, presenter});

        for (ProgressIndicator indicator : components) {
            if (indicator != null && indicator.isShowing()) {
                indicator.dismiss();
            }
        }
    }
}
