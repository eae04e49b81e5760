/*
 * Checks what the push receiver's broadcast starts. The test resets WorkManager, signs in u1,
 * records a practice and sends the broadcast. It then expects three alarms in the shadow
 * `AlarmManager`. It reports the network as connected, waits for the worker to start `PushPoller`,
 * and waits again for it to stop once the stop worker is scheduled. `await` polls the poller's
 * running flag, and `networkConnected` feeds a validated internet network to every registered
 * network callback.
 */
package com.raldalin.i8birdies.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.school.main.SchoolManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import push.PushPoller;
import push.PushWorkScheduler;

/** The receiver's broadcast: the three practice reminders are set and the push worker starts the poller. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceReceiverTest {

    /**
     * Polls for up to 15 s, idling the main looper and sleeping 20 ms between checks. The final
     * comparison is returned, so a timeout gives false instead of throwing.
     */
    private static boolean await(boolean running) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (PushPoller.getInstance().isRunning() != running && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return PushPoller.getInstance().isRunning() == running;
    }

    /** What the system tells WorkManager's network constraint tracker: the device is online. */
    private static void networkConnected(Context app) throws InterruptedException {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        long end = System.currentTimeMillis() + 10_000; // the tracker registers once the work is enqueued
        while (shadowOf(manager).getNetworkCallbacks().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Both capabilities are added, so the network reads as online with validated internet.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        // Each registered callback hears first that the network is available, then its
        // capabilities.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    @Test
    public void theBroadcastSetsThePracticeRemindersAndStartsThePushWorker() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a device's application runs in the process named after its package (Robolectric leaves the name
        // empty, and WorkManager then runs no work in this process); WorkManager starts anew with each
        // test's application, as with each process
        app.getApplicationInfo().processName = app.getPackageName();
        // Clears WorkManager's static default instance through reflection, so that the next
        // `getInstance` builds one for this test's application.
        java.lang.reflect.Field started = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        started.setAccessible(true);
        started.set(null, null);
        WorkManagerImpl.setDelegate(null);
        // Initialized before login and the broadcast, so that the work they enqueue goes to this
        // fresh instance.
        WorkManager.getInstance(app);
        TestLogin.logIn("u1");
        // A practice is recorded before the broadcast is sent.
        SchoolManager.INSTANCE.recordLastPracticed();

        app.sendBroadcast(new Intent(app, PushServiceReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The broadcast is expected to schedule exactly three alarms.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        // Runs only after the broadcast, since callbacks register once the work is enqueued;
        // without it, the worker's network constraint is never met.
        networkConnected(app);
        assertTrue("the worker starts the poller", await(true));

        // Scheduling the stop worker is expected to stop the poller that the push worker started.
        PushWorkScheduler.getInstance().stopWorker();
        assertTrue("the stop worker stops it", await(false));
    }

    @After
    public void tearDown() throws Exception {
        // Stops the poller, drains background work, then logs out, so a failed test does not leave
        // the shared poller running.
        PushPoller.getInstance().stopRunning();
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
