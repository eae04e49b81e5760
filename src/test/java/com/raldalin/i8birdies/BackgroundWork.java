package com.raldalin.i8birdies;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.util.AppUtils;

import backend.ApiServer;

import com.selvoza.framework.executor.ExecutorManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Test helper, not a test: ends what a test leaves running, so that nothing of it outlives the test's Android
 * environment. First the screens the test left open go as when the user leaves them (paused, stopped,
 * destroyed): their timers, event listeners and lifecycle coroutines end with them, and the app's
 * ActivityTracker forgets them (a later test found one as its current screen, and a coroutine of one crashed the
 * main thread there, which ends the JVM through CrashLogManager). Then it waits for the app's serial background
 * executor (analytics enrichment, API requests) and the IO executor (MyApplication.onCreate's work), until both
 * are idle at once (run after Robolectric's reset a task fails, and CrashLogManager ends the test JVM). Last, the
 * API server stand-in, which a test may have started (TestBackend), stops answering until the next start.
 * Robolectric tests call it in their @After; a test that signs a user in signs out there itself (the screen scan
 * opens every screen for one user, with this between them).
 */
public final class BackgroundWork {

    private BackgroundWork() {
    }

    /** At a test's end (its @After): the test's screens close, its background work ends, the stand-in stops. */
    public static void drain() throws InterruptedException {
        closeScreens();
        waitForExecutors();
        ApiServer.stop();
    }

    /**
     * Waits until the serial executor and the IO executor are idle; within a test too, for the request a screen
     * sent. They hand work to each other (a request's answer to analytics and back): twice round.
     */
    public static void waitForExecutors() throws InterruptedException {
        ThreadPoolExecutor io = (ThreadPoolExecutor) AppUtils.ioExecutor;
        for (int pass = 0; pass < 2; pass++) {
            CountDownLatch done = new CountDownLatch(1);
            ExecutorManager.INSTANCE.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            for (int i = 0; i < 1000 && (io.getActiveCount() > 0 || !io.getQueue().isEmpty()); i++) {
                Thread.sleep(10);
            }
        }
    }

    private static void closeScreens() {
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            for (Activity screen : screens.getActivitiesInStage(stage)) {
                ActivityController<?> controller = ReflectionHelpers.callConstructor(ActivityController.class,
                        from(Activity.class, screen), from(Intent.class, screen.getIntent()));
                if (stage == Stage.RESUMED) controller.pause();
                if (stage != Stage.CREATED && stage != Stage.STOPPED) controller.stop();
                controller.destroy();
            }
        }
    }
}
