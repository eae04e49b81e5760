package util;

import app.util.AppUtils;

import java.util.concurrent.ExecutorService;

/** The app's shared executors (AppUtils's pools): file and network work, and computation. */
public final class AppExecutors {

    public static final ExecutorService ioExecutor = AppUtils.ioExecutor;
    public static final ExecutorService computeExecutor = AppUtils.computeExecutor;

    private AppExecutors() {
    }
}
