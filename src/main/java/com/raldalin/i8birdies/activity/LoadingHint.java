package com.raldalin.i8birdies.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * A loading indicator a screen hands to its requests: shown while a request runs, hidden (or
 * dismissed) when it ends, from any thread through the on-UI-thread calls.
 */
public interface LoadingHint extends ProgressIndicator, ActivityHelper {

    default void hide() {
        dismiss();
    }

    default void showLoading() {
        show();
    }

    default void hideLoading() {
        dismiss();
    }

    default void showProgress() {
        show();
    }

    default void hideProgress() {
        dismiss();
    }

    default boolean isLoading() {
        return isShowing();
    }

    /** Shows the indicator from the main thread, later if called from another one. */
    default void showToBePlannedOnUiThread() {
        new Handler(Looper.getMainLooper()).post(this::show);
    }

    /** Shows the indicator over the screen's content. */
    default void showWithForefront() {
        show();
    }
    default void hideOnUiThread() {
        new Handler(Looper.getMainLooper()).post(this::dismiss);
    }
}
