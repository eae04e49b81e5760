/*
 * Checks that a large-text scorecard cell ignores a change of the large-text style while it is
 * detached from its parent, and applies the change once it is attached again. The cell is sized,
 * added to a row and removed. The style flag is then flipped and the main looper drained before
 * the sizes are compared. Teardown drains background work and signs the test user out.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.scoring.lscorecard.LandscapeScorecardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The landscape scorecard's cells that follow the large-text setting. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardLargeTextViewTest {

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void aRemovedCellIsLeftAloneUntilShownAgain() {
        ActivityTracker.markInitialized();
        TestUser.signIn();
        // Starts from the normal style, so the size read after removal is the baseline that later
        // sizes are compared with.
        LandscapeScorecardActivity.Companion.setLargeTextStyle(false);
        BindingsAToPlTest.HostActivity screen = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        FrameLayout row = new FrameLayout(screen);
        screen.setContentView(row);
        ScorecardLargeTextView cell = new ScorecardLargeTextView(screen);
        // After the switch to large style, the reattached cell must report a larger size than the
        // one measured with the style off.
        cell.setTextSizes(10, 20);
        row.addView(cell);
        // Removed before the style changes, so the cell is detached when the change is handed out.
        row.removeView(cell);
        float normal = cell.getTextSize();

        LandscapeScorecardActivity.Companion.setLargeTextStyle(true);
        // Idling runs any posted style delivery; the detached cell must still report its old size
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(normal, cell.getTextSize(), 0f);

        // Reattaching alone, with no further looper idle, must be enough for the cell to pick up
        // the large size.
        row.addView(cell);
        assertTrue(cell.getTextSize() > normal);
    }
}
