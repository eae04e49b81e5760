/*
 * Shows short or custom-length toasts from a resource or a string while holding back repeats. Two
 * static fields remember the last text shown and when it was shown, and every entry point ends in
 * showMessage.
 */
package app.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

public class ToastUtils {

    /**
     * -1 means no toast has been shown yet.
     */
    private static long lastShowTime = -1L;

    private static String lastMessage;

    public static void showToast(Context context, int resId) {
        showResourceToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showResourceToast(Context context, int resId, int duration) {
        if (context != null) {
            String message = context.getString(resId);
            showMessage(context, message, duration);
        }
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showTextToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg, int duration) {
        if (context != null && msg != null) {
            long nowMills = SystemClock.uptimeMillis();
            boolean checkTimeInternal = msg.equals(ToastUtils.lastMessage);
            long interval = 1000L;
            // Drops an identical message within 1000 ms of the last shown one: "Saved" shown at
            // 5000 ms is skipped at 5800 and shown again at 6100. Skipped calls do not move the
            // window, and any different text always shows.
            if (checkTimeInternal && nowMills - ToastUtils.lastShowTime < interval) {
                return;
            }
            Toast.makeText(context, msg, duration).show();
            ToastUtils.lastMessage = msg;
            ToastUtils.lastShowTime = nowMills;
        }
    }
}
