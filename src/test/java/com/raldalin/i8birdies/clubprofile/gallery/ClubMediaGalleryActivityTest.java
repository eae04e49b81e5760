/*
 * Opens a club's photo gallery from a club id and checks that the help button in its header starts
 * the help screen. The started activity is read from Robolectric's record of intents, not from a
 * real launch.
 */
package com.raldalin.i8birdies.clubprofile.gallery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.setting.HelpActivity;
import com.selvoza.golf.common.bean.domain.course.ClubId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A club's photo gallery: its header's help button opens the help. */
@RunWith(RobolectricTestRunner.class)
public class ClubMediaGalleryActivityTest {

    @Test
    public void helpButtonInTheHeaderOpensTheHelp() {
        ActivityTracker.markInitialized();
        // The gallery is keyed only by the CLUB_ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubMediaGalleryActivity.class)
                .putExtra("CLUB_ID", new ClubId("club-1"));
        ClubMediaGalleryActivity activity = Robolectric.buildActivity(ClubMediaGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the activity accepted the intent before the click is tried.
        assertFalse(activity.isFinishing());

        // The button is found inside the header view, so another view with the same id elsewhere
        // on the screen is not clicked.
        activity.findViewById(R.id.header).findViewById(R.id.help_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Compares class names, because the recorded intent carries only a component name.
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
