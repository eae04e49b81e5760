/*
 * Opens the school's first survey through SchoolSurveyActivity.launchFirst from a host activity,
 * builds the survey from the recorded intent and runs the main looper. It then walks every
 * available option of GOLF_SCHOOL_ONBOARDING_SURVEY_2. Each option must have a view in the window
 * tagged with that option, and the view must have a background. tearDown drains background work
 * and logs out.
 */
package com.raldalin.i8birdies.school.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;
import com.selvoza.golf.common.bean.domain.user.Survey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The golf school's first survey, opened as the school's welcome screen opens it, lists one button per option. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSurveyActivityTest {

    @Test
    public void theFirstSurveyListsItsOptions() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        SchoolSurveyActivity.Companion.launchFirst(caller);

        // launchFirst only records an intent on the caller; the survey itself is built from that
        // intent on the next line.
        Intent started = shadowOf(caller).getNextStartedActivity();
        SchoolSurveyActivity screen = Robolectric.buildActivity(SchoolSurveyActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = screen.getWindow().getDecorView();
        for (Survey.Option option : Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2.getAvailableOptions()) {
            // findViewWithTag compares tags with equals; an option with no tagged view returns
            // null, so getBackground throws and the test fails.
            assertNotNull(decor.findViewWithTag(option).getBackground());
        }
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
