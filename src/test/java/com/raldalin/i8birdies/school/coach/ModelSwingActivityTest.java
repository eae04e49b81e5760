/*
 * Builds the model swing screen with the activity tracker marked initialized and a test user
 * logged in, then runs the main looper. It checks that the fragment in the frame container is a
 * SwingLibraryFragment whose root view sits directly in that frame. The @After step logs out and
 * drains background work so the next test starts with no user and no pending tasks.
 */
package com.raldalin.i8birdies.school.coach;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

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

/** The model swing screen shows the swing library inside its frame. */
@RunWith(RobolectricTestRunner.class)
public class ModelSwingActivityTest {

    @Test
    public void theSwingLibraryFillsTheScreensFrame() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        ModelSwingActivity activity = Robolectric.buildActivity(ModelSwingActivity.class, new Intent()).setup().get();
        // Idling the main looper runs posted work such as pending fragment transactions, so the
        // lookup below sees the committed fragment.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewGroup frame = activity.findViewById(R.id.frame);
        Fragment library = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(library instanceof SwingLibraryFragment);
        // The parent check proves the fragment's view was attached to that container, not just
        // registered under its id.
        assertSame(frame, library.requireView().getParent());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
