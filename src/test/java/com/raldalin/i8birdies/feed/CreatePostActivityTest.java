/*
 * Starts from a Guide2Activity built with is_login false and calls
 * CreatePostActivity.startWithMediaAndText with text only. It then builds the editor from the
 * recorded intent and checks that its input holds the text and that it keeps running. The
 * controller is destroyed afterwards. The class has two @After methods, and JUnit does not fix the
 * order in which they run.
 */
package com.raldalin.i8birdies.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.login.activity.Guide2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.raldalin.i8birdies.BackgroundWork;

/** Text shared to the feed (a share link, the system share sheet) opens the post editor with that text. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostActivityTest {

    @After
    public void tearDown() {
        // Logs out after each test so later tests begin signed out.
        TestLogin.logOut();
    }

    @Test
    public void sharedTextIsInTheNewPost() {
        TestLogin.logIn("u1");
        Guide2Activity host = Robolectric.buildActivity(Guide2Activity.class, new Intent().putExtra("is_login", false))
                .setup().get();
        // Both media arguments and the last argument are null, so the text is the only content
        // passed.
        CreatePostActivity.startWithMediaAndText(host, null, "Birdie on 18!", null);
        // Reads the intent that the call recorded on host; it must name CreatePostActivity.
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(CreatePostActivity.class.getName(), editor.getComponent().getClassName());

        // The controller is kept, not just the activity, so the activity can be destroyed in the
        // finally block.
        ActivityController<CreatePostActivity> controller = Robolectric.buildActivity(CreatePostActivity.class, editor).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The finally block destroys the editor even when an assertion fails, so it does not stay
        // alive into later tests.
        try {
            EditText input = controller.get().findViewById(R.id.composeMentionInput);
            assertEquals("Birdie on 18!", input.getText().toString());
            assertFalse(controller.get().isFinishing());
        } finally {
            controller.destroy();
        }
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Drains background work after each test so queued tasks do not run during the next one.
        BackgroundWork.drain();
    }
}
