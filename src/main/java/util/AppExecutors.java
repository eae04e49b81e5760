package util;

import java.util.concurrent.ExecutorService;

import app.util.AppUtils;

/**
 * The app's shared executors under the names the screens use; they are AppUtils' pools.
 */
public final class AppExecutors {

    /** For CPU-bound work off the main thread. */
    public static final ExecutorService computeExecutor = AppUtils.computeExecutor;

    private AppExecutors() {
    }
}
