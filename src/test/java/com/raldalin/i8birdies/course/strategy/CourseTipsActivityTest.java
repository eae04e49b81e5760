package com.raldalin.i8birdies.course.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course's tips: the hole-by-hole card ranks the three hardest holes. */
@RunWith(RobolectricTestRunner.class)
public class CourseTipsActivityTest {

    @Test
    public void holeByHoleCardRanksTheHardestHoles() {
        ActivityTracker.markInitialized();
        Club2 club = new Club2(new ClubId("club-1"));
        club.setName("Pine Hills");
        club.setCourses(Lists.newArrayList(new Course2(new CourseId("course-1"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTipsActivity.class)
                .putExtra("CLUB", club).putExtra("COURSE_ID", new CourseId("course-1"));
        CourseTipsActivity activity = Robolectric.buildActivity(CourseTipsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        View card = activity.findViewById(R.id.buttonText).getRootView();
        assertTrue(((TextView) card.findViewById(R.id.valueTwo)).getText().toString().endsWith(" 1"));
        assertTrue(((TextView) card.findViewById(R.id.labelThree)).getText().toString().endsWith(" 2"));
        assertTrue(((TextView) card.findViewById(R.id.labelFour)).getText().toString().endsWith(" 3"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
