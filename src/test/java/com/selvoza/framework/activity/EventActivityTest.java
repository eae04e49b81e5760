/*
 * Tests event delivery to a BaseActivity subclass. Screen registers scoreChanged as a foreground
 * event and roundDeleted as an activity event, and records each event it hears along with its hole
 * number. The test moves the screen through its lifecycle with an ActivityController while posting
 * on EventBus2. A started screen hears events at once. A stopped screen still hears activity
 * events but holds foreground ones, and on restart only the last held one is delivered. A
 * destroyed screen hears nothing.
 */
package com.selvoza.framework.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.event.EventBus2;
import app.lifecycle.ActivityTracker;
import com.raldalin.i8birdies.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** A screen of the app (its base classes EventActivity/BaseActivity) hears the app's events: at once, or, for foreground events, when it comes back to the front. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            registerForegroundEvent("scoreChanged");
            registerActivityEvent("roundDeleted");
        }

        @Override
        protected void onActivityEvent2(String eventName, Bundle bundle) {
            super.onActivityEvent2(eventName, bundle);
            // Records the name, plus "=hole" when a bundle came with it, so both order and payload
            // can be compared as strings.
            heard.add(eventName + (bundle == null ? "" : "=" + bundle.getInt("hole")));
        }
    }

    private static Bundle hole(int hole) {
        Bundle bundle = new Bundle();
        bundle.putInt("hole", hole);
        return bundle;
    }

    @Test
    public void foregroundEventsWaitForTheScreenAndOnlyTheLatestIsDelivered() {
        ActivityTracker.markInitialized(); // the app has started (the splash screen marks this)
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        EventBus2.post("scoreChanged", hole(1));
        assertEquals(List.of("scoreChanged=1"), screen.heard);

        controller.pause().stop();
        EventBus2.post("scoreChanged", hole(2));
        EventBus2.post("scoreChanged", hole(3));
        EventBus2.post("roundDeleted");
        // While stopped, roundDeleted arrives at once, but neither scoreChanged post does.
        assertEquals(List.of("scoreChanged=1", "roundDeleted"), screen.heard);

        controller.start();
        // Only hole 3 arrives on start; hole 2 was replaced by the later post.
        assertEquals(List.of("scoreChanged=1", "roundDeleted", "scoreChanged=3"), screen.heard);

        controller.pause().stop().destroy();
        EventBus2.post("roundDeleted");
        // Still three: a destroyed screen hears nothing, not even an activity event.
        assertEquals(3, screen.heard.size());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
