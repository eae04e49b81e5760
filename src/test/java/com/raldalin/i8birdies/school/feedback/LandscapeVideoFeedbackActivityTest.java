/*
 * Logs in a coach and builds a VideoFeedback that carries a swing video path, a student id and a
 * compare video path. It launches the landscape feedback recorder with that object and a false
 * EXTRA_FROM_ALBUM flag as intent extras. After the main looper runs, it reads the simultaneousTv
 * label as Spanned and checks that its first ImageSpan holds a drawable, so the icon was embedded
 * in the text. tearDown drains background work before logging out.
 */
package com.raldalin.i8birdies.school.feedback;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The side-by-side feedback recorder, opened with a compare video as VideoFeedbackActivity's "compare video" choice opens it, shows its icons. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeVideoFeedbackActivityTest {

    @Test
    public void opensWithACompareVideoAndShowsTheSimultaneousIcon() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("coach");
        VideoFeedback feedback = new VideoFeedback(null, "/sdcard/swing.mp4", new UserId("student"),
                "/sdcard/compare.mp4", null, null);
        // The intent names the activity class explicitly, and the extras use the key strings the
        // screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandscapeVideoFeedbackActivity.class)
                .putExtra("EXTRA_NAME_VIDEO_FEEDBACK", feedback).putExtra("EXTRA_FROM_ALBUM", false);
        LandscapeVideoFeedbackActivity screen = Robolectric.buildActivity(LandscapeVideoFeedbackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Spanned simultaneous = (Spanned) ((TextView) screen.findViewById(R.id.simultaneousTv)).getText();
        // getSpans over the whole text returns every ImageSpan in the label.
        ImageSpan[] icons = simultaneous.getSpans(0, simultaneous.length(), ImageSpan.class);
        // If the label has no ImageSpan, indexing icons[0] throws ArrayIndexOutOfBoundsException
        // instead of failing an assertion.
        assertNotNull(icons[0].getDrawable());
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
