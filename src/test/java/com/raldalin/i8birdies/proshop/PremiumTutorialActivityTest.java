/*
 * Checks the premium tutorial screen opened by tutorial id. `open` passes the id and a
 * not-finished flag as extras, builds the activity and idles the main looper. Each test then reads
 * the title text and the pager's item count. Id 4 gives the green map title with four pages, and
 * an unknown id gives the empty-list title with no pages.
 */
package com.raldalin.i8birdies.proshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A premium feature's tutorial from the pro shop: its title and its pages, by the tutorial id. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTutorialActivityTest {

    /**
     * JUnit runs this after every test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    private static PremiumTutorialActivity open(int type) {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumTutorialActivity.class)
                .putExtra("KEY_TUTORIAL_TYPE", type).putExtra("KEY_TUTORIAL_FINISHED", false);
        PremiumTutorialActivity activity = Robolectric.buildActivity(PremiumTutorialActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theGreenMapTutorialShowsItsFourPages() {
        // Id 4 is expected to give the green map tutorial: its title string and four pager items.
        PremiumTutorialActivity activity = open(4);
        assertEquals(activity.getString(R.string.all_tutorial_green_map_list_title),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(4, ((ViewPager2) activity.findViewById(R.id.pager)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownTutorialIsEmpty() {
        // An id with no tutorial behind it still opens, with the empty-list title and a pager of
        // zero items.
        PremiumTutorialActivity activity = open(42);
        assertEquals(activity.getString(R.string.all_empty_list_res),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.pager)).getAdapter().getItemCount());
    }
}
