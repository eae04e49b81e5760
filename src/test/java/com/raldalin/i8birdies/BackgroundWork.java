package com.raldalin.i8birdies;

import com.selvoza.framework.executor.ExecutorManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper, not a test: waits for the app's serial background executor (analytics enrichment and
 * the like) to finish what a test queued, so no task outlives the test's Android environment.
 */
public final class BackgroundWork {

    private BackgroundWork() {
    }

    public static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorManager.INSTANCE.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }
}
