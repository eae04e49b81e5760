/*
 * Launches FeedbackActivity2 with FeedbackTag.COURSE_ERROR in its FEEDBACK_TAG extra and checks
 * the form it builds. It expects three tag views, with the course-error one found by its view tag
 * and already selected, and an enabled submit button. It also expects a photo list holding a
 * single tile that shows its add control and hides its photo frame.
 */
package com.raldalin.i8birdies.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.request.misc.FeedbackTag;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback form: a launch tag is preselected (so it can be sent) and the photo row starts with its add tile. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivity2Test {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aCourseErrorReportStartsWithItsTagChosenAndAnAddPhotoTile() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity2.class)
                .putExtra("FEEDBACK_TAG", FeedbackTag.COURSE_ERROR);
        FeedbackActivity2 activity = Robolectric.buildActivity(FeedbackActivity2.class, intent).setup().get();
        // Idling lets views posted during setup exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tags = activity.findViewById(R.id.tag_container);
        // Three tag views are built.
        assertEquals(3, tags.getChildCount());
        // findViewWithTag finds the tag view whose view tag is the enum value passed in the extra.
        assertTrue(tags.findViewWithTag(FeedbackTag.COURSE_ERROR).findViewById(R.id.tag_check).isSelected());
        // Submit is already enabled with only the preselected tag and no text typed.
        assertTrue(activity.findViewById(R.id.submit).isEnabled());

        ViewGroup photos = activity.findViewById(R.id.photo_list);
        // With no photos yet, the list holds one child, the add tile.
        assertEquals(1, photos.getChildCount());
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.add_photo).getVisibility());
        // The frame that would show a photo stays hidden on the add tile.
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.photo_frame).getVisibility());
    }
}
