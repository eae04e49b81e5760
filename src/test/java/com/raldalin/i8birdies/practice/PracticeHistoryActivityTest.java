/*
 * Starts the practice history screen through its static start method for one user, switches to the
 * second tab and checks that the practice list is a visible MyListView with an adapter. The caller
 * is a host activity from another test class, because start takes a BaseActivity. The intent that
 * start fires is read from the caller's shadow and used to build the screen.
 */
package com.raldalin.i8birdies.practice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's practice history, opened as PracticeHistoryActivity.start does. */
@RunWith(RobolectricTestRunner.class)
public class PracticeHistoryActivityTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void timelineTabShowsThePracticeList() {
        BaseActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        PracticeHistoryActivity.start(caller, new UserId("user-1"));
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Fails early if start launched nothing.
        assertNotNull(started);
        PracticeHistoryActivity screen = Robolectric.buildActivity(PracticeHistoryActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 is the second tab, and the looper is idled again so the tab switch's posted work
        // runs before the list is read.
        screen.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        View list = screen.findViewById(R.id.practiceList);
        // When the id does not resolve to a MyListView, the failure message prints the view that
        // was found, or null.
        assertTrue(String.valueOf(list), list instanceof MyListView);
        assertTrue(list.isShown());
        assertNotNull(((MyListView) list).getAdapter());
    }
}
