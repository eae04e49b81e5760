package com.raldalin.i8birdies;

import app.util.AppUtils;

import com.selvoza.framework.executor.ExecutorManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Test helper, not a test: waits for the app's serial background executor (analytics enrichment and
 * the like) and for the work MyApplication.onCreate hands to the IO executor, so that no task outlives
 * the test's Android environment (run after Robolectric's reset it fails, and CrashLogManager ends the
 * test JVM). Robolectric tests call it in their @After.
 */
public final class BackgroundWork {

    private BackgroundWork() {
    }

    public static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorManager.INSTANCE.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        ThreadPoolExecutor io = (ThreadPoolExecutor) AppUtils.ioExecutor;
        for (int i = 0; i < 1000 && (io.getActiveCount() > 0 || !io.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }
}
