/*
 * Checks that starting PushService with the "start" action sets the shared PushPoller singleton
 * running, and that destroying the service stops it. The test signs a user in and drives the
 * service through Robolectric's ServiceController. Because the poll loop runs on another thread,
 * the test watches the poller's running flag from the test thread. tearDown stops the poller,
 * drains background work and signs out, so nothing carries into later tests.
 */
package com.raldalin.i8birdies.push;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import push.PushPoller;

/** PushService.start: the push poll loop runs on the service's thread until the service is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * Checks the poller's running flag every 20 ms for up to 10 seconds until it equals running,
     * then reads it once more. A false result means the deadline passed first, and assertTrue
     * turns that into a failure.
     */
    private static boolean await(boolean running) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (PushPoller.getInstance().isRunning() != running && System.currentTimeMillis() < end) Thread.sleep(20);
        return PushPoller.getInstance().isRunning() == running;
    }

    @Test
    public void startRunsThePollerUntilTheServiceIsDestroyed() throws Exception {
        TestLogin.logIn("u1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PushService.class).setAction("start");
        // create followed by startCommand, with flags 0 and start id 1, delivers the start intent
        // the way the system would after starting the service.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        assertTrue(await(true));

        service.destroy();
        assertTrue(await(false));
    }

    @After
    public void tearDown() throws Exception {
        // Stops the poller even when an assertion failed before destroy, so a loop that is still
        // running does not leak into the next test.
        PushPoller.getInstance().stopRunning();
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
