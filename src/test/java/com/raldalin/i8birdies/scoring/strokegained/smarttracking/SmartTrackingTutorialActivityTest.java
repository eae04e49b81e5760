/*
 * Robolectric test for the smart-tracking tutorial, a three-page pager whose action button appears
 * only on the last page. With no paid user, that button reads as the upgrade action and opens
 * TipCardActivity. The test catches that launch through Robolectric's record of started
 * activities.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.premium.activity.TipCardActivity;

import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The smart-tracking tutorial: three pages, and on the last an unpaid user is sent to the upgrade card. */
@RunWith(RobolectricTestRunner.class)
public class SmartTrackingTutorialActivityTest {

    @Test
    public void lastPageOffersTheUpgradeToAnUnpaidUser() {
        ActivityTracker.markInitialized();
        SmartTrackingTutorialActivity activity =
                Robolectric.buildActivity(SmartTrackingTutorialActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        TextView next = activity.findViewById(R.id.nextTv);
        assertEquals(3, pager.getAdapter().getItemCount());
        // On the first page the button is hidden.
        assertEquals(View.GONE, next.getVisibility());

        // Jumps straight to the last page (index 2) without smooth scrolling.
        pager.setCurrentItem(2, false);
        // Advances the main looper's clock by one second, so delayed work posted on the page
        // change runs before the button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(activity.getString(R.string.UPGRADE), next.getText().toString());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click does not really launch anything in the test; Robolectric records the intent,
        // and it is read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TipCardActivity.class.getName(), started.getComponent().getClassName());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
