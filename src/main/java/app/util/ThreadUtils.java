/*
 * Wraps one Handler on the main looper so code on any thread can run, post, schedule or cancel
 * work on the main thread. runOnMainThread and runOnUiThread run the task at once when already on
 * the main thread, while post, postOnMainThread, postDelayed and postAtTime always queue it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.NotNull;

public class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Redraws the view on the main thread; callable from any thread. */
    public static void invalidate(android.view.View view) {
        view.postInvalidate();
    }

    public static void runOnMainThread(@NotNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // From a background thread the runnable is queued and may run after this call returns.
            mainHandler.post(runnable);
        }

    }

    public static void postAtTime(@NotNull Runnable runnable, long uptimeMillis) {
        // The time is on the uptime clock that Handler uses, not on wall-clock time.
        mainHandler.postAtTime(runnable, uptimeMillis);
    }

    /** The I/O pool. */
    public static final java.util.concurrent.ExecutorService ioExecutor = AppUtils.ioExecutor;

    /** Runs on the main thread later, after what is queued there. */
    public static void post(@NotNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postOnMainThread(@NotNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnUiThread(@NotNull Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postDelayed(@NotNull Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void requestApplyInsets(@NotNull View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static void removeCallbacks(@NotNull Runnable runnable) {
        // Removes only pending posts of this same runnable instance on mainHandler; a run already
        // in progress is not stopped.
        mainHandler.removeCallbacks(runnable);
    }

}
