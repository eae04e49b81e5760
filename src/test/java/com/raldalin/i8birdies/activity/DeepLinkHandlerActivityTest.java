/*
 * Opens a PlainTextActivity as the screen already running, then starts DeepLinkHandlerActivity
 * with an ACTION_VIEW intent for a courses link and reads the shadows. Signed in, the handler
 * starts CoursesActivity, and both it and the running screen finish. Signed out, nothing starts,
 * the running screen stays, and only the handler finishes. Before each test, ActivityTracker is
 * marked initialized, as the launcher would leave it.
 */
package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.courses.CoursesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An "i8birdies://<page>" link opens that page over the running app, for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerActivityTest {

    /** The app was entered through its launcher (which marks the tracker initialized). */
    @Before
    public void enteredTheApp() {
        ActivityTracker.markInitialized();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        // Screens close and the executors go idle before TestUser.signOut clears the managers and
        // restarts the upload thread.
        TestUser.signOut();
    }

    @Test
    public void aCoursesLinkClosesTheOpenScreensAndOpensCourses() {
        TestUser.signIn();
        PlainTextActivity running = openRunningScreen();

        DeepLinkHandlerActivity handler = openLink("i8birdies://courses");

        Intent next = shadowOf(handler).getNextStartedActivity();
        assertEquals(CoursesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(running.isFinishing());
        assertTrue(handler.isFinishing());
    }

    @Test
    public void aLinkWhileSignedOutOpensNothing() {
        PlainTextActivity running = openRunningScreen();

        DeepLinkHandlerActivity handler = openLink("i8birdies://courses");

        assertNull(shadowOf(handler).getNextStartedActivity());
        assertFalse(running.isFinishing());
        assertTrue(handler.isFinishing());
        // The handler left the running screen open here, so the test finishes it itself.
        running.finish();
    }

    private static PlainTextActivity openRunningScreen() {
        // The TITLE extra hands PlainTextActivity a string resource. Idling the main looper runs
        // the work posted during setup before the link arrives.
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static DeepLinkHandlerActivity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeepLinkHandlerActivity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class, intent).setup().get();
        // Idling runs the handler's posted work, so its started intent and its finishing state are
        // settled before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }
}
