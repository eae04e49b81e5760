/*
 * Checks that a home status bar built on a host activity stops reacting to round-updated events
 * once that activity is destroyed. The bar's elevation serves as the probe: a refresh would
 * overwrite it, so an unchanged value shows that no refresh ran.
 */
package com.raldalin.i8birdies.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.manager.RoundManager;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The home screen's bottom bar and the events it refreshes on. */
@RunWith(RobolectricTestRunner.class)
public class HomeStatusBarViewTest {

    /**
     * Drains background work and signs out so no app-wide state outlives the test.
     */
    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void aDestroyedScreensBarNoLongerRefreshesOnRoundEvents() {
        ActivityTracker.markInitialized();
        TestUser.signIn();
        ActivityController<BindingsAToPlTest.HostActivity> controller =
                Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup();
        HomeStatusBarView bar = new HomeStatusBarView(controller.get());
        controller.pause().stop().destroy();
        // Idling the main looper runs any callbacks the destroy queued before the event is posted.
        shadowOf(Looper.getMainLooper()).idle();

        // a refresh would set the bar's elevation (0 or 10 dp)
        bar.setElevation(3f);
        // An empty round list is enough to post the event. The looper is idled afterwards so that
        // any listener has run before the assertion.
        RoundManager.instance.postRoundUpdatedEvent(Collections.<LocalRoundId>emptyList(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3f, bar.getElevation(), 0f);
    }
}
