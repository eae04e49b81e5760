package com.selvoza.framework.util;

import android.app.Activity;

import com.raldalin.i8birdies.util.DialogUtil;

/** Error alerts with a single button; the callback runs once the alert is dismissed. */
public final class AlertHelper {

    private AlertHelper() {
    }

    public static void showError(Activity activity, CharSequence message, Runnable onDismiss) {
        DialogUtil.showAlert(activity, message, (dialog, which) -> {
            dialog.dismiss();
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
    }
}
