/*
 * Shows text in a short-duration Android toast for the given context, through one static call.
 */
package com.selvoza.framework.util;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
