/*
 * Checks the layout geometry of real screens under Robolectric. The first test opens the app
 * through AppHost, expects Guide2Activity, and measures its two buttons in window coordinates with
 * box: each must be non-empty, lie inside the decor view's box and not overlap the other. The
 * second builds LoginActivity and RegistrationActivity, finds the TitleBarView by a depth-first
 * walk, takes the bar's sibling as the content, and requires the content to start at the bar's
 * bottom and fill the rest of the decor view's height.
 */
package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.login.LoginActivity;
import com.raldalin.i8birdies.activity.login.RegistrationActivity;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens give their controls room on the phone's screen: the new user's guide, and content below a title bar. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRoomTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void theGuideFromTheStartShowsGetStartedAndLogInOnScreen() throws Exception {
        Activity guide = AppHost.open("", "");
        assertEquals(Guide2Activity.class, guide.getClass());

        Rect window = box(guide.getWindow().getDecorView());
        Rect getStarted = box(guide.findViewById(R.id.getStartBtn));
        Rect logIn = box(guide.findViewById(R.id.loginBtn));
        for (Rect button : new Rect[] {getStarted, logIn}) {
            assertFalse(button.isEmpty());
            // The message prints both rectangles, so a failure shows which edge spills outside the
            // window.
            assertTrue(button + " in " + window, window.contains(button));
        }
        // intersects is true only when the rectangles share area; touching edges do not count,
        // because Rect's right and bottom are exclusive.
        assertFalse(Rect.intersects(getStarted, logIn));
    }

    @Test
    public void aTitledScreensContentTakesTheWindowBelowTheBar() {
        ActivityTracker.markInitialized();
        for (Class<? extends Activity> type : new Class[] {LoginActivity.class, RegistrationActivity.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            View bar = findTitleBar(screen.getWindow().getDecorView());
            assertNotNull(type.getSimpleName(), bar);
            ViewGroup container = (ViewGroup) bar.getParent();
            // Picks the bar's sibling: index 1 when the bar is first, otherwise index 0, which
            // relies on the container holding just the bar and one content view.
            View content = container.getChildAt(container.indexOfChild(bar) == 0 ? 1 : 0);

            assertTrue(bar.getHeight() > 0);
            assertEquals(bar.getBottom(), content.getTop());
            // Example: an 800 px decor view with a 100 px bar needs content 700 px tall; any gap
            // or overlap between bar and content breaks this.
            assertEquals(screen.getWindow().getDecorView().getHeight() - bar.getHeight(), content.getHeight());
        }
    }

    private static Rect box(View view) {
        // isShown needs the view and every ancestor to be visible and attached, so a hidden button
        // fails here before it is measured.
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the top-left corner, and width and height extend it to the
        // right and bottom: a 200x50 view at (40, 700) gives Rect(40, 700, 240, 750).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static View findTitleBar(View view) {
        if (view instanceof TitleBarView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTitleBar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
