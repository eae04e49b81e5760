/*
 * Two Robolectric tests for the student swing review screen. One checks that after setup the
 * fragment in the mainViewHook container is a StudentSwingReviewFragment whose view is attached
 * there. The other recreates the activity through its controller and counts review fragments. Each
 * test destroys its controller in a finally block, so the activity is torn down even when an
 * assertion fails; @After drains background work.
 */
package com.raldalin.i8birdies.school.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** A student's swing reviews (golf school): the screen shows the review list fragment in its container. */
@RunWith(RobolectricTestRunner.class)
public class StudentSwingReviewActivityTest {

    @Test
    public void reviewListIsShownInTheScreen() {
        ActivityTracker.markInitialized();
        ActivityController<StudentSwingReviewActivity> controller =
                Robolectric.buildActivity(StudentSwingReviewActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            StudentSwingReviewActivity activity = controller.get();
            // findFragmentById only matches the container id, so the type check and the parent
            // check below confirm which fragment was placed there and that its view went in.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mainViewHook);
            assertTrue(fragment instanceof StudentSwingReviewFragment);
            View content = fragment.getView();
            assertNotNull(content);
            // The content view's parent must be the very container found by id; a view inflated
            // elsewhere would fail here.
            assertSame(activity.findViewById(R.id.mainViewHook), content.getParent());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void recreatedScreenShowsOneReviewList() {
        ActivityTracker.markInitialized();
        ActivityController<StudentSwingReviewActivity> controller =
                Robolectric.buildActivity(StudentSwingReviewActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // the screen is recreated (a rotation): its review list comes back, and only it
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();

            int reviewLists = 0;
            // All fragments are counted, not one looked up by id: a restored fragment plus a newly
            // added one would give 2, so exactly 1 is expected.
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof StudentSwingReviewFragment) reviewLists++;
            }
            assertEquals(1, reviewLists);
        } finally {
            controller.destroy();
        }
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
