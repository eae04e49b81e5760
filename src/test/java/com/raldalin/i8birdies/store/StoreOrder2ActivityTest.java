/*
 * Opens the store order screen for a logged-in user with an order id in the intent, then runs the
 * main looper's queued work and checks that the screen stays open and that the title bar's right
 * item is gone. The @After hook logs the user out and drains background work, so the next test
 * starts with no session and no pending tasks.
 */
package com.raldalin.i8birdies.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;
import com.selvoza.framework.ViewIds;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A store order opened from its list: the title bar's More item stays hidden until the order's details say it has a menu. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrder2ActivityTest {

    /**
     * Runs after each test whether it passed or failed, so a failing assertion can't leave the
     * user logged in for the next test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Test
    public void theMoreItemIsHiddenWhileTheOrderIsNotLoaded() {
        // The tracker is marked and the user logged in before buildActivity, because setup() takes
        // the activity through create, start and resume in one call.
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreOrder2Activity.class)
                .putExtra("STORE_ORDER_ID", new StoreOrderId("o1"));
        StoreOrder2Activity activity = Robolectric.buildActivity(StoreOrder2Activity.class, intent).setup().get();
        // Idling runs callbacks posted to the main looper during setup, so the assertions see the
        // state after them and not just after onResume.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // GONE, not INVISIBLE, so the hidden item also takes no space in the title bar.
        assertEquals(View.GONE, activity.getTitleBarView(ViewIds.titleBarRightItem).getVisibility());
    }
}
