/*
 * Signs in u1, builds FeedActivity with a BASE_ID extra that is explicitly null, and checks that
 * the fragment in frameLayoutContent is a MyFeedFragment whose listView already has an adapter
 * once the looper has idled. Teardown logs out before draining BackgroundWork.
 */
package com.raldalin.i8birdies.activity.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed screen opened without a feed id shows my feed, its list backed by the feed adapter. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Test
    public void myFeedFillsTheScreenWithItsList() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        // The cast to Serializable selects one putExtra overload, because a bare null would match
        // several; the extra is present with a null value.
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, new Intent().putExtra("BASE_ID", (java.io.Serializable) null))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        Fragment feed = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutContent);
        assertTrue(feed instanceof MyFeedFragment);
        ListView list = feed.requireView().findViewById(R.id.listView);
        assertNotNull(list.getAdapter());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
